package app.appearance;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.MainActivity;
import ios.smooth.assistive.assisitivetouch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Purchase on the purchase page asks the store for "premium"; the store cannot sell here. */
@RunWith(RobolectricTestRunner.class)
public class PurchasePageTest {

    @Test
    public void purchaseAsksTheStoreAndNothingUnlocks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MiscSettingsScreen page = new MiscSettingsScreen(activity, new FrameLayout(activity), activity.pagerController, 0, 1);
        page.createView();

        assertTrue(page.contentView.findViewById(R.id.buttonPurchase).performClick());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream().anyMatch(log -> log.msg.equals("launchBillingFlow premium")));
        assertFalse(((App) activity.getApplication()).isRunning());
    }
}
