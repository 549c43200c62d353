/*
 * Function type taking two objects and returning one result object.
 */
package functions;

public interface BinaryFunction extends kotlin.Function
{
    Object apply(Object first, Object second);
}
