/*
 * Lays out children in a square whenever the parent fixes either dimension, and fills its own
 * rounded outline behind them. The outline is rebuilt on each size change and drawn in onDraw,
 * which the constructor enables.
 */
package ios.smooth.assistive.assisitivetouch.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ios.smooth.assistive.assisitivetouch.R;

import app.controls.ThemeAttrs;

import shapes.PathShapes;

/**
 * A FrameLayout that measures itself square when a dimension is exact and fills a rounded outline
 * with the color given in its attributes.
 */
public class SquareFrameLayout extends FrameLayout {
    public Path outline;
    public final int cornerRadius;
    public final Paint fillPaint;

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int cornerRadius, bgColor;

        // Attribute 1 is the corner radius, defaulting to the menuGroupCornerSize dimension, and
        // attribute 0 the fill color, defaulting to 0; the array is recycled even if reading
        // fails.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, ThemeAttrs.ATTRS, 0, 0);
        try {
            cornerRadius = ta.getDimensionPixelSize(1, getResources().getDimensionPixelSize(R.dimen.menuGroupCornerSize));
            bgColor = ta.getColor(0, 0);
        } finally {
            ta.recycle();
        }
        this.cornerRadius = cornerRadius;
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(bgColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // FrameLayout skips onDraw by default, so drawing is switched on here.
        setWillNotDraw(false);
    }

    @Override public final void onDraw(Canvas canvas) {
        canvas.drawPath(outline, fillPaint);
    }

    @Override public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is created once and rewound on later size changes.
        if(outline == null) {
            outline = new Path();
        } else {
            outline.rewind();
        }
        // the corner radius is at most half the width
        int radius = Math.min(cornerRadius, w / 2);
        PathShapes.addRoundedRect(outline, radius, w, h);
    }

    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // When either spec is EXACTLY, both become EXACTLY the smaller of the two sizes. Example:
        // EXACTLY 300 wide and AT_MOST 500 high measures 300x300.
        if (wMode != MeasureSpec.EXACTLY && hMode != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int min = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            widthMeasureSpec = heightMeasureSpec = MeasureSpec.makeMeasureSpec(min, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
