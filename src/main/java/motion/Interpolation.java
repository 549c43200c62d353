/*
 * A static helper that cannot be instantiated; for example, lerp(10, 0, 0.5f, 0) gives (10 - 0) *
 * 0.5 + 0 = 5.
 */
package motion;

/** Linear interpolation for the animation listeners. */
public final class Interpolation {

    private Interpolation() {
    }

    /** (a - b) * t + c: with c == b, goes from b at t = 0 to a at t = 1. */
    public static float lerp(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
