/*
 * An invisible touch surface over the floating button. When the panel counts as collapsed (states
 * 0 and 3, or 7 and 12 once its width is within collapseTolerance of buttonSize), it drags the
 * frame. A down records the finger's offset from the view centre, a move places the frame at that
 * point in window coordinates under the decor's lock, and an up calls finishDrag. In any other
 * state, events only reach the gesture detector with disabled set, so the gesture callbacks do
 * nothing. consumed marks a gesture taken by a callback and is cleared on up or cancel.
 */
package app.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.CanvasFrame;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;
import ios.smooth.assistive.assisitivetouch.R;

import java.io.PrintStream;

public final class TouchOverlayView extends View {

    public static final int IDLE = 0;
    public final OverlayDecor2 decor;
    /**
     * A green stroke outline that onDraw paints around the view's bounds.
     */
    public Paint paint;
    public GestureDetectorCompat gestureDetector;
    public float touchOffsetX;
    public float touchOffsetY;
    public boolean canDrag;
    public boolean consumed;
    public boolean tapped;
    public boolean disabled;

    public TouchOverlayView(Context context, OverlayDecor2 decor) {
        super(context);
        this.decor = decor;
        // With willNotDraw set, onDraw is skipped unless drawing is turned back on.
        setWillNotDraw(true);
        paint = new Paint();
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(3f);
        paint.setStyle(Paint.Style.STROKE);

        var listener = new TouchGestureListener(this);
        gestureDetector = new GestureDetectorCompat(getContext(), listener);
        // Long press is only detected when an action is assigned, so otherwise a long hold stays a
        // plain drag.
        boolean hasLongPress = App.longPressAction != IconTable.ACTION_NONE;
        gestureDetector.setIsLongpressEnabled(hasLongPress);
        gestureDetector.setOnDoubleTapListener(listener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        System.out.getClass();
        decor.getClass();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // The detector still receives the events, but disabled makes its callbacks return early,
        // and consumed stays set until up or cancel.
        if (!isEnabled()) {
            disabled = true;
            gestureDetector.onTouchEvent(event);
            consumed = true;

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                System.out.getClass();
                consumed = false;
            }

            return false;
        }

        boolean collapsed = false;
        CanvasFrame canvasFrame = decor.canvasFrame;
        int state = canvasFrame.panelState;

        switch (state) {
            case 0:
            case 3:
                collapsed = true;
                break;
            case 7:
            case 12:
                // -1 marks the tolerance as not yet loaded, so the dimension resource is read once
                // and then cached.
                if (canvasFrame.collapseTolerance == -1) {
                    canvasFrame.collapseTolerance = canvasFrame.getResources()
                            .getDimensionPixelSize(R.dimen.collapse_tolerance);
                }

                float swipeDistance = (float) canvasFrame.panelRect.width();
                // A collapsing panel counts as collapsed once its width is close to the button
                // size, e.g. width 70, buttonSize 60, tolerance 16 gives 10 < 16.
                collapsed = swipeDistance - (float) canvasFrame.buttonSize < (float) canvasFrame.collapseTolerance;
                break;
            default:
                break;
        }

        if (!collapsed) {
            PrintStream out = System.out;
            decor.canvasFrame.getState();
            out.getClass();
            disabled = true;
            gestureDetector.onTouchEvent(event);
            consumed = true;

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                System.out.getClass();
                consumed = false;
            }

            return false;
        } else {
            gestureDetector.onTouchEvent(event);

            // A gesture callback has taken this gesture, so dragging stops until up or cancel
            // clears the flag.
            if (consumed) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    System.out.getClass();
                    consumed = false;
                }

                return false;
            }

            if (action == MotionEvent.ACTION_DOWN) {
                // A fully faded overlay ignores the press and marks the gesture consumed.
                if (getAlpha() == 0.0F) {
                    System.out.getClass();
                    consumed = true;
                    return false;
                }

                System.out.getClass();
                consumed = false;
                disabled = false;
                tapped = false;
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                // The offset runs from the touch point to the view centre, e.g. width 100, touch x
                // 30 gives 20, so rawX + 20 on each move is the centre's screen x.
                touchOffsetX = (float) getWidth() / 2.0F - touchOffsetX;
                touchOffsetY = (float) getHeight() / 2.0F - touchOffsetY;
                // Called on every down, before any move reads decor.screenLocation.
                decor.updateLocation();
            } else if (action == MotionEvent.ACTION_MOVE) {
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                OverlayDecor2 overlay = decor;
                float x = rawX + touchOffsetX;
                float y = rawY + touchOffsetY;

                // The same decor lock as the gesture callbacks keeps position updates from
                // interleaving with actions.
                synchronized (overlay) {
                    CanvasFrame frame = overlay.canvasFrame;
                    int[] offset = overlay.screenLocation;
                    // screenLocation turns screen coordinates into the frame's window coordinates.
                    frame.updatePosition(x - offset[0], y - offset[1], 3);
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                System.out.getClass();
                if (consumed) {
                    consumed = false;
                    return false;
                }

                // A release after a tap passes false, and a real drag passes true.
                decor.finishDrag(!tapped);
            }

            return super.onTouchEvent(event);
        }
    }
}
