/*
 * Handles the two choices of the keep-alive dialog that MenuTask builds. Action 0 opens a new
 * keep-alive page after the current one, and any other action clears the stored last service
 * event.
 */
package app.controls;

import android.content.SharedPreferences;

import app.appearance.KeepAlivePanel;
import app.appearance.ScreenPagerAdapter;

import ios.smooth.assistive.assisitivetouch.ui.views.SmoothViewPager;

/** Keep-alive dialog actions: open a page after the current one, or clear the last service event. */
public final class PagerTask implements Runnable {

    public final int action;
    public final MenuTask owner;

    public PagerTask(MenuTask owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                ScreenPagerAdapter pagerController = owner.activity.pagerController;
                SmoothViewPager viewPager = pagerController.viewPager;
                int nextPosition = viewPager.getCurrentItem() + 1;
                // Replaces whatever panel held the next slot, so screens and containers must have
                // a slot after the current item.
                pagerController.screens[nextPosition] = new KeepAlivePanel(pagerController.activity,
                        pagerController.containers[nextPosition], pagerController, nextPosition);
                pagerController.attachPage(nextPosition);
                viewPager.goToPage(nextPosition);
                break;
            default:
                SharedPreferences eventPrefs = owner.app.eventPrefs;
                // Putting null removes the key, and apply writes in the background.
                eventPrefs.edit().putString("service_last_event", null).apply();
                break;
        }
    }
}
