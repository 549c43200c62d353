package app.flow;

import channels.Producer;

import steps.SuspendStep;

import tasks.Resumable;

/**
 * Resume state for ForwardingCollector.emit. On resumption, proceed records the result and calls
 * emit again with this object.
 */
public final class ChannelDelegateContinuation extends SuspendStep {
    public Producer producer;
    public Object result;
    public final ForwardingCollector delegate;
    public int label;

    public ChannelDelegateContinuation(ForwardingCollector forwardingCollector, Resumable continuation) {
        super(continuation);
        this.delegate = forwardingCollector;
    }

    @Override
    public final Object proceed(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.delegate.emit(null, this);
    }
}
