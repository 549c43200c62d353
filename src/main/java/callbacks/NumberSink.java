/*
 * Callback contract through which a producer hands one Number to a consumer.
 */
package callbacks;

public interface NumberSink {
    void accept(Number number);
}
