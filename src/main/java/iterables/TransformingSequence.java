/*
 * Maps a wrapped Sequence lazily: every iteration builds a new MappingIterator that applies
 * transformer to each element as it is pulled.
 */
package iterables;

import functions.UnaryFunction;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class TransformingSequence implements Sequence {
    public final Sequence sequence;
    public final UnaryFunction transformer;

    public TransformingSequence(Sequence seq, UnaryFunction trans) {
        sequence = seq;
        transformer = trans;
    }

    @Override
    public final Iterator iterator() {
        return new MappingIterator(this);
    }
}
