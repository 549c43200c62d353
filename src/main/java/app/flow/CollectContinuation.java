package app.flow;

import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.channels.ReceiveChannel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowKt;

/**
 * Resume state for FlowKt.emitAll, created with no parent continuation. invokeSuspend re-enters
 * emitAll with itself.
 */
public final class CollectContinuation extends ContinuationImpl {
    public FlowEmitter emitter;
    public ReceiveChannel collector;
    public ChannelIterator cursor;
    public boolean flag;
    public Object result;
    public int label;

    protected CollectContinuation() {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return FlowKt.emitAll(null, (ReceiveChannel) null, this);
    }
}
