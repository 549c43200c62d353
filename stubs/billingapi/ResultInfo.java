package billingapi;

/** Stand-in for Play Billing's BillingResult (Play Billing is not served here): a response code, 0 = OK. */
public final class ResultInfo {
    public final int responseCode;

    public ResultInfo(int responseCode) {
        this.responseCode = responseCode;
    }
}
