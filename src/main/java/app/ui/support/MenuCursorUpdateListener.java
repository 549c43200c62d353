package app.ui.support;

import android.animation.ValueAnimator;

/**
 * Writes each animated int into the target's paint, as alpha for kind 0 and as RGB color, keeping
 * the paint's alpha, for any other kind, then schedules a redraw.
 */
public final class MenuCursorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MenuCursorState target;
    public final int kind; // 0 = alpha, anything else = color

    public MenuCursorUpdateListener(MenuCursorState target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0: {
                int alpha = (Integer) animation.getAnimatedValue();
                target.paint.setAlpha(alpha);
                target.view.postInvalidateOnAnimation();
                break;
            }
            default: {
                int color = (Integer) animation.getAnimatedValue();
                // setColor also replaces alpha, which the alpha animator owns, so it is kept.
                int alpha = target.paint.getAlpha();
                target.paint.setColor(color);
                target.paint.setAlpha(alpha);
                target.view.postInvalidateOnAnimation();
                break;
            }
        }
    }
}
