/*
 * Collector that keeps the last passed key in holder, whose starting value is
 * NullSurrogateKt.NULL. flow.dispatcher maps each value to a key, and flow.context compares that
 * key with the previous one.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

/** BufferedFlow's collector: passes a value on only when its key differs from the previous one. */
public final class BufferedFlowCollector implements FlowEmitter {
    public final BufferedFlow flow;
    public final Ref.ObjectRef holder;
    public final FlowEmitter downstream;

    public BufferedFlowCollector(BufferedFlow flow, Ref.ObjectRef holder, FlowEmitter downstream) {
        this.flow = flow;
        this.holder = holder;
        this.downstream = downstream;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // With keys a, a, b the first and third values pass, and the second is dropped because
        // context returns true for (a, a).
        Object key = flow.dispatcher.apply(value);
        // The first value always passes; later ones only when context finds the key changed.
        if (holder.element != NullSurrogateKt.NULL && Boolean.TRUE.equals(flow.context.apply(holder.element, key))) {
            return Unit.INSTANCE;
        }
        // The key is stored before the downstream emit, so the next value is compared with it even
        // if that emit suspends.
        holder.element = key;
        return downstream.emit(value, continuation);
    }
}
