package app.flow;

import kotlinx.coroutines.flow.FlowKt;

import kotlin.jvm.internal.Ref;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for FlowKt.first, holding the buffer and the AbortingEmitter. It is created
 * with no parent continuation.
 */
public final class ZipContinuation extends ContinuationImpl {
    public Ref.ObjectRef buffer;
    public AbortingEmitter emitter;
    public Object result;
    public int label;

    protected ZipContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return FlowKt.first(null, this);
    }
}
