/*
 * Paints a rounded-rectangle background behind a linear layout's children. On each size change it
 * reloads the corner radius and border stroke width from resources and rebuilds two paths:
 * outerPath covers the full view, and innerPath is shrunk by twice the stroke width with a corner
 * radius reduced by one stroke width. onDraw fills only outerPath with borderPaint.
 */
package ios.smooth.assistive.assisitivetouch.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

import ios.smooth.assistive.assisitivetouch.R;

import androidx.core.content.ContextCompat;

import shapes.PathShapes;

public class MenuGroupLayout extends LinearLayoutCompat {
    public Path outerPath, innerPath;
    public Paint borderPaint;
    public int cornerSize, borderStrokeWidth;

    public MenuGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed so that onDraw runs for this layout, since layouts skip their own drawing by
        // default.
        setWillNotDraw(false);
        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.menu_group_bkgr));
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.drawPath(outerPath, borderPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both paths are created together, so checking one is enough to know whether both exist.
        if (innerPath == null) {
            innerPath = new Path();
            outerPath = new Path();
        } else {
            innerPath.rewind();
            outerPath.rewind();
        }
        cornerSize = getResources().getDimensionPixelSize(R.dimen.menuGroupCornerSize);
        borderStrokeWidth = getResources().getDimensionPixelSize(R.dimen.menuGroupBorderStrokeWidth);
        PathShapes.addRoundedRect(outerPath,
                cornerSize, w, h);
        // E.g. a 300x100 view with corner 24 and stroke 2 gives an inner shape of 296x96 with
        // corner 22.
        PathShapes.addRoundedRect(innerPath,
                cornerSize - borderStrokeWidth, w - borderStrokeWidth * 2, h - borderStrokeWidth * 2);
    }
}
