/*
 * Runs one of two deferred steps on MainActivity, chosen by action. Action 0 asks about keep-alive
 * from the current pager page. Any other action posts a UI task and then starts whatever launch
 * the activity has pending.
 */
package app.controls;

import app.appearance.BasePanel;
import app.appearance.ScreenPagerAdapter;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.MainActivity;
import ios.smooth.assistive.assisitivetouch.R;

/** Deferred main-activity tasks. */
public final class MenuTask implements Runnable {

    public final MainActivity activity;
    public final App app;
    public final int action;

    public MenuTask(MainActivity activity, App app, int action) {
        this.action = action;
        this.activity = activity;
        this.app = app;
    }

    @Override
    public void run() {
        MainActivity act = activity;
        switch (action) {
            case 0:
                ScreenPagerAdapter pagerController = act.pagerController;
                int currentItem = pagerController.viewPager.getCurrentItem();
                final BasePanel page = pagerController.screens[currentItem];
                // The dialog appears only when the current page slot holds a panel; its two
                // callbacks are PagerTask actions 0 and 1.
                if (page != null) {
                    BasePanel.showConfirmDialog(act, R.layout.dialog_msg2, R.string.keep_alive_dialog_msg,
                            new PagerTask(this, 0),
                            new PagerTask(this, 1));
                }
                break;
            default:
                // Off the UI thread this is only queued, so it may run after launchPendingStart.
                act.runOnUiThread(new androidx.activity.k_2(19, this));
                app.getClass();
                act.launchPendingStart();
                break;
        }
    }
}
