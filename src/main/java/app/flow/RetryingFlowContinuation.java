package app.flow;

import steps.SuspendStep;

import tasks.Resumable;

/**
 * Resume state for RetryingFlow.collect, with fields for the emitter, error and delay. proceed
 * re-enters collect with itself.
 */
public final class RetryingFlowContinuation extends SuspendStep {
    public Object result;
    public FlowEmitter emitter;
    public long delayMillis;
    public Throwable error;
    public int label;
    public final RetryingFlow source;
    public RetryingFlow state;

    public RetryingFlowContinuation(RetryingFlow retryingFlow, Resumable continuation) {
        super(continuation);
        this.source = retryingFlow;
    }

    @Override
    public final Object proceed(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.source.collect(null, this);
    }
}
