package app.flow;

import helpers.FlowHelpers;

import refs.ValueHolder;

import steps.SuspendStep;

/**
 * Resume state for FlowHelpers.first, holding the buffer and the AbortingEmitter. It is created
 * with no parent continuation.
 */
public final class ZipContinuation extends SuspendStep {
    public ValueHolder buffer;
    public AbortingEmitter emitter;
    public Object result;
    public int label;

    protected ZipContinuation() {
        super(null);
    }

    @Override
    public final Object proceed(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return FlowHelpers.first(null, this);
    }
}
