package androidx.activity;

/** The app's interpolation helper. */
public final class h_2 {

    private h_2() {
    }

    /** (a - b) * t + c: with c == b, goes from b at t = 0 to a at t = 1. */
    public static float e(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
