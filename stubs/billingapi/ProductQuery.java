package billingapi;

import java.util.List;

/** Stand-in for Play Billing's QueryProductDetailsParams (Play Billing is not served here): the products asked for. */
public final class ProductQuery {
    public final List productList;

    public ProductQuery(ProductQueryParams params) {
        productList = params.productList;
    }
}
