package app.flow;

import kotlinx.coroutines.flow.internal.AbortFlowException;

import kotlin.jvm.internal.Ref;

import kotlin.coroutines.Continuation;

public final class AbortingEmitter implements FlowEmitter {
    public final Ref.ObjectRef holder;

    public AbortingEmitter(Ref.ObjectRef objectRef) {
        this.holder = objectRef;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Keep the value, then stop the upstream collection
        this.holder.element = value;
        // The first emit always throws, so nothing after it reaches the holder. Callers must catch
        // AbortFlowException.
        throw new AbortFlowException(this);
    }
}
