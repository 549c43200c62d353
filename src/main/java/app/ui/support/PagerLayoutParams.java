/*
 * Layout parameters for pager children. They fill the parent by default, and when inflated from
 * XML they read gravity from the pager's attribute set.
 */
package app.ui.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import ios.smooth.assistive.assisitivetouch.ui.views.SmoothViewPager;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {
    public boolean isDecor;
    public float widthFactor = 0.f;
    public boolean needsMeasure;
    public int gravity;

    public PagerLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    public PagerLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, SmoothViewPager.LAYOUT_ATTRS);
        // Index 0 is the first entry of SmoothViewPager.LAYOUT_ATTRS, and gravity falls back to
        // Gravity.TOP when the attribute is absent.
        this.gravity = a.getInteger(0, Gravity.TOP);
        a.recycle();
    }
}
