package iterables;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/**
 * A wrapper over a {@link Sequence} that implements {@link Iterable}.
 */
public final class IterableWrapper implements Iterable {
    public final Sequence source;

    /**
     * Each iterator() call delegates to the source, so repeat iteration works only if the source
     * allows it.
     */
    public IterableWrapper(Sequence seq) {
        source = seq;
    }

    @Override
    public final Iterator iterator() {
        return source.iterator();
    }
}
