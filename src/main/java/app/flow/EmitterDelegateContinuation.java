package app.flow;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

/**
 * Resume state for BufferedFlowCollector.emit. invokeSuspend stores the result and re-enters emit with
 * this continuation.
 */
public final class EmitterDelegateContinuation extends ContinuationImpl {
    public Object result;
    public final BufferedFlowCollector delegate;
    public int label;

    public EmitterDelegateContinuation(BufferedFlowCollector collector, Continuation continuation) {
        super(continuation);
        this.delegate = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.delegate.emit(null, this);
    }
}
