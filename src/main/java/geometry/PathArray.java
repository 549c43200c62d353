/*
 * Slots start null and callers fill them; for example, sizes 10 to 14 give five slots, and size 12
 * maps to index 2.
 */
package geometry;

import android.graphics.Path;

/** One Path slot per integer size from minSize to maxSize inclusive; index = size - minSize. */
public final class PathArray {
    public final int minSize;
    public final int maxSize;
    public final Path[] paths;

    public PathArray(int minSize, int maxSize) {
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.paths = new Path[maxSize - minSize + 1];
    }
}
