package app.flow;

import helpers.FlowHelpers;

import refs.ValueHolder;

import steps.SuspendStep;

/**
 * Resume state for FlowHelpers.collectInto, created with no parent. proceed re-enters collectInto
 * with itself.
 */
public final class SuspendCallContinuation extends SuspendStep {
    public ValueHolder buffer;
    public Object result;
    public int label;

    protected SuspendCallContinuation() {
        super(null);
    }

    @Override
    public final Object proceed(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return FlowHelpers.collectInto(null, null, this);
    }
}
