/*
 * Exercises MainActivity's pager and Home panel under Robolectric. launch sets the activity up,
 * idles 3 s and returns screens[0] as the HomePanel. Buttons are clicked directly, and results are
 * read from the pager's current item, the activity shadow's started intents, ShadowDialog and
 * ShadowToast. State stored before launch, such as the enabled accessibility service or
 * service_last_event, changes what Home shows or prompts. The last test carries a purchase across
 * pause and resume and follows the activity through its recreation.
 */
package ios.smooth.assistive.assisitivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.appearance.AccessibilityRequestScreen;
import app.appearance.HomePanel;
import app.appearance.KeepAlivePanel;
import app.appearance.MiscSettingsScreen;

/** The settings app's main screen: the Home page, its buttons and the pager. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private HomePanel launch() {
        // setup takes the activity through create, start, resume and visible, so views exist
        // before the clicks.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        // Each button's target page is later found in screens[1], as the casts below check.
        return (HomePanel) activity.pagerController.screens[0];
    }

    private static void idle() {
        // Three seconds lets page changes and delayed work finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private int page() {
        return activity.pager.getCurrentItem();
    }

    private String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void openShowsHomeAndBackStepsBackThenExits() {
        HomePanel home = launch();
        for (View v : new View[]{home.poster, home.startButton, home.actionButton, home.appearanceButton,
                home.shareButton, home.rateButton, home.unlockButton}) {
            assertTrue(v.isShown());
        }
        assertEquals(activity.getString(R.string.button_start), text(home.startButton));
        // The action button opens page 1. The first back returns to page 0 without finishing, and
        // only a second back on page 0 finishes the activity.
        home.actionButton.performClick();
        idle();
        assertEquals(1, page());
        activity.onBackPressed();
        assertEquals(0, page());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithServiceOffAsksForIt() {
        HomePanel home = launch();
        // With no accessibility service enabled, Start opens the request screen. Its OK launches
        // the system accessibility settings, and Cancel returns to page 0.
        home.startButton.performClick();
        idle();
        assertEquals(1, page());
        View screen = activity.pagerController.screens[1].contentView;
        assertTrue(activity.pagerController.screens[1] instanceof AccessibilityRequestScreen);
        screen.findViewById(R.id.buttonOK).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        screen.findViewById(R.id.buttonCancel).performClick();
        idle();
        assertEquals(0, page());
    }

    @Test
    public void startStopWithServiceOnFlipsTheLabel() {
        // Enabling the service in secure settings and connecting an OverlayDecor2 before launch
        // makes Home treat the service as on.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "ios.smooth.assistive.assisitivetouch/.OverlayDecor2");
        Robolectric.buildService(OverlayDecor2.class).create().get().onServiceConnected();
        HomePanel home = launch();
        // The service shows the button at once (active by default), so the label reads Stop.
        assertEquals(activity.getString(R.string.button_stop), text(home.startButton));
        // Each click flips the label between Stop and Start while the pager stays on page 0.
        home.startButton.performClick();
        idle();
        assertEquals(activity.getString(R.string.button_start), text(home.startButton));
        home.startButton.performClick();
        idle();
        assertEquals(activity.getString(R.string.button_stop), text(home.startButton));
        assertEquals(0, page());
    }

    @Test
    public void posterDemoStartsThenTapsCollapseAndGrow() {
        HomePanel home = launch();
        // The poster's demo is at animState 2 after launch. A click moves it to 4 and a second
        // click returns it to 2.
        assertEquals(2, home.poster.animState);
        home.poster.performClick();
        idle();
        assertEquals(4, home.poster.animState);
        home.poster.performClick();
        idle();
        assertEquals(2, home.poster.animState);
    }

    @Test
    public void shareOpensChooserWithShareText() {
        HomePanel home = launch();
        home.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent is wrapped in a chooser, and its text starts with msg_share and carries
        // a link after ": ". The progress bar shows during sharing and hides after idling.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(activity.getString(R.string.msg_share)));
        assertTrue(text.contains(": https://"));
        assertEquals(View.VISIBLE, home.progressBar.getVisibility());
        idle();
        assertEquals(View.INVISIBLE, home.progressBar.getVisibility());
    }

    @Test
    public void rateDialogOpensStoreOrFeedbackAndCloses() {
        HomePanel home = launch();
        home.rateButton.performClick();
        // The rate action opens this package's store details and dismisses the dialog. Feedback
        // then shows a toast containing the support email.
        home.rateActionButton.performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        home.rateButton.performClick();
        home.feedbackButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(activity.getString(R.string.email_support)));
        // The dialog is reopened twice: once closed with closeButton, once with backButton, to
        // show that either dismisses it.
        for (int i = 0; i < 2; i++) {
            home.rateButton.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            (i == 0 ? home.closeButton : home.backButton).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void keepAlivePromptOkOpensKeepAlivePage() {
        App app = (App) RuntimeEnvironment.getApplication();
        // A stored service_last_event of start makes launch show the keep-alive prompt, whose OK
        // opens KeepAlivePanel on page 1.
        app.eventPrefs.edit().putString("service_last_event", "start").commit();
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOK).performClick();
        idle();
        assertEquals(1, page());
        KeepAlivePanel panel = (KeepAlivePanel) activity.pagerController.screens[1];
        // The panel's OK requests the overlay permission. Once that and POST_NOTIFICATIONS are
        // granted and RESULT_OK comes back, the static App.keepAlive is set and the pager is back
        // on page 0.
        panel.contentView.findViewById(R.id.buttonOK).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        assertTrue(App.keepAlive);
        assertEquals(0, page());
    }

    @Test
    public void keepAlivePromptCancelClearsTheEvent() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.eventPrefs.edit().putString("service_last_event", "start").commit();
        launch();
        // Cancel removes service_last_event and leaves the pager on page 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel).performClick();
        assertNull(app.eventPrefs.getString("service_last_event", null));
        assertEquals(0, page());
    }

    @Test
    public void unlockOpensThePurchasePage() {
        HomePanel home = launch();
        home.unlockButton.performClick();
        idle();
        assertEquals(1, page());
        // The page opened is a MiscSettingsScreen with type 1.
        assertEquals(1, ((MiscSettingsScreen) activity.pagerController.screens[1]).type);
    }

    @Test
    public void purchaseCompletedInTheStoreThanksOnceAndRecreatesOnHomeUnlocked() {
        HomePanel home = launch();
        App app = (App) activity.getApplication();
        home.unlockButton.performClick();
        idle();
        // Pressing Purchase, then pausing and resuming with nothing bought, leaves the app locked,
        // App.interacting set and no thank-you dialog.
        activity.pagerController.screens[1].contentView.findViewById(R.id.buttonPurchase).performClick();
        controller.pause().resume();
        idle();
        assertFalse(app.isRunning());
        assertTrue(App.interacting);
        assertNull(activity.thankYouDialog);

        // The purchase is added while the activity is paused, so the check on resume finds it,
        // unlocks the app and shows the thank-you dialog.
        controller.pause();
        app.billingClient.addPurchaseForTest("premium", false);
        controller.resume();
        idle();
        assertTrue(app.isRunning());
        Dialog thanks = activity.thankYouDialog;
        assertTrue(thanks.isShowing());
        thanks.findViewById(R.id.buttonOK).performClick();
        idle();
        // OK recreates the activity, so the controller holds a new instance. The new Home hides
        // the unlock button and has no thank-you dialog, so the thanks appears only once.
        assertNotSame(activity, controller.get());
        activity = controller.get();
        idle();
        assertEquals(0, page());
        assertEquals(View.GONE, ((HomePanel) activity.pagerController.screens[0]).unlockButton.getVisibility());
        assertNull(activity.thankYouDialog);
    }
}
