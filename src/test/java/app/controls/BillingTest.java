/*
 * Checks App's billing lock under Robolectric. setUp idles the main looper for 3 s so the start-up
 * billing work has answered before any assertion. A purchase added to the store leaves the app
 * locked until queryPurchasesAsync runs again. The early_adopters preference unlocks the app on
 * onCreate alone.
 */
package app.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import ios.smooth.assistive.assisitivetouch.App;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Billing at start, a purchase held by the store, and the early_adopters rule. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    private App app;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // Three seconds outlasts the 2 s delay before the product answer arrives, so every test
        // starts with the start-up queries done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void startQueriesPurchasesAndProductAndStaysLocked() {
        assertFalse(app.isRunning());
        // The product answer reaches billing.purchases after 2 s.
        assertEquals(1, app.purchases.size());
    }

    @Test
    public void purchaseHeldByTheStoreIsAcknowledgedAndUnlocksOnTheNextQuery() {
        Purchase purchase = app.billingClient.addPurchaseForTest("premium", false);
        // The added purchase already reports acknowledged, yet isRunning stays false because
        // nothing has re-read the store's purchases.
        assertTrue(purchase.c.optBoolean("acknowledged"));
        assertFalse(app.isRunning());

        // The assertion follows with no idling, so the re-query unlocks the app at once.
        app.queryPurchasesAsync(null);
        assertTrue(app.isRunning());
    }

    @Test
    public void earlyAdoptersPreferenceUnlocksWithoutPurchase() {
        // The file name is the package name plus _preferences. commit rather than apply makes the
        // write visible before onCreate reads it.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("early_adopters", true).commit();
        // onCreate is called again on the same App so that it reads the flag.
        app.onCreate();
        assertTrue(app.isRunning());
    }
}
