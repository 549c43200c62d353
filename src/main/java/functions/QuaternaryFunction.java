package functions;

/**
 * Function of four arguments to one result, all untyped.
 */
public
interface QuaternaryFunction extends lambdas.FunctionBase {
    Object apply(Object first, Object second, Object third, Object fourth);
}
