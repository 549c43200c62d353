/*
 * Draws a rounded or squircle background path under the button text and turns press and release
 * into clicks itself. Colors, alphas, text color and corner radius come from resource defaults
 * overridden by styled attributes, and are handed to a MenuCursorState that holds the path, the
 * paint and the press point. onSizeChanged builds the path, onDraw paints it, and onTouchEvent
 * updates the press state.
 */
package ios.smooth.assistive.assisitivetouch.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.R;

import app.controls.ThemeAttrs;

import app.ui.support.MenuCursorState;

import androidx.core.content.ContextCompat;

import shapes.PathShapes;

/**
 * {@code SquircleButton} extends {@link androidx.appcompat.widget.AppCompatTextView} to draw a squircle-shaped
 * background instead of a square one. It handles touch cancellation so that no false click is performed, and
 * remembers the initial press location.
 */
public class SquircleButton extends androidx.appcompat.widget.AppCompatTextView {
    public MenuCursorState squircle;
    /**
     * A negative value, the default, selects MenuCursorState.buildPath instead of a plain rounded
     * rectangle.
     */
    public float    cornerRadius = -1;

    public SquircleButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        squircle = new MenuCursorState(this);
        int bgColor = ContextCompat.getColor(getContext(), R.color.buttonColorNormal);
        int pressedColor = ContextCompat.getColor(getContext(), R.color.buttonColorPressed);
        int pressedAlpha = 255;
        int normalAlpha = 255;
        int fontColor = ContextCompat.getColor(getContext(), R.color.buttonTextColor);
        if (attrs != null) {
            // Indices into ThemeAttrs.ATTRS: 5 normal color, 3 pressed color, 4 pressed alpha, 2
            // normal alpha, 6 text color and 1 corner radius, each falling back to the value above
            // when absent.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, ThemeAttrs.ATTRS, 0, 0);
            bgColor = ta.getColor(5, bgColor);
            pressedColor = ta.getColor(3, pressedColor);
            pressedAlpha = ta.getInt(4, 255);
            normalAlpha = ta.getInt(2, 255);
            fontColor = ta.getColor(6, fontColor);
            cornerRadius = ta.getDimensionPixelSize(1, -1);
            ta.recycle();
        }
        int highlightColor = pressedColor;
        int normalColor = bgColor;
        squircle = new MenuCursorState(this, normalColor, highlightColor, 0, pressedAlpha, normalAlpha);
        squircle.initPaint();
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        setTextColor(fontColor);
    }

    /**
     * Unboxes the tag stored by setTextResId, so it throws if the tag was never set or is not an
     * Integer.
     */
    public int getTextResId() {
        return (int) getTag();
    }

    public void setTextResId(int resId) {
        // the resource id is kept in the tag for getTextResId()
        setText(resId);
        setTag(resId);
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    @Override
    public final void onDraw(Canvas canvas) {
            // The background is skipped while fully transparent and drawn before super.onDraw so
            // the text stays on top.
            if(squircle.paint.getAlpha() > 0)
                canvas.drawPath(squircle.cursorPath, squircle.paint);
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float properRadius = cornerRadius;
        if (properRadius < 0) {
            squircle.buildPath(w, h);
            return;
        }
        // An explicit radius reuses cursorPath, creating it only on the first size change.
        if(squircle.cursorPath == null) {
            squircle.cursorPath = new Path();
        } else {
            squircle.cursorPath.rewind();
        }
        PathShapes.addRoundedRect(squircle.cursorPath, properRadius, w, h);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent theEvent) {
        // Consumes every event and never calls super, so clicks come only from here; MOVE events
        // change nothing, and CANCEL clears the press without clicking.
        int action = theEvent.getAction();
        boolean valid = false;
        if (action == MotionEvent.ACTION_DOWN) {
            squircle.setPressed(true);
            squircle.downX = theEvent.getX();
            squircle.downY = theEvent.getY();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            squircle.setPressed(false);
            float dx = theEvent.getX() - squircle.downX;
            float dy = theEvent.getY() - squircle.downY;
            float dist = dy * dy + dx * dx;
            // a click only when released close to where it was pressed
            if (action == MotionEvent.ACTION_UP) {
                int slop = App.touchSlop;
                // Compares squared distances: the release must lie within twice the touch slop of
                // the press point, so slop 8 allows under 16 px (squared 256).
                if (dist < slop * slop * 4) {
                    valid = true;
                }
            }
        }
        if(valid) performClick();
        return true;
    }
}
