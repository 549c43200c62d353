package app.flow;

import kotlinx.coroutines.flow.internal.SafeCollector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.AbstractFlow;

import kotlin.coroutines.Continuation;

/**
 * Resume state for AbstractFlow.collect. On resumption, invokeSuspend stores the result and calls collect
 * again with itself as the continuation.
 */
public final class FlowDelegateContinuation extends ContinuationImpl {
    public final AbstractFlow delegate;
    public int label;
    public SafeCollector state;
    public Object result;

    public FlowDelegateContinuation(AbstractFlow mappedFlow, Continuation continuation) {
        super(continuation);
        this.delegate = mappedFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.delegate.collect(null, this);
    }
}
