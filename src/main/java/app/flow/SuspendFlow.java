package app.flow;

import kotlin.coroutines.Continuation;

public interface SuspendFlow {
    /**
     * Implementations here return COROUTINE_SUSPENDED when suspending, and Unit otherwise.
     */
    Object collect(FlowEmitter emitter, Continuation continuation);
}
