/*
 * Stateless singleton returning a boxed Boolean from Objects.equals, so two null keys count as the
 * same and null never equals a non-null key.
 */
package tasks;

import functions.BinaryFunction;

import java.util.Objects;

/** BufferedFlow's default test: two keys are the same when they are equal. */
public final class DefaultBinaryFunction implements BinaryFunction {
    public static final DefaultBinaryFunction INSTANCE = new DefaultBinaryFunction();

    @Override
    public final Object apply(Object first, Object second) {
        return Objects.equals(first, second);
    }
}
