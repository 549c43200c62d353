package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import streams.TransformingCollector;

import kotlin.coroutines.Continuation;

/**
 * Resume state for TransformingCollector.emit, with fields for the emitter and a value. invokeSuspend
 * records the result and re-enters emit with itself.
 */
public final class TransformContinuation extends ContinuationImpl {
    public Object result;
    public FlowEmitter emitter;
    public final TransformingCollector delegate;
    public int label;
    public Object value;

    public TransformContinuation(TransformingCollector transformingCollector, Continuation continuation) {
        super(continuation);
        this.delegate = transformingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.delegate.emit(null, this);
    }
}
