/*
 * Holds a target object; onCancelled is empty, so a cancel has no effect.
 */
package callbacks;

/**
 * Callback of the colour palette: target is the ValueListener that receives the picked colour
 */
public class PaletteCallback {
    public Object target;

    public void onCancelled() {
    }
}
