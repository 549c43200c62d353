/*
 * A palette entry that holds a fixed color and a mutable selected flag; equality compares the
 * color only.
 */
package app.colorpicker;

public final class ColorSwatch {
    public final int color;
    public boolean selected;

    public ColorSwatch(int color) {
        this.color = color;
        this.selected = false;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ColorSwatch) && ((ColorSwatch) obj).color == this.color;
    }
}
