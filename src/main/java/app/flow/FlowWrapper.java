package app.flow;

import core.Done;

import functions.BinaryFunction;

import markers.SuspendMarker;

import streams.TransformingCollector;

import tasks.Resumable;

/**
 * Wraps the downstream emitter in a TransformingCollector built with the given transform, then
 * collects the source through it.
 */
public final class FlowWrapper implements SuspendFlow {
    public final BinaryFunction transform;
    public final SuspendFlow source;

    public FlowWrapper(SuspendFlow source, BinaryFunction transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowEmitter emitter, Resumable continuation) {
        boolean suspended;
        // A new collector is made for each collect call.
        FlowEmitter delegate = new TransformingCollector(emitter, 1, transform);
        Object collect = this.source.collect(delegate, continuation);
        // The suspension marker is passed through unchanged; any other result becomes Done.
        if (collect != SuspendMarker.COROUTINE_SUSPENDED) {
            suspended = false;
        } else {
            suspended = true;
        }
        if (suspended) {
            return collect;
        }
        return Done.INSTANCE;
    }
}
