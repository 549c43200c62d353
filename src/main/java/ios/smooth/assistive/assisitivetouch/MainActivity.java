/*
 * Main screen: a SmoothViewPager of app pages driven by ScreenPagerAdapter. onCreate applies the
 * locale and edge-to-edge drawing, hooks up insets and layout callbacks, and may post a MenuTask
 * to restart the service. onResume syncs the home page start button with App.active, records
 * itself weakly in App and starts a purchase query. refreshBottomView shows the bottom view only
 * when bottomInset and spaceBelowContent are both known and small. launchPendingStart runs a
 * PurchaseTask once, guarded by the static App.interacting and App.animating flags.
 */
package ios.smooth.assistive.assisitivetouch;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;

import app.appearance.HomePanel;
import app.appearance.ScreenPagerAdapter;

import controls.ControlsListener;
import app.controls.LayoutCallback;
import app.controls.MenuTask;
import app.controls.OverlayPermissionActivity;
import app.controls.PurchaseTask;

import androidx.core.view.ViewCompat;

import ios.smooth.assistive.assisitivetouch.ui.views.SmoothViewPager;

import java.io.PrintStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Objects;

import utils.AppUtils;

import filters.SystemBarInsetsListener;

public class MainActivity extends OverlayPermissionActivity implements ControlsListener {
    public SmoothViewPager pager;
    public ScreenPagerAdapter pagerController;
    public int orientation;
    public int spareIndexA;
    public int spareIndexB;
    public int spareIndexC;
    public int spareIndexD;
    public boolean bottomVisible;
    public int bottomInset;
    public int spaceBelowContent;
    public AlertDialog thankYouDialog;

    public MainActivity() {
        System.currentTimeMillis();
        this.bottomVisible = true;
        // Minus one marks a size that has not been measured yet; refreshBottomView changes nothing
        // in portrait until both values are zero or more.
        this.bottomInset = -1;
        this.spaceBelowContent = -1;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Back moves the pager one page back; only on the first page does the activity handle back
     * itself.
     */
    @Override
    public final void onBackPressed() {
        SmoothViewPager pager = this.pagerController.viewPager;
        int currentItem = pager.getCurrentItem();
        int handled = 1;
        int previousItem = currentItem - 1;
        if (previousItem >= 0) {
            pager.setCurrentItem(previousItem);
        } else {
            handled = 0;
        }

        if (handled == 0) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before inflating, so strings in activity_main5 use it.
        AppUtils.applyLocale(this, App.languageLocale);
        EdgeToEdge.enable(this);
        this.setContentView(R.layout.activity_main5);
        LinearLayout contentView = this.findViewById(R.id.contentView);
        this.pager = contentView.findViewById(R.id.viewPager);
        // Only Home is built on create, so a recreated activity opens on Home, not the saved page.
        this.pager.setSaveEnabled(false);
        this.pagerController = new ScreenPagerAdapter(this, this.pager);
        this.pager.setAdapter(this.pagerController);
        App.interacting = false;
        System.out.getClass();

        SystemBarInsetsListener insetsListener = new SystemBarInsetsListener(this);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsListener);
        // Asks for a fresh insets pass, so the listener also runs for the insets already in place.
        ViewCompat.requestApplyInsets(contentView);

        this.orientation = this.getResources().getConfiguration().orientation;
        // Landscape always hides the bottom view. Otherwise a global layout listener is
        // registered on contentView.
        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.bottomVisible = false;
        } else {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutCallback(0, contentView, this));
        }

        App app = (App) this.getApplication();
        String lastEvent = app.eventPrefs.getString("service_last_event", null);
        boolean hasOverlay = AppUtils.isAccessibilityEnabled(this, this.getPackageName());

        System.out.getClass();

        // Restart the service that was running when the app was last closed
        if (Objects.equals(lastEvent, "start") && !hasOverlay
                && (!App.keepAlive || !OverlayPermissionActivity.isOverlayPermissionGranted(this))) {
            this.pager.post(new MenuTask(this, app, 0));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        App application = (App) this.getApplication();
        HomePanel panel;
        // The home panel is held weakly, so it can be missing or already collected.
        Reference reference = application.homePanelRef;
        if (reference != null) {
            panel = (HomePanel) reference.get();
        } else {
            panel = null;
        }

        if (panel != null) {
            panel.updateStartButton(application.active);
        }

        // A weak reference lets App reach the current activity without keeping it alive after
        // destruction.
        application.activityRef = new WeakReference<>(this);
        // The purchase query runs only while premium is not yet active.
        if (application.isRunning()) {
            return;
        }
        System.out.getClass();
        application.queryPurchasesAsync(new MenuTask(this, application, 1));
    }

    public final void refreshBottomView() {
        if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.bottomVisible = false;
            View bottomView = this.findViewById(R.id.bottomView);
            if (bottomView != null) {
                bottomView.setVisibility(this.bottomVisible ? View.VISIBLE : View.GONE);
            }

            return;
        }

        System.out.getClass();
        if (bottomInset > -1 && spaceBelowContent > -1) {
            int threshold = this.getResources().getDimensionPixelSize(R.dimen.fragment_min_bottom);
            boolean fits;
            // The bottom view shows only when both values are below fragment_min_bottom; with a
            // threshold of 48, an inset of 24 and a space of 30 show it, and a space of 60 hides
            // it.
            if (bottomInset < threshold && spaceBelowContent < threshold) {
                fits = true;
            } else {
                fits = false;
            }

            bottomVisible = fits;
            View bottomView = this.findViewById(R.id.bottomView);
            if (bottomView != null) {
                bottomView.setVisibility(bottomVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public final void launchPendingStart() {
        System.out.getClass();
        PrintStream out = System.out;
        out.getClass();
        // Nothing happens during an animation or when no interaction is pending.
        if (App.animating || !App.interacting) {
            return;
        }
        // Only a purchase that unlocked premium is thanked for.
        if (!((App) getApplication()).isRunning()) {
            return;
        }

        // The flags change before the task is queued, so a second call returns early at the
        // animating check.
        App.interacting = false;
        App.animating = true;
        out = System.out;
        boolean isMainThread = Looper.getMainLooper().isCurrentThread();
        out.getClass();
        System.out.getClass();
        this.runOnUiThread(new PurchaseTask(this, 1));
    }
}
