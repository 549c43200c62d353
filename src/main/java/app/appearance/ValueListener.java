/*
 * Callback interface receiving a single integer value through onValue.
 */
package app.appearance;

public interface ValueListener {
    public void onValue(int value);
}
