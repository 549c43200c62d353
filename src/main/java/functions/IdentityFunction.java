/*
 * Stateless singleton that returns its argument unchanged, so keys compare the values themselves.
 */
package functions;

/** The identity function, BufferedFlow's default key. */
public final class IdentityFunction implements UnaryFunction {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    @Override
    public final Object apply(Object value) {
        return value;
    }
}
