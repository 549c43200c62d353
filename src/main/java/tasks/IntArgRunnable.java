/*
 * When run, passes value as the failure reason to onFailure; target must be a FontResultCallback,
 * or run throws ClassCastException.
 */
package tasks;

import compat.FontResultCallback;

/** Reports a font request's failure, with its reason, to a FontResultCallback. */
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
