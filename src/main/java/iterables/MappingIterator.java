package iterables;

import java.util.Iterator;

/**
 * An {@link Iterator} that maps values of the underlying {@link Sequence} with a given transformer function.
 */
public final class MappingIterator implements Iterator {
    public final TransformingSequence sequence;
    public final Iterator iterator;

    public MappingIterator(TransformingSequence seq) {
        this.sequence = seq;
        // The source iterator is taken once here, so each MappingIterator makes a single pass.
        iterator = seq.sequence.iterator();
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        // The transformer runs lazily, once per next() call; hasNext never invokes it.
        return sequence.transformer.apply(iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
