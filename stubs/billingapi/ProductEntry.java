package billingapi;

import speed.ButtonSpeedListener;

/** Stand-in for Play Billing's QueryProductDetailsParams.Product (Play Billing is not served here), built from the app's product builder. */
public final class ProductEntry {
    public final String productType;

    public ProductEntry(ButtonSpeedListener builder) {
        productType = builder.productType;
    }
}
