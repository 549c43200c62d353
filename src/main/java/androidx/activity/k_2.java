/*
 * Runnable that keeps a small integer selector and one captured object. When it runs, it casts
 * that object to the type the selector implies and performs one follow-up step on it. The object
 * passed in must fit the selector, or run throws a ClassCastException.
 */
package androidx.activity;

import app.appearance.BasePanel;
import app.appearance.ColorMenuClickListener;
import app.appearance.HomePanel;
import app.appearance.ScreenPagerAdapter;
import app.controls.MenuTask;
import compat.ClickActionListener;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.ui.views.PosterCanvasView;

/** Tasks posted by the settings pages; the selector picks what runs on the captured object. */
public final class k_2 implements Runnable {
    public final int selector;
    public final Object target;

    public k_2(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public void run() {
        switch (selector) {
            case 19: {
                // After the purchase query: the current page shows the new premium state.
                ScreenPagerAdapter pager = ((MenuTask) target).activity.pagerController;
                // The page is looked up in screens by the pager's current index, and a null entry
                // is skipped.
                BasePanel page = pager.screens[pager.viewPager.getCurrentItem()];
                if (page != null) page.refresh();
                break;
            }
            case 20:
                // After a colour reset: the preview takes the default colours.
                ((ColorMenuClickListener) target).owner.updateColors(App.panelColor, App.iconColor, App.cursorColor);
                break;
            case 21: {
                // The poster demo starts as if tapped: the button grows into the panel.
                PosterCanvasView poster = ((HomePanel) target).poster;
                // Only animation state 4 leads to the snap; in any other state this post has no
                // effect.
                if (poster.animState == 4) poster.snapToNearestCell();
                break;
            }
            case 22:
                // The share chooser has had its time: the share button shows its label again.
                ((HomePanel) ((ClickActionListener) target).target).setShareProgress(false);
                break;
            // Every selector not listed above, 16 among them, lands here and does nothing.
            default:
                // 16: the purchase query of the billing setup; nothing waits for it.
                break;
        }
    }
}
