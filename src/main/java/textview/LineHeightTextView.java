/*
 * Text view that takes a line height from XML attributes or from text appearance styles. The
 * constructor reads the view's styled attributes; when they give no line height, it looks up the
 * text appearance resource and applies the line height found there. setTextAppearance repeats that
 * lookup for each new appearance. resolveDimension does the attribute resolution that both paths
 * share.
 */
package textview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import ios.smooth.assistive.assisitivetouch.R;

import textstyles.TextStyleIds;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class LineHeightTextView extends AppCompatTextView {


    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        // The context is wrapped with any Material theme overlay before super runs, so getContext
        // below returns the wrapped context.
        super(MaterialThemeOverlay.wrap(context, attributeSet, android.R.attr.textViewStyle, 0), attributeSet, android.R.attr.textViewStyle);
        int resourceId;
        context = this.getContext();
            Resources.Theme theme = context.getTheme();
            Object object = TextStyleIds.textViewAttrs;
            object = theme.obtainStyledAttributes(attributeSet, (int[])object, android.R.attr.textViewStyle, 0);
            int lineHeight = LineHeightTextView.resolveDimension(context, (TypedArray)object, 1, 2);
            ((TypedArray)object).recycle();
            // resourceId first acts as a found flag; a line height in the view's own attributes
            // skips the appearance lookup entirely.
            if (lineHeight != -1) {
                resourceId = 1;
            } else {
                resourceId = 0;
            }
            if (resourceId == 0) {
                object = theme.obtainStyledAttributes(attributeSet, TextStyleIds.textViewAttrs, android.R.attr.textViewStyle, 0);
                resourceId = -1;
                // Index 0 holds the text appearance reference; -1 means none was set.
                resourceId = ((TypedArray)object).getResourceId(0, resourceId);
                ((TypedArray)object).recycle();
                if (resourceId != -1) {
                    this.applyLineHeight(resourceId, theme);
                }
            }
    }

    public final void applyLineHeight(int resId, Resources.Theme theme) {
        TypedArray typedArray = theme.obtainStyledAttributes(resId, TextStyleIds.appearanceAttrs);
        int lineHeight = LineHeightTextView.resolveDimension(this.getContext(), typedArray, 1, 2);
        typedArray.recycle();
        // A result of -1 from resolveDimension means no value, so the line height is left
        // unchanged.
        if (lineHeight >= 0) {
            this.setLineHeight(lineHeight);
        }
    }

    /**
     * Tries each index in order and stops at the first one that gives a non-negative pixel size;
     * it returns -1 when none does. For indices 1 and 2: if index 1 is unset it yields -1, so
     * index 2 is tried; a value of 20dp there on a density 2 screen gives 40, and the loop ends.
     */
    public static int resolveDimension(Context context, TypedArray typedArray, int ... indices) {
        int fallback = -1;
        int index = 0;
        int result = -1;
        while (index < indices.length && result < 0) {
            int attrIndex = indices[index];
            TypedValue typedValue = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE: resolve it through the theme.
            if (typedArray.getValue(attrIndex, typedValue) && typedValue.type == 2) {
                TypedArray themeArray = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                // The resolved theme value is read as a pixel size, with -1 when the theme lacks
                // it.
                result = themeArray.getDimensionPixelSize(0, fallback);
                themeArray.recycle();
            } else {
                result = typedArray.getDimensionPixelSize(attrIndex, fallback);
            }
            ++index;
        }
        return result;
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
            // After super applies the appearance, its line height is looked up and set when
            // present.
            this.applyLineHeight(resId, context.getTheme());
    }
}
