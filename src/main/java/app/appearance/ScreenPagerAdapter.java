/*
 * PagerAdapter with four pages, each a FrameLayout holding one BasePanel's content, with screens
 * and containers as parallel arrays indexed by page. instantiateItem creates containers lazily and
 * puts a HomePanel in page 0; attachPage places a panel's content into its container with padding
 * and, in landscape, a width cap; destroyItem drops pages only at or after the current item.
 */
package app.appearance;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.SmoothViewPager;
import androidx.viewpager.widget.PagerAdapter;

public final class ScreenPagerAdapter extends PagerAdapter {
    public final BasePanel[] screens = new BasePanel[4];
    public final FrameLayout[] containers = new FrameLayout[4];
    public final SmoothViewPager viewPager;

    /**
     * Base padding set by callers; attachPage may widen left and right in landscape.
     */
    public int paddingLeft, paddingRight, paddingTop, paddingBottom;

    public final Activity activity;

    public ScreenPagerAdapter(Activity c, SmoothViewPager vp) {
        activity = c;
        viewPager = vp;
        // The pager's page-change listener is a SettingsChangeListener with code 0, given this
        // adapter.
        vp.setOnPageChangeListener(new listeners.SettingsChangeListener(this, vp, 0));
    }

    @Override
    public final int getCount() {
        return containers.length;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Each page is its own container; page 0 gets the home panel on its first build. A container
     * kept by destroyItem is still a child, so it is added only once.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        if (containers[position] == null) containers[position] = new FrameLayout(activity);
        if (position == 0 && screens[0] == null) {
            screens[0] = new HomePanel(activity, containers[0], this, 0);
            attachPage(0);
        }
        if (containers[position].getParent() == null) container.addView(containers[position]);
        return containers[position];
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // only pages at or after the current one are dropped
        if (container.indexOfChild(containers[position]) >= 0 && (position >= viewPager.getCurrentItem())) {
            container.removeView(containers[position]);
            // Clearing both entries means the next instantiateItem builds a fresh container, and
            // for page 0 also a new HomePanel.
            containers[position] = null;
            screens[position] = null;
        }
    }

    /**
     * Requires screens[position] and containers[position] to be set; page 0 meets this inside
     * instantiateItem.
     */
    public final void attachPage(int position) {
        final FrameLayout container = containers[position];
        // Clears the container first so reattaching the same page never stacks a second copy of
        // the content.
        container.removeAllViews();

        int w = viewPager.getWidth();
        int h = viewPager.getHeight();

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        BasePanel screen = screens[position];

        // The panel's view is built once and reused on later calls.
        if (screen.contentView == null)
            screen.createView();

        View content = screen.contentView;

        int pl = paddingLeft;
        int pr = paddingRight;
        int pt = paddingTop;
        int pb = paddingBottom;

        // in landscape the content is centered and limited to a maximum width
        if (w > h) {
            // Example: a 2000 by 1000 pager with a 1200 limit gives c = 1200 and p2 = 400, so left
            // and right padding become at least 400 each.
            int maxWidth = activity.getResources().getDimensionPixelSize(R.dimen.landscape_max_width);
            int c = Math.min(maxWidth, w);
            int p2 = (viewPager.getWidth() - c) / 2;

            pl = Math.max(p2, pl);
            pr = Math.max(p2, pr);

            lp.gravity = Gravity.CENTER_HORIZONTAL;
        }

        if (container.getPaddingLeft() != pl || container.getPaddingTop() != pt || container.getPaddingRight() != pr
                || container.getPaddingBottom() != pb) {
            container.setPadding(pl, pt, pr, pb);
        }

        Drawable d = content.getBackground();
        // The container takes the content's color so the padding area matches it; a background
        // that isn't a ColorDrawable gives 0, a transparent color.
        int color = d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : 0;
        container.setBackgroundColor(color);
        container.addView(content, lp);
    }
}
