package app.flow;

import tasks.Resumable;

public interface FlowEmitter {
    /**
     * May suspend through the continuation. AbortingEmitter throws instead.
     */
    Object emit(Object value, Resumable continuation);
}
