package androidx.activity;

import functions.UnaryFunction;

/** The app's merged one-argument lambda; only o, the identity (BufferedFlow's default key), is used. */
public final class h0_2 implements UnaryFunction {
    public static final h0_2 o = new h0_2();

    @Override
    public final Object apply(Object value) {
        return value;
    }
}
