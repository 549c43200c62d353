package androidx.emoji2.text;

/** Stand-in for Play Billing's AcknowledgePurchaseParams builder (Play Billing is not served here): b is the purchase token. */
public final class u_2 {
    public String b;

    public u_2(int kind) {
    }
}
