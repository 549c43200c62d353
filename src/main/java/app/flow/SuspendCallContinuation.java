package app.flow;

import kotlinx.coroutines.flow.FlowKt;

import kotlin.jvm.internal.Ref;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for FlowKt.reduce, created with no parent. invokeSuspend re-enters reduce with
 * itself.
 */
public final class SuspendCallContinuation extends ContinuationImpl {
    public Ref.ObjectRef buffer;
    public Object result;
    public int label;

    protected SuspendCallContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return FlowKt.reduce(null, null, this);
    }
}
