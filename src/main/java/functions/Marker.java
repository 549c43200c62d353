/*
 * Empty interface that marks a Kotlin function type and adds no methods.
 */
package functions;

public
interface Marker extends kotlin.Function {
}
