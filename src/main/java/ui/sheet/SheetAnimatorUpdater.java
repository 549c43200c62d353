package ui.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.kyleduo.switchbutton.SwitchButton;

import ios.smooth.assistive.assisitivetouch.ui.views.PosterCanvasView;

import drawable.SheetState;
import drawable.SheetDrawable;

/**
 * One listener serves four animations. kind picks the branch, and target must have the matching
 * type or the cast throws ClassCastException.
 */
public final class SheetAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public SheetAnimatorUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                SheetDrawable sheetDrawable = ((BottomSheetBehavior) obj).i;
                if (sheetDrawable != null) {
                    SheetState sheetState = sheetDrawable.state;
                    // An unchanged progress skips the redraw, so repeated equal frames cost no
                    // invalidation.
                    if (sheetState.progress != floatValue) {
                        sheetState.progress = floatValue;
                        sheetDrawable.dirty = true;
                        sheetDrawable.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((TextInputLayout) obj).B0.k(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 2:
                SwitchButton.a((SwitchButton) obj, ((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            // Every kind other than 0, 1 and 2 lands here and treats target as a PosterCanvasView.
            default:
                PosterCanvasView posterCanvasView = (PosterCanvasView) obj;
                ((Float) valueAnimator.getAnimatedValue()).floatValue();
                posterCanvasView.postInvalidateOnAnimation();
                return;
        }
    }
}
