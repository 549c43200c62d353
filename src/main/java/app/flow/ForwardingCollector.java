/*
 * Collector that sends each value into the producer's channel. send may suspend when the channel
 * cannot take the value, and its result is returned unchanged.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ProducerScope;

/** Collector that sends each value into a producer's channel. */
public final class ForwardingCollector implements FlowEmitter {
    public final ProducerScope producer;

    public ForwardingCollector(ProducerScope producer) {
        this.producer = producer;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        return producer.send(value, continuation);
    }
}
