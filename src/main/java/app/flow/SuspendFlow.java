package app.flow;

import tasks.Resumable;

public interface SuspendFlow {
    /**
     * Implementations here return COROUTINE_SUSPENDED when suspending, and Done otherwise.
     */
    Object collect(FlowEmitter emitter, Resumable continuation);
}
