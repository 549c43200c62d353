/*
 * Immutable pair of ints, start and end, set once by the constructor.
 */
package app.controls;

public final class IntPair {
    public final int start;
    public final int end;

    public IntPair(int start, int end) {
        this.end = end;
        this.start = start;
    }
}
