/*
 * Collector that applies transform to each value, emits the result downstream and returns
 * downstream's result, so a suspension passes straight through.
 */
package app.flow;

import functions.UnaryFunction;

import kotlin.coroutines.Continuation;

/** Collector that maps each value before passing it to the next collector. */
public final class ChainedCollector implements FlowEmitter {
    public final FlowEmitter downstream;
    public final UnaryFunction transform;

    public ChainedCollector(FlowEmitter downstream, UnaryFunction transform) {
        this.downstream = downstream;
        this.transform = transform;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        return downstream.emit(transform.apply(value), continuation);
    }
}
