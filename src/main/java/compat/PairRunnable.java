package compat;

import android.graphics.Typeface;

/** The app's merged Runnable on two objects; only selector 1 (FontResultCallback's success) is used. */
public final class PairRunnable implements Runnable {
    public final Object target;
    public final int selector;
    public final Object value;

    public PairRunnable(Object target, int selector, Object value) {
        this.target = target;
        this.selector = selector;
        this.value = value;
    }

    @Override
    public final void run() {
        ((FontResultCallback) target).onSuccess((Typeface) value);
    }
}
