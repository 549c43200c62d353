package app.flow;

import channels.Cursor;
import channels.Receiver;

import steps.SuspendStep;

import support.FlowSupport;

/**
 * Resume state for FlowSupport.collectUntil, created with no parent continuation. proceed
 * re-enters collectUntil with itself.
 */
public final class CollectContinuation extends SuspendStep {
    public FlowEmitter emitter;
    public Receiver collector;
    public Cursor cursor;
    public boolean flag;
    public Object result;
    public int label;

    protected CollectContinuation() {
        super(null);
    }

    @Override
    public final Object proceed(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return FlowSupport.collectUntil(null, null, false, this);
    }
}
