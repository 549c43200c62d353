/*
 * Mutable record describing one pager page; its fields are filled and read elsewhere.
 */
package app.ui.support;

import android.widget.FrameLayout;

public final class PagerItemInfo {
    public FrameLayout container;
    public int position;
    public boolean isDecor;
    public float widthFactor;
    public float offset;
}
