/*
 * Runs a suspending transform on every value and then forwards the value unchanged, following
 * Kotlin's coroutine convention: when the transform returns COROUTINE_SUSPENDED, that is passed
 * up, and the continuation keeps the downstream emitter and the value so emit can finish when it
 * is resumed.
 */
package streams;

import app.flow.FlowEmitter;
import app.flow.TransformContinuation;

import functions.BinaryFunction;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Collector of an onEach-style flow: runs the transform on each value, then passes the value on. */
public final class TransformingCollector implements FlowEmitter {
    public final FlowEmitter downstream;
    public final int kind;
    public final BinaryFunction transform;

    public TransformingCollector(FlowEmitter downstream, int kind, BinaryFunction transform) {
        this.downstream = downstream;
        this.kind = kind;
        this.transform = transform;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The sign bit of label is what tells this collector's resumed continuation apart from a
        // caller's fresh one.
        if (continuation instanceof TransformContinuation && ((TransformContinuation) continuation).label < 0) {
            // Resumed after the transform suspended: the kept value goes on.
            TransformContinuation step = (TransformContinuation) continuation;
            // A failed transform rethrows its error here, and nothing is emitted.
            ResultKt.throwOnFailure(step.result);
            return step.emitter.emit(step.value, step.getCompletion());
        }
        TransformContinuation step = new TransformContinuation(this, continuation);
        step.emitter = downstream;
        step.value = value;
        if (transform.apply(value, step) == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        // When nothing suspended, the caller's own continuation is passed on instead of the
        // wrapper, so downstream resumes the caller directly.
        return downstream.emit(value, continuation);
    }
}
