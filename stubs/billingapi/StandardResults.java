package billingapi;

/** Stand-in for Play Billing's fixed BillingResults (Play Billing is not served here), with Play's response codes. */
public final class StandardResults {
    public static final ResultInfo OK = new ResultInfo(0);
    public static final ResultInfo SERVICE_TIMEOUT = new ResultInfo(-3);
    public static final ResultInfo DISCONNECTED = new ResultInfo(-1);
    public static final ResultInfo BILLING_UNAVAILABLE = new ResultInfo(3);
    public static final ResultInfo INVALID_ARGUMENT = new ResultInfo(5);

    private StandardResults() {
    }
}
