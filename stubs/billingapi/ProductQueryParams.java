package billingapi;

import java.util.List;

/** Stand-in for Play Billing's QueryProductDetailsParams builder (Play Billing is not served here). */
public final class ProductQueryParams {
    public List productList;
}
