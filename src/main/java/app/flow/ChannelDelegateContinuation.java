package app.flow;

import kotlinx.coroutines.channels.ProducerScope;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

/**
 * Resume state for ForwardingCollector.emit. On resumption, invokeSuspend records the result and calls
 * emit again with this object.
 */
public final class ChannelDelegateContinuation extends ContinuationImpl {
    public ProducerScope producer;
    public Object result;
    public final ForwardingCollector delegate;
    public int label;

    public ChannelDelegateContinuation(ForwardingCollector forwardingCollector, Continuation continuation) {
        super(continuation);
        this.delegate = forwardingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.delegate.emit(null, this);
    }
}
