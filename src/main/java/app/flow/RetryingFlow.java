/*
 * Flow that collects source and, when collection throws, asks predicate with the emitter, the
 * error and the attempt count whether to collect again. A normal return from source ends the loop.
 */
package app.flow;

import functions.QuaternaryFunction;

import kotlin.coroutines.Continuation;

/** retryWhen-style flow: collects the source again while the predicate accepts the error and attempt number. */
public final class RetryingFlow implements SuspendFlow {
    public final SuspendFlow source;
    public final QuaternaryFunction predicate;

    public RetryingFlow(SuspendFlow source, QuaternaryFunction predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public final Object collect(FlowEmitter emitter, Continuation continuation) {
        // attempt is 0 for the first failure and grows by one per retry; values emitted before a
        // failure are not withdrawn.
        for (long attempt = 0; ; attempt++) {
            try {
                return source.collect(emitter, continuation);
            } catch (Throwable error) {
                // Anything but true from the predicate gives the error to the caller.
                if (!Boolean.TRUE.equals(predicate.apply(emitter, error, attempt, continuation))) {
                    throw error;
                }
            }
        }
    }
}
