package tasks;

import compat.FontResultCallback;

/** The app's merged Runnable with an int argument; only selector 0 (FontResultCallback's failure) is used. */
public final class IntArgRunnable implements Runnable {
    public final int value;
    public final int selector;
    public final Object target;

    public IntArgRunnable(int value, int selector, Object target) {
        this.value = value;
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        ((FontResultCallback) target).onFailure(value);
    }
}
