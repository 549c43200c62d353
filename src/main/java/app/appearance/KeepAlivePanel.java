/*
 * Page that explains keep alive and, on OK, collects the overlay and notification permissions
 * before turning the setting on. Each tap asks for only one missing permission, the overlay first,
 * and registers the panel as the activity's pendingPermissionAction so the activity can call run()
 * after a grant. run stores the setting, re-enters parent when there is one, and leaves the page.
 */
package app.appearance;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.controls.OverlayPermissionActivity;
import ios.smooth.assistive.assisitivetouch.MainActivity;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleButton;

/**
 * Keep-alive page: explains it, asks for the overlay and notification permissions, then turns
 * keep alive on and goes back. parent, if any, is re-entered so its switch shows the change.
 */
public final class KeepAlivePanel extends BasePanel implements View.OnClickListener, Runnable {

    public BasePanel parent;
    public SquircleButton okButton;

    public KeepAlivePanel(Activity activity, FrameLayout container, ScreenPagerAdapter pager, BasePanel parent) {
        super(activity, container, pager);
        this.parent = parent;
    }

    /**
     * position is not used.
     */
    public KeepAlivePanel(Activity activity, FrameLayout container, ScreenPagerAdapter pager, int position) {
        // parent stays null here, so run() only stores the setting and goes back.
        super(activity, container, pager);
    }

    @Override
    public final void createView() {
        contentView = inflater.inflate(R.layout.fragment_request_enable_accessibility_service, container, false);
        okButton = contentView.findViewById(R.id.buttonOK);
        SquircleButton cancel = contentView.findViewById(R.id.buttonCancel);
        okButton.setText(R.string.label_ok);
        cancel.setText(R.string.label_cancel);
        ((TextView) contentView.findViewById(R.id.text3)).setText(R.string.keep_alive_dialog_msg);
        okButton.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // The bottom area is hidden only for a MainActivity whose bottomVisible is false; any
        // other activity keeps it.
        if (activity instanceof MainActivity && !((MainActivity) activity).bottomVisible) {
            View bottomView = contentView.findViewById(R.id.bottomView);
            if (bottomView != null) bottomView.setVisibility(View.GONE);
        }
    }

    /** OK asks for what is missing, the overlay first; run() follows once both are granted. */
    @Override
    public final void onClick(View v) {
        // OK with a permission still missing casts the activity to OverlayPermissionActivity, so
        // this panel must be hosted by one.
        if (v != okButton) {
            goBack();
        } else if (!OverlayPermissionActivity.isOverlayPermissionGranted(activity)) {
            ((OverlayPermissionActivity) activity).pendingPermissionAction = this;
            ((OverlayPermissionActivity) activity).requestOverlayPermission();
        } else if (!OverlayPermissionActivity.isNotificationPermissionGranted(activity)) {
            ((OverlayPermissionActivity) activity).pendingPermissionAction = this;
            // Request code 1 is what the activity's permission-result callback receives for this
            // request.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        } else {
            run();
        }
    }

    @Override
    public final void run() {
        // The setting is stored before parent.onEnter, so the parent already reads the new value
        // when it re-enters.
        app.applySetting(OverlayDecor2.SETTING_KEY_KEEP_ALIVE, Boolean.TRUE);
        if (parent != null) parent.onEnter();
        goBack();
    }
}
