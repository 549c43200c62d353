package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

/**
 * Resume state for RetryingFlow.collect, with fields for the emitter, error and delay. invokeSuspend
 * re-enters collect with itself.
 */
public final class RetryingFlowContinuation extends ContinuationImpl {
    public Object result;
    public FlowEmitter emitter;
    public long delayMillis;
    public Throwable error;
    public int label;
    public final RetryingFlow source;
    public RetryingFlow state;

    public RetryingFlowContinuation(RetryingFlow retryingFlow, Continuation continuation) {
        super(continuation);
        this.source = retryingFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.source.collect(null, this);
    }
}
