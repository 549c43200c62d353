/*
 * A title text view that appends a span-drawn premium icon to its current text when asked.
 */
package ios.smooth.assistive.assisitivetouch.ui.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.support.PremiumLockSpan;

/**
 * A section title that can show the premium icon right after its text.
 */
public class TextViewLock extends AppCompatTextView {

    public TextViewLock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Appends a space and a placeholder character that PremiumLockSpan draws as the icon, so the
     * icon follows the title. Call after setText.
     */
    public void showLock() {
        // The builder copies the current text, which is why setText must come first; every call
        // appends one more space and placeholder.
        SpannableStringBuilder text = new SpannableStringBuilder(getText()).append(" \uFFFC");
        // The span covers only the final placeholder character, and exclusive bounds keep text
        // added later out of it.
        text.setSpan(new PremiumLockSpan(this, getContext()), text.length() - 1, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
