package functions;

/**
 * Function of two arguments to one result, all untyped.
 */
public interface BinaryFunction extends lambdas.FunctionBase
{
    Object apply(Object first, Object second);
}
