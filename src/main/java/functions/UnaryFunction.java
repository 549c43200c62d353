package functions;

/**
 * Function of one argument to one result, both untyped.
 */
public interface UnaryFunction extends lambdas.FunctionBase
{
    Object apply(Object value);
}
