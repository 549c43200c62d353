/*
 * Animates a swipe from one item to the next. The primary destination rect shrinks from panelSize
 * to 70% while the secondary grows from 70% back to panelSize. The primary is centred at the
 * animated x and the secondary one alphaScale away on the side set by direction, both at centerY.
 * Their alphas cross-fade according to how far the value has moved from startValue, as a share of
 * alphaScale.
 */
package app.controls;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import ios.smooth.assistive.assisitivetouch.CanvasFrame;

public final class RippleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final float startValue;
    public final int alphaScale;
    public final float centerY;
    public final int direction;
    public final CanvasFrame frame;

    public RippleUpdateListener(CanvasFrame frame, float startValue, int alphaScale, float centerY, int direction) {
        this.frame = frame;
        this.startValue = startValue;
        this.alphaScale = alphaScale;
        this.centerY = centerY;
        this.direction = direction;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float animValue = (Float) animator.getAnimatedValue();
        float t = animator.getAnimatedFraction();

        float basePrimarySize = (float) frame.panelSize * 0.7F;
        // The size eases from panelSize at t = 0 down to 0.7 * panelSize at t = 1, e.g. panelSize
        // 100, t 0.5 gives 30 * 0.5 + 70 = 85.
        float primarySize = ((float) frame.panelSize - basePrimarySize) * (1.0F - t) + basePrimarySize;

        float baseSecondarySize = 0.7F * (float) frame.panelSize;
        // This is the mirror of the primary size, rising from 0.7 * panelSize at t = 0 to
        // panelSize at t = 1.
        float secondarySize = (baseSecondarySize - (float) frame.panelSize) * (1.0F - t) + (float) frame.panelSize;

        float delta = Math.abs(animValue - startValue);
        // Alpha is the distance travelled as a share of alphaScale, e.g. alphaScale 200, delta 100
        // gives 127.
        int alpha = (int) (255.0F * delta / (float) alphaScale);
        frame.secondaryAlpha = alpha;

        // The raw value is clamped to 0..255 before the final store, so the two alphas always sum
        // to 255.
        if (alpha <= 0) {
            alpha = 0;
        } else if (alpha >= 0xFF) {
            alpha = 0xFF;
        }

        frame.secondaryAlpha = alpha;
        frame.primaryAlpha = 255 - alpha;

        RectF primaryRect = frame.primaryDest;
        primaryRect.set(0.0F, 0.0F, primarySize, primarySize);

        float offsetX = animValue - primarySize / 2.0F;
        float offsetY = centerY - primarySize / 2.0F;
        primaryRect.offsetTo(offsetX, offsetY);

        RectF secondaryRect = frame.secondaryDest;
        float offsetValue = animValue;

        // Direction 3 puts the secondary item one alphaScale toward larger x, and any other
        // direction puts it toward smaller x.
        if (direction == 3) {
            offsetValue += (float) alphaScale;
        } else {
            offsetValue -= (float) alphaScale;
        }

        secondaryRect.set(0.0F, 0.0F, secondarySize, secondarySize);
        float secondaryOffsetX = offsetValue - secondarySize / 2.0F;
        float secondaryOffsetY = centerY - secondarySize / 2.0F;
        secondaryRect.offsetTo(secondaryOffsetX, secondaryOffsetY);
        frame.postInvalidateOnAnimation();
    }
}
