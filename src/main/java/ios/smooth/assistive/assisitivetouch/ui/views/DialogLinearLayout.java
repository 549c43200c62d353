/*
 * Gives a linear layout a filled rounded-rectangle background. onSizeChanged rebuilds outerPath to
 * the full view size with the group corner radius, and onDraw fills it with backgroundPaint
 * beneath the children.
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

public class DialogLinearLayout extends LinearLayoutCompat {
    public Paint backgroundPaint;

    public Path outerPath;

    public DialogLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default; without this call the background path would never be
        // painted.
        setWillNotDraw(false);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.menu_group_bkgr));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // outerPath exists only after the first size change, so this relies on layout having run
        // before drawing. super.onDraw is not called, so only the path is painted.
        canvas.drawPath(outerPath, backgroundPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is created once and rewound on later size changes, so the old shape never stays
        // mixed into the new one.
        if (outerPath == null) {
            outerPath = new Path();
        } else {
            outerPath.rewind();
        }

        int outerCornerSize = getResources().getDimensionPixelSize(R.dimen.menuGroupCornerSize);
        PathShapes.addRoundedRect(outerPath,
                outerCornerSize, w, h);
    }
}
