/*
 * Applies a transform to a source flow. collect wraps the downstream emitter in a
 * TransformingCollector built with the transform and the constant 1, then collects the source
 * through it. The result is the suspension marker if the source suspends, and Unit otherwise.
 */
package app.flow;

import kotlin.Unit;

import functions.BinaryFunction;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import streams.TransformingCollector;

import kotlin.coroutines.Continuation;

public final class FlowWrapper implements SuspendFlow {
    public final BinaryFunction transform;
    public final SuspendFlow source;

    public FlowWrapper(SuspendFlow source, BinaryFunction transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowEmitter emitter, Continuation continuation) {
        boolean suspended;
        // Each collect call builds a new wrapping collector around the given emitter.
        FlowEmitter delegate = new TransformingCollector(emitter, 1, transform);
        Object collect = this.source.collect(delegate, continuation);
        // The suspension marker is passed through unchanged; any other result becomes Unit.
        if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
            suspended = false;
        } else {
            suspended = true;
        }
        if (suspended) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
