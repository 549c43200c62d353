/*
 * Runs one of two purchase-related steps on MainActivity, chosen by action. Action 0 sends the
 * user to this app's system settings page to force-stop it. Any other action shows the thank-you
 * dialog from the current pager page, and closing that dialog recreates the activity through
 * RecreateOnDismiss.
 */
package app.controls;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.appearance.ScreenPagerAdapter;

import compat.ClickActionListener;

import ios.smooth.assistive.assisitivetouch.MainActivity;
import ios.smooth.assistive.assisitivetouch.R;

/** Force-stop prompt and the thank-you-for-purchase dialog, run against MainActivity. */
public final class PurchaseTask implements Runnable {

    public final int action;
    public final MainActivity activity;

    public PurchaseTask(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity act = activity;
        switch (action) {
            case 0:
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + act.getPackageName()));
                act.startActivity(intent);
                // The long toast tells the user which button to press on the settings screen just
                // opened.
                Toast.makeText(act, R.string.msg_press_force_stop, Toast.LENGTH_LONG).show();
                break;
            default:
                // Skipped while a thank-you dialog is already showing, so repeated runs never
                // stack copies.
                if (act.thankYouDialog == null || !act.thankYouDialog.isShowing()) {
                    ScreenPagerAdapter pagerController = act.pagerController;
                    int currentItem = pagerController.viewPager.getCurrentItem();
                    act.thankYouDialog = pagerController.screens[currentItem].showDialog(R.layout.dialog_thank_for_purchased);
                    // Touches outside do not close it, and any dismissal still leads to a
                    // recreate.
                    act.thankYouDialog.setCanceledOnTouchOutside(false);
                    act.thankYouDialog.findViewById(R.id.buttonOK).setOnClickListener(new ClickActionListener(4, this));
                    act.thankYouDialog.setOnDismissListener(new RecreateOnDismiss(this));
                }
                break;
        }
    }
}
