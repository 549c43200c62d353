/*
 * Function type that maps one object to one result object.
 */
package functions;

public interface UnaryFunction extends kotlin.Function
{
    Object apply(Object value);
}
