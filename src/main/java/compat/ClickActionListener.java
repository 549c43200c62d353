/*
 * Single click listener that dispatches on an action id to a target object whose type depends on
 * that id. Each id casts the target to one screen, dialog or view type and performs one action:
 * closing a screen, dismissing a dialog, toggling a menu item, driving an animation, or running
 * the home panel's share and rate flows. The id and target are fixed at construction, so a target
 * of the wrong type for its id throws ClassCastException on the first click.
 */
package compat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.appearance.ActionListScreen;
import app.appearance.AppListScreen;
import app.appearance.HomePanel;
import app.appearance.IconPickerScreen;
import app.appearance.LanguagePanel;
import app.colorpicker.ColorPaletteDialog;
import app.controls.PurchaseTask;

import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;
import ios.smooth.assistive.assisitivetouch.ui.views.PosterCanvasView;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleButton;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleImageButton;

import androidx.core.content.ContextCompat;

public final class ClickActionListener implements View.OnClickListener
{
    /**
     * The object that receives the action; only the cast in onClick checks its type against
     * actionId.
     */
    public final Object target;
    public final int actionId;

    public ClickActionListener(int actionId, Object target)
    {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Id 1 is handled here and returns. Every other id continues to the second switch.
        switch(this.actionId) {
            case 1: {
                ((Toolbar) this.target).collapseActionView();
                return;
            }
        }

        // Id 1 never reaches this switch, and every id without a case here falls to the default
        // branch.
        switch(this.actionId) {
            case 4: {
                ((PurchaseTask) this.target).activity.thankYouDialog.dismiss();
                return;
            }
            case 5: {
                // Cancels only when the referenced dialog still exists and is showing, so clicks
                // after it is gone do nothing.
                Dialog dialog = (AlertDialog) ((ColorPaletteDialog) this.target).dialogRef.get();
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }

                return;
            }
            case 6: {
                ActionListScreen actionListScreen = (ActionListScreen) this.target;
                // Goes back first, then calls onEnter on the parent screen.
                actionListScreen.goBack();
                actionListScreen.parentScreen.onEnter();
                return;
            }
            case 7: {
                AppListScreen appListScreen = (AppListScreen) this.target;
                appListScreen.goBack();
                return;
            }
            case 8: {
                IconPickerScreen iconPickerScreen = (IconPickerScreen) this.target;
                iconPickerScreen.goBack();
                return;
            }
            case 9: {
                // The same listener instance serves the share button, the rate button and the rate
                // dialog's buttons, so the branch depends on which view was clicked.
                HomePanel homePanel = (HomePanel) this.target;
                SquircleButton shareButton = homePanel.shareButton;
                Context context = homePanel.activity;
                if (view == shareButton) {
                    try {
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("text/plain");
                        String subject = context.getResources().getString(ios.smooth.assistive.assisitivetouch.R.string
                                .app_name);
                        shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
                        String storeUrl = "https://play.google.com/store/apps/details?id=";
                        // The text is the localized share message, then the store page address for
                        // this package, then two newlines.
                        String shareText = context.getString(ios.smooth.assistive.assisitivetouch.R.string.msg_share) + storeUrl + context.getPackageName() + "\n\n";
                        shareIntent.putExtra("android.intent.extra.TEXT", shareText);
                        context.startActivity(Intent.createChooser(shareIntent, context.getString(ios.smooth.assistive.assisitivetouch.R.string.msg_share_via)));
                    }
                    catch(Exception e) {
                        // A failure to build or launch the chooser is only logged; the progress
                        // state below is still set.
                        e.printStackTrace();
                    }

                    // Share progress is turned on at once, and a runnable built with this listener
                    // is posted to run 2000 ms later.
                    homePanel.setShareProgress(true);
                    view.postDelayed(new androidx.activity.k_2(22, this), 2000);
                }
                else if (view == homePanel.rateButton) {
                    // The dialog's buttons are stored on the panel and given this listener, so
                    // their clicks come back into this case and reach the branches below.
                    Dialog rateDialog = homePanel.showDialog(ios.smooth.assistive.assisitivetouch.R.layout.dialog_rate);
                    homePanel.rateActionButton = rateDialog.findViewById(ios.smooth.assistive.assisitivetouch.R.id.buttonRate);
                    homePanel.feedbackButton = rateDialog.findViewById(ios.smooth.assistive.assisitivetouch.R.id.buttonFeedback);
                    homePanel.closeButton = rateDialog.findViewById(ios.smooth.assistive.assisitivetouch.R.id.buttonClose);
                    homePanel.rateActionButton.setOnClickListener(this);
                    homePanel.feedbackButton.setOnClickListener(this);
                    homePanel.closeButton.setOnClickListener(this);
                    // Each button carries the dialog as its tag, which the dismissal at the end of
                    // the next branch reads back.
                    homePanel.rateActionButton.setTag(rateDialog);
                    homePanel.feedbackButton.setTag(rateDialog);
                    homePanel.closeButton.setTag(rateDialog);
                    homePanel.backButton = rateDialog.findViewById(ios.smooth.assistive.assisitivetouch.R.id.backButton);
                    SquircleImageButton backButton = (SquircleImageButton) homePanel.backButton;
                    backButton.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_back));
                    homePanel.backButton.setClickable(true);
                    homePanel.backButton.setOnClickListener(this);
                    homePanel.backButton.setTag(rateDialog);
                }
                else {
                    // Rate and feedback fall through to the dismissal after their action; close
                    // and back only dismiss; any other view returns without dismissing.
                    if (view == homePanel.rateActionButton) {
                        // The market scheme targets the store app; when no activity handles it, a
                        // short toast is shown instead.
                        Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent viewIntent = new Intent("android.intent.action.VIEW", marketUri);
                        try {
                            context.startActivity(viewIntent);
                        }
                        catch(ActivityNotFoundException e) {
                            Toast.makeText(context, ios.smooth.assistive.assisitivetouch.R.string.msg_cannot_open_google_play, Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if (view == homePanel.feedbackButton) {
                        String[] recipients = new String[]{context.getString(ios.smooth.assistive.assisitivetouch.R.string.email_support)};
                        String emailSubject = context.getString(ios.smooth.assistive.assisitivetouch.R.string.feedback_email_subject);
                        Intent emailIntent = new Intent("android.intent.action.SENDTO");
                        emailIntent.setData(Uri.parse("mailto:"));
                        emailIntent.putExtra("android.intent.extra.EMAIL", recipients);
                        emailIntent.putExtra("android.intent.extra.SUBJECT", emailSubject);
                        // Only starts when some app handles mailto; otherwise a long toast
                        // names the support address.
                        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(emailIntent);
                        }
                        else {
                            Toast.makeText(context, String.format(context.getResources().getString(ios.smooth.assistive.assisitivetouch.R.string.msg_no_email_app_found), context.getResources().getString(ios.smooth.assistive.assisitivetouch.R.string.email_support)), Toast.LENGTH_LONG).show();
                        }
                    }
                    else if (view != homePanel.closeButton && view != homePanel.backButton) {
                        return;
                    }

                    ((Dialog) view.getTag()).dismiss();
                }
                return;
            }
            case 10: {
                LanguagePanel languagePanel = (LanguagePanel) this.target;
                languagePanel.goBack();
                return;
            }
            case 11: {
                // A locked item ignores clicks. An item with a switch toggles it; otherwise an
                // item with a tick view is ticked and the item click listener is told; an item
                // with neither does nothing.
                MenuItemLayout layout = (MenuItemLayout) this.target;
                if ((layout.locked)) {
                    return;
                }

                CompoundButton switchButton = layout.switchButton;
                if (switchButton != null) {
                    switchButton.toggle();
                    return;
                }

                if (layout.tickView == null) {
                    return;
                }

                layout.setTick(true);
                layout.itemClickListener.onItemClicked(layout);
                return;
            }
            case 12: {
                PosterCanvasView posterView = (PosterCanvasView) this.target;
                // Only states 4 and 2 react: 4 snaps to the nearest cell, 2 starts the animation,
                // and any other state ignores the click.
                int state = posterView.animState;
                if (state == 4) {
                    posterView.snapToNearestCell();
                    return;
                }

                if (state != 2) {
                    return;
                }

                posterView.startAnimation();
                return;
            }
            // Covers every id without its own case; the target must be a SquircleImageButton,
            // which is set checked.
            default: {
                ((SquircleImageButton) this.target).setChecked(true, true);
            }
        }
    }
}
