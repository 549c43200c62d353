package app.flow;

import flowcontrol.AbortSignal;

import refs.ValueHolder;

import tasks.Resumable;

public final class AbortingEmitter implements FlowEmitter {
    public final ValueHolder holder;

    public AbortingEmitter(ValueHolder objectRef) {
        this.holder = objectRef;
    }

    @Override
    public final Object emit(Object value, Resumable continuation) {
        // Keep the value, then stop the upstream collection
        this.holder.value = value;
        // The first emit always throws, so nothing after it reaches the holder. Callers must catch
        // AbortSignal.
        throw new AbortSignal(this);
    }
}
