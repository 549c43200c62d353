package app.flow;

import flowcontrol.GuardedCollector;

import steps.SuspendStep;

import streams.MappedFlow;

import tasks.Resumable;

/**
 * Resume state for MappedFlow.collect. On resumption, proceed stores the result and calls collect
 * again with itself as the continuation.
 */
public final class FlowDelegateContinuation extends SuspendStep {
    public final MappedFlow delegate;
    public int label;
    public GuardedCollector state;
    public Object result;

    public FlowDelegateContinuation(MappedFlow mappedFlow, Resumable continuation) {
        super(continuation);
        this.delegate = mappedFlow;
    }

    @Override
    public final Object proceed(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.delegate.collect(null, this);
    }
}
