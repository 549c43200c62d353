/*
 * Function type taking four objects and returning one result object.
 */
package functions;

public
interface QuaternaryFunction extends kotlin.Function {
    Object apply(Object first, Object second, Object third, Object fourth);
}
