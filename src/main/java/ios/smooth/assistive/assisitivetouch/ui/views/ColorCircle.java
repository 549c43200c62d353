/*
 * Draws a round color swatch centered in the view's padded area: a full circle in outerPaint, then
 * a smaller circle in innerPaint on top of it, so the ring left around the fill reads as a border.
 * The constructor sets both paint colors and borderWidth from resources. setColor changes only the
 * inner fill and requests a redraw.
 */
package ios.smooth.assistive.assisitivetouch.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import ios.smooth.assistive.assisitivetouch.R;

import androidx.core.content.ContextCompat;

/**
 * Round color swatch: the fill color comes from setColor, inset by twice borderWidth inside a full
 * circle of the second paint, which shows as its border.
 */
public class ColorCircle extends View {
    public Paint innerPaint, outerPaint;
    public int borderWidth;

    public ColorCircle(Context context, AttributeSet attrs) {
        super(context, attrs);

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(ContextCompat.getColor(getContext(), R.color.gray_panel));
        innerPaint.setStyle(Paint.Style.FILL);

        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(ContextCompat.getColor(getContext(), R.color.menu_outside_bkgr));
        outerPaint.setStyle(Paint.Style.FILL);

        borderWidth = getResources().getDimensionPixelSize(R.dimen.menuItemColorBorderWidth);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int halfWidth = (canvas.getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int halfHeight = (canvas.getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // The radius fits the smaller padded half-size; e.g. a 100x60 content area gives halfWidth
        // 50, halfHeight 30 and radius 30, centered at (paddingLeft + 50, paddingTop + 30).
        int radius = Math.min(halfWidth, halfHeight);
        canvas.drawCircle(getPaddingLeft() + halfWidth, getPaddingTop() + halfHeight, radius, outerPaint);
        // The fill shrinks by two border widths, so with radius 30 and borderWidth 3 it has radius
        // 24 and a 6-pixel ring of outerPaint shows.
        canvas.drawCircle(getPaddingLeft() + halfWidth, getPaddingTop() + halfHeight, radius - borderWidth * 2, innerPaint);
    }

    public void setColor(int color) {
        innerPaint.setColor(color);
        invalidate();
    }
}
