/*
 * A ViewPager whose page changes only in code: touches are neither intercepted nor handled, and
 * goToPage always animates the move.
 */
package ios.smooth.assistive.assisitivetouch.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import app.ui.button.ViewAccessibilityDelegate;

/**
 * The settings pager: a ViewPager that scrolls smoothly to the page it is sent to.
 */
public class SmoothViewPager extends ViewPager {
    /**
     * Read by PagerLayoutParams; index 0 is the gravity. ViewPager keeps its own copy private.
     */
    public static final int[] LAYOUT_ATTRS = {android.R.attr.layout_gravity};

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Mode 3 announces the pager and offers scroll forward/backward by one page.
        ViewCompat.setAccessibilityDelegate(this, new ViewAccessibilityDelegate(this, 3));
    }

    public void goToPage(int page) {
        // Passing true runs ViewPager's own scroll animation instead of jumping straight to the
        // page.
        setCurrentItem(page, true);
    }

    // Pages are built as they are navigated to, so a swipe could bring one that is not built yet:
    // the pager moves only through goToPage and setCurrentItem.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves touches to the children, and the pager never starts a drag of its
        // own.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the pager itself are also refused, so no swipe can build up.
        return false;
    }
}
