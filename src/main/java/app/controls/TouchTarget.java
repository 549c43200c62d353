package app.controls;

import app.ui.appmenu.AppInfo;

/** An action target paired with a position. */
public final class TouchTarget {
    public final AppInfo target;
    public final int position;

    /**
     * Takes position first, unlike the field order.
     */
    public TouchTarget(int position, AppInfo target) {
        this.target = target;
        this.position = position;
    }
}
