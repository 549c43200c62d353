package app.ui.support;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.R;
import shapes.PathShapes;
import androidx.core.content.ContextCompat;

/**
 * Draws a pressed-state highlight for a view.
 */
public final class MenuCursorState {

    public final View view;
    public Path cursorPath;
	public Paint paint;
	public boolean moved, pressed, useAltColor;
	public float downX, downY;
	public ValueAnimator alphaAnimator, colorAnimator;
	public final int minAlpha, maxAlpha, normalColor, pressedColor;
	public int targetColor, targetAlpha, altColor;

    /**
     * Creates the new menu cursor state.
     * @param view The view that uses the menu cursor.
     * @param normalColor The color the cursor should plot in when it is in its normal position.
     * @param pressedColor The color the cursor should plot in when pressed.
     * @param altColor The alternative color used when {@link #useAltColor} is set.
     * @param minAlpha The minimum alpha value of the cursor.
     * @param maxAlpha The maximum alpha value for the cursor.
     */
	public MenuCursorState(View view,
                    int normalColor, int pressedColor, int altColor,
                    int minAlpha, int maxAlpha) {
		this.view = view;
		this.normalColor = normalColor;
		this.pressedColor = pressedColor;
		this.minAlpha = minAlpha;
		this.maxAlpha = maxAlpha;
		this.altColor = altColor;
	}

	/**
	 * Gray cursor over the full 0..255 alpha range. pressedColor equals normalColor here, so
	 * pressing changes only alpha.
	 */
	public MenuCursorState(View view) {
	    this.view = view;
	    this.minAlpha = 0;
	    this.maxAlpha = 255;
	    this.normalColor = ContextCompat.getColor(
                view.getContext(), R.color.menu_cursor_gray);
	    this.pressedColor = this.normalColor;
    }

    /**
     * Animates the paint alpha and color related to the configured {@link #targetAlpha} and
     * {@link #targetColor}.
     */
	public final void animateToTargets() {
		// Cancel running animators first so an older animation cannot keep writing into the paint
		// after new targets are set.
		if (alphaAnimator != null)
			alphaAnimator.cancel();
		if (colorAnimator != null)
			colorAnimator.cancel();

		// Starts from the current paint values, so an interrupted fade resumes where it stopped.
		// initPaint must have run, because paint is null before it.
		int alpha = paint.getAlpha();
		int color = paint.getColor();

		// No animator is started when a value already matches its target.
		if (alpha != targetAlpha) {
			this.alphaAnimator = ValueAnimator.ofInt(alpha, targetAlpha)
					.setDuration(App.defaultAnimDuration);
			alphaAnimator.addUpdateListener(new MenuCursorUpdateListener(this,0));
			alphaAnimator.start();
		}
		if (color != targetColor) {
			this.colorAnimator = ValueAnimator.ofArgb(color, targetColor)
					.setDuration(App.defaultAnimDuration);
			colorAnimator.addUpdateListener(new MenuCursorUpdateListener(this,1));
			colorAnimator.start();
		}

	}

    public final void initPaint() {
        // Clears the will-not-draw flag so the view's onDraw runs and the cursor can be painted.
        view.setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Resting state is normalColor at minAlpha; with minAlpha 0 the highlight starts
        // invisible.
        pressed = false;
        useAltColor = false;
        paint.setColor(normalColor);
        paint.setAlpha(minAlpha);

        view.invalidate();
    }

    public final void buildPath(int viewWidth, int viewHeight) {
        // Radius is corner size minus padding, both whole pixels: a 14px corner with 4px padding
        // gives a 10px radius.
        float bgR = view.getContext().getResources().getDimensionPixelSize(
                R.dimen.menuGroupCornerSize)
                - view.getContext().getResources().getDimensionPixelSize(
                R.dimen.menuGroupPadding);
        // Reuses one Path across layouts; rewind empties it without dropping its storage.
        if (cursorPath == null)
            cursorPath = new Path();
        else
            cursorPath.rewind();
        PathShapes.addRoundedRect(cursorPath, bgR, viewWidth, viewHeight);
    }

    /**
     * Processes the touch event for this cursor.
     * @param ev The touch event.
     * @param ret The value to return eventually.
     * @return {@code ret}, or false for a down or move event while the cursor is already pressed.
     */
    public final boolean onTouchEvent(MotionEvent ev, boolean ret) {
        // Compared without masking. Secondary-pointer actions carry index bits, match no case and
        // leave the state unchanged.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // don't count subsequent events
                if (pressed)
                    return false;
                // Only DOWN records the origin. MOVE measures against it, and passing the touch
                // slop on either axis marks the gesture as moved.
                if (action == MotionEvent.ACTION_DOWN) {
                    moved = false;
                    this.downX = ev.getX();
                    this.downY = ev.getY();
                } else if (Math.abs(ev.getX() - downX) > App.touchSlop
                        || Math.abs(ev.getY() - downY) > App.touchSlop) {
                    // moved beyond the touch slop
                    moved = true;
                }

                // The highlight follows the view's own pressed drawable state, not the raw event.
                boolean viewPressed = false;
                for (int state : view.getDrawableState()) {
                    if (state == android.R.attr.state_pressed) {
                        viewPressed = true;
                    }
                }

                if (viewPressed) {
                    setPressed(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A drag past the slop that never showed as pressed is left alone. Anything else
                // fades out.
                if (pressed || !moved) {
                    // either we were pressed or the event wasn't considered a scroll event
                    setPressed(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pressed)
                    setPressed(false);
        }

        return ret;
    }

    public final void setPressed(boolean pressed) {
        this.pressed = pressed;
        if (pressed) {
            if (alphaAnimator != null)
                alphaAnimator.cancel();
            if (colorAnimator != null)
                colorAnimator.cancel();

            // Pressing snaps straight to the full highlight without animating.
            paint.setColor(pressedColor);
            paint.setAlpha(maxAlpha);

            view.invalidate();
        } else {
            // Release also jumps to pressedColor at maxAlpha first. The fade therefore always
            // starts from the full highlight, even if the press was never shown.
            paint.setColor(pressedColor);
            paint.setAlpha(maxAlpha);

            targetColor = useAltColor ? altColor : normalColor;
            targetAlpha = minAlpha;
            animateToTargets();
        }
    }
}
