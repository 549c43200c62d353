/*
 * Holds a fixed array of eight attribute resource ids, built once in the static initializer.
 */
package app.controls;

public abstract class ThemeAttrs {
    public static final int[] ATTRS;
    
    static {
        ATTRS = new int[]{2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701};
    }
}
