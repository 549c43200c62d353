package billingapi;

/**
 * Stand-in for Play Billing's PendingPurchasesParams (Play Billing is not served here). The app
 * enables pending one-time purchases; the flag it passes, for prepaid plans, changes nothing here.
 */
public final class PendingPurchaseOptions {
    public final boolean oneTimeProductsEnabled = true;

    public PendingPurchaseOptions(boolean prepaidPlansEnabled) {
    }
}
