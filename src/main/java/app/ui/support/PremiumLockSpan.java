/*
 * Image span that draws a premium icon scaled to the font height and centred vertically in its
 * line. getSize sets the icon's bounds from the paint's font metrics and returns its width. The
 * text layout calls getSize before draw, which then relies on those bounds to centre the icon.
 */
package app.ui.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.TextViewLock;

public final class PremiumLockSpan extends ImageSpan {
    public final Rect textBounds;
    public final Drawable icon;
    public final TextViewLock lock;
    public PremiumLockSpan(TextViewLock lockView, Context ctx) {
        super(ctx, R.drawable.purchase_ic_premium, DynamicDrawableSpan.ALIGN_BOTTOM);
        lock = lockView;
        textBounds = new Rect();
        icon = getDrawable();
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x,int top, int y, int bottom, Paint paint) {
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        paint.getTextBounds(lock.getText().toString(), 0,lock.getText().length(), textBounds);
        // transY is the line height left over around the icon, and half of it is added to top. For
        // example, top 0, bottom 60 and icon height 40 give an offset of 10.
        float transY = bottom -top -icon.getBounds().height();
        canvas.translate(x, top + transY / 2f);
        icon.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start,
                       int end, Paint.FontMetricsInt fontMetricsInt) {
        // Resize the lock to the height of the text size
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int height = fm.descent - fm.ascent;
        // ratio scales the intrinsic size to the font height. For example, a font height of 48
        // with a 96x64 icon gives a ratio of 0.75 and a width of 72.
        float ratio = (float) height / icon.getIntrinsicHeight();
        int wid = Math.round(icon.getIntrinsicWidth() * ratio);
        icon.setBounds(0, 0, wid, height);
        // The returned width is the horizontal space the span takes in the text.
        return wid;
    }
}
