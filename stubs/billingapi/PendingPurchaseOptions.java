package billingapi;

/**
 * Stand-in for Play Billing's PendingPurchasesParams (Play Billing is not served here). The app
 * enables pending one-time purchases; the flag it passes is the one for prepaid plans.
 */
public final class PendingPurchaseOptions {
    public final boolean oneTimeProductsEnabled = true;
    public final boolean prepaidPlansEnabled;

    public PendingPurchaseOptions(boolean prepaidPlansEnabled) {
        this.prepaidPlansEnabled = prepaidPlansEnabled;
    }
}
