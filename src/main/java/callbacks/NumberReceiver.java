/*
 * Callback contract for handing a single Number value to a receiver.
 */
package callbacks;

public interface NumberReceiver {
    void receive(Number number);
}
