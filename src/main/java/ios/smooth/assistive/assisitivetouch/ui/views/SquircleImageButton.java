/*
 * An image button that draws a MenuCursorState squircle beneath its image and acts as one member
 * of a radio group sharing one list: checking it unchecks every other member and can notify an
 * IconTickListener. The squircle's path is rebuilt on each size change, its colour animates
 * between the normal and alt colours as the checked state changes, and every touch event goes to
 * the squircle together with the default handling's result.
 */
package ios.smooth.assistive.assisitivetouch.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.ui.support.MenuCursorState;

import compat.ClickActionListener;

import icons.IconTickListener;

import ios.smooth.assistive.assisitivetouch.R;

/**
 * An image button on a squircle background, checked like a radio button within its group.
 */
public class SquircleImageButton extends AppCompatImageView {
    public final MenuCursorState squircle;
    /**
     * One list shared by every button in the group, this one included; while it is null, checking
     * affects only this button.
     */
    public ArrayList<SquircleImageButton> group;
    public IconTickListener tickListener;
    public boolean checked;
    public int iconIndex;
    /**
     * IconTickListener compares this to App.iconName to find the saved icon.
     */
    public String iconName;

    public SquircleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The alt color, the button's panel gray, marks the checked state; both alphas are full,
        // so only the color changes.
        squircle = new MenuCursorState(this,
                ContextCompat.getColor(context, R.color.buttonColorNormal),
                ContextCompat.getColor(context, R.color.buttonColorPressed),
                ContextCompat.getColor(context, R.color.gray_panel), 255, 255);
        squircle.initPaint();
        setClickable(true);
        setFocusable(true);
        // A click checks this button and notifies the tick listener. Back buttons replace it.
        setOnClickListener(new ClickActionListener(2, this));
    }

    public void setIcon(Drawable icon) {
        setImageDrawable(icon);
    }

    public void setGroup(ArrayList<SquircleImageButton> group) {
        this.group = group;
    }

    public void setOnTickListener(IconTickListener listener) {
        this.tickListener = listener;
    }

    /**
     * Checking also unchecks the rest of the group. With notify the tick listener hears of it.
     */
    public void setChecked(boolean checked, boolean notify) {
        this.checked = checked;
        squircle.useAltColor = checked;
        squircle.targetColor = checked ? squircle.altColor : squircle.normalColor;
        squircle.targetAlpha = squircle.maxAlpha;
        // Only the colour target depends on the state; alpha always aims at maxAlpha.
        squircle.animateToTargets();
        if (checked && group != null) {
            for (SquircleImageButton button : group) {
                if (button != this) {
                    // The others are unchecked without notify, so one tick calls the listener at
                    // most once, and the recursion ends because an unchecked button never walks
                    // the group.
                    button.setChecked(false, false);
                }
            }
        }
        if (notify && tickListener != null) {
            tickListener.onTick(this);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The squircle lies under the image.
        if (squircle.paint.getAlpha() > 0)
            canvas.drawPath(squircle.cursorPath, squircle.paint);
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path depends on the size, so it is rebuilt from the new width and height after the
        // superclass has updated.
        squircle.buildPath(w, h);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent runs first, so the click listener still fires; its result goes to the
        // squircle, whose answer is returned.
        return squircle.onTouchEvent(event, super.onTouchEvent(event));
    }
}
