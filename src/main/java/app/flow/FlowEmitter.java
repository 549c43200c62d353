/*
 * Collector type for this package's flows: emit takes a value and a continuation.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public interface FlowEmitter extends FlowCollector {
    Object emit(Object value, Continuation continuation);
}
