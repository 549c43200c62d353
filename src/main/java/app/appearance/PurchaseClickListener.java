/*
 * Click listener for two buttons of MiscSettingsScreen, with the mode fixed at construction.
 */
package app.appearance;

import android.view.View;

import ios.smooth.assistive.assisitivetouch.App;

/**
 * Mode 0 goes back; any other mode asks the store to buy "premium"
 */
public final class PurchaseClickListener implements View.OnClickListener {

    public final int mode;
    public final MiscSettingsScreen screen;

    public PurchaseClickListener(MiscSettingsScreen screenView, int mode) {
        this.mode = mode;
        screen = screenView;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                screen.goBack();
                break;
            default:
                // The purchase is the interaction that launchPendingStart thanks for once it completes.
                App.interacting = true;
                // The product id "premium" must match a product the store offers, and the flow is
                // launched from the screen's activity.
                screen.app.billingClient.launchBillingFlow(screen.activity, "premium");
                break;
        }
    }
}
