/*
 * Precomputes one Path per integer size from the smaller to the larger of n and n2, inclusive, and
 * stores each in a PathArray. In round mode the smallest size is a round shape. Each larger size
 * is a smooth-cornered square whose corner radius and curve control points move linearly from the
 * smallest size's values toward values scaled from endValue. In the other mode each size is a
 * rounded rectangle whose corner value moves linearly from upBound at n to bottomBound at n2.
 */
package app.controls;

import android.graphics.Path;

import ios.smooth.assistive.assisitivetouch.CanvasFrame;

import geometry.PathArray;

import shapes.PathShapes;

import motion.Interpolation;

public final class WavePathCache {
    public final int endValue;
    public final int startValue;
    public final int max;
    public final int min;
    public final boolean round;
    public final PathArray paths;

    /**
     * n and n2 may come in either order; min and max sort them, and the cache holds max - min + 1
     * paths.
     */
    public WavePathCache(boolean round, int n, int n2, int upBound, int bottomBound) {
        int min = Math.min(n, n2);
        this.min = min;
        this.max = Math.max(n, n2);
        this.startValue = upBound;
        this.endValue = bottomBound;
        this.round = round;
        this.paths = new PathArray(this.min, this.max);
        // The local min is reused as the current size and counts up to max.
        for (; min <= this.max; min++) {
            Path wave = new Path();
            if (round) {
                float minSize = this.min;
                float maxCorner = this.endValue;
                float maxSize = this.max;
                float size = min;
                // Only the first size, the minimum, takes the round-shape branch.
                if ((int) size <= (int) minSize) {
                    PathShapes.addRoundShape(wave, size, size);
                } else {
                    // Smooth-cornered square whose corner curves blend from the smallest to the largest size.
                    float minRadius = Math.min(minSize, minSize) / 2.0f;
                    // Control points are scaled against a 150-unit radius. For minSize 40:
                    // minRadius 20, minScale ≈ 0.1333, minCtrl1 ≈ 14.48, minCtrl4 ≈ 5.86.
                    float minScale = minRadius / 150.0f;
                    float minCtrl1 = 108.6f * minScale;
                    float minCtrl2 = minScale * 14.7f;
                    float minCtrl3 = minScale * 73.2f;
                    float minCtrl4 = minScale * 43.95f;
                    float maxRadius = Math.min(maxSize, maxSize) / 2.0f;
                    // The large-size corner is capped at half the largest size; for example,
                    // endValue 100 with max 120 becomes 60.
                    if (maxCorner > maxRadius) {
                        maxCorner = maxRadius;
                    }
                    float maxScale = maxCorner / 150.0f;
                    float maxCtrl1 = maxScale * 89.894f;
                    float maxCtrl3 = maxScale * 47.931f;
                    float maxCtrl4 = maxScale * 23.9655f;
                    // fraction runs from 0 at the smallest size to 1 at the largest; with min 40
                    // and max 120, size 80 gives 0.5.
                    float fraction = (size - minSize) / (maxSize - minSize);
                    float corner = Interpolation.lerp(maxCorner, minRadius, fraction, minRadius);
                    float ctrl1 = Interpolation.lerp(maxCtrl1, minCtrl1, fraction, minCtrl1);
                    // The second control point starts at minCtrl2 for the smallest size and heads
                    // toward 0 at the largest size.
                    float ctrl2 = Interpolation.lerp(0.0f, minCtrl2, fraction, minCtrl2);
                    float ctrl3 = Interpolation.lerp(maxCtrl3, minCtrl3, fraction, minCtrl3);
                    // With maxCorner 60 (maxScale 0.4, maxCtrl4 ≈ 9.59) and minCtrl4 ≈ 5.86,
                    // fraction 0.5 gives ctrl4 ≈ 7.72.
                    float ctrl4 = (maxCtrl4 - minCtrl4) * fraction + minCtrl4;
                    // The outline starts on the left edge, draws the top-left corner as two
                    // cubics, and continues clockwise around the square.
                    wave.moveTo(0.0f, corner);
                    wave.cubicTo(0.0f, ctrl1, ctrl2, ctrl3, ctrl4, ctrl4);
                    wave.cubicTo(ctrl3, ctrl2, ctrl1, 0.0f, corner, 0.0f);
                    // Each far-side coordinate is size minus its near-side value, which mirrors
                    // the top-left corner onto the other three corners.
                    float farCorner = size - corner;
                    wave.lineTo(farCorner, 0.0f);
                    float farCtrl1 = size - ctrl1;
                    float farCtrl3 = size - ctrl3;
                    float farCtrl4 = size - ctrl4;
                    wave.cubicTo(farCtrl1, 0.0f, farCtrl3, ctrl2, farCtrl4, ctrl4);
                    float farCtrl2 = size - ctrl2;
                    wave.cubicTo(farCtrl2, ctrl3, size, ctrl1, size, corner);
                    wave.lineTo(size, farCorner);
                    wave.cubicTo(size, farCtrl1, farCtrl2, farCtrl3, farCtrl4, farCtrl4);
                    wave.cubicTo(farCtrl3, farCtrl2, farCtrl1, size, farCorner, size);
                    wave.lineTo(corner, size);
                    wave.cubicTo(ctrl1, size, ctrl3, farCtrl2, ctrl4, farCtrl4);
                    wave.cubicTo(ctrl2, farCtrl3, 0.0f, farCtrl1, 0.0f, farCorner);
                    wave.close();
                }
            }
            else {
                float size = min;
                // The corner value interpolates from n to n2, not from min to max. With n 40, n2
                // 120, upBound 10 and bottomBound 30, size 80 gets 10 + 0.5 × 20 = 20.
                PathShapes.addRoundedRect(wave, upBound + (size - n) / (n2 - n) * (bottomBound - upBound), size, size);
            }
            // The slot index is the size minus the PathArray's minSize.
            this.paths.paths[min - this.paths.minSize] = wave;
        }
    }
}
