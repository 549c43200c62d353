package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

/**
 * Resume state for ChainedCollector.emit. invokeSuspend records the result and calls the owner's emit
 * again with this continuation.
 */
public final class MapDelegateContinuation extends ContinuationImpl {
    public ChainedCollector delegate;
    public Object result;
    public final ChainedCollector owner;
    public int label;

    public MapDelegateContinuation(ChainedCollector chainedCollector, Continuation continuation) {
        super(continuation);
        this.owner = chainedCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
