/*
 * Holds id arrays only; a value is read back from the TypedArray at its id's position in the
 * array, so reordering an array changes what each read returns.
 */
package textstyles;

import ios.smooth.assistive.assisitivetouch.R;

/**
 * Attribute arrays LineHeightTextView reads, ascending as obtainStyledAttributes needs: textViewAttrs
 * is textAppearance, android:lineHeight, lineHeight; appearanceAttrs is letterSpacing, android:lineHeight, lineHeight.
 */
public abstract class TextStyleIds {
    public static final int[] textViewAttrs = {android.R.attr.textAppearance, android.R.attr.lineHeight, R.attr.lineHeight};
    public static final int[] appearanceAttrs = {android.R.attr.letterSpacing, android.R.attr.lineHeight, R.attr.lineHeight};
}
