package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

import drag.DragCallback;

import mathutil.MathHelper;

/**
 * Drag rules for a bottom sheet. Movement is vertical only, clamped between x() and
 * verticalDragRange().
 */
public final class SheetDragCallback extends DragCallback {
    public final BottomSheetBehavior sheetBehavior;

    public SheetDragCallback(BottomSheetBehavior behavior) {
        this.sheetBehavior = behavior;
    }

    @Override
    public final boolean canCapture(View child, int pointerId) {
        BottomSheetBehavior behavior = sheetBehavior;
        if (behavior.L == 1 || behavior.a0) {
            return false;
        }
        // While L is 3 and pointer Y is the one being tracked, a scrolling child that can still
        // scroll up keeps the gesture, so the sheet does not take it.
        if (behavior.L == 3 && behavior.Y == pointerId) {
            Reference reference = behavior.V;
            View scrollingChild = reference != null ? (View) reference.get() : null;
            if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                return false;
            }
        }
        System.currentTimeMillis();
        Reference viewReference = behavior.U;
        // Only the view held in U can be captured. A cleared or missing reference refuses every
        // drag.
        return viewReference != null && viewReference.get() == child;
    }

    @Override
    public final void onDragStateChanged(int state) {
        // Only a change to drag state 1 is forwarded, and only while K is set.
        if (state == 1 && sheetBehavior.K) {
            sheetBehavior.E(1);
        }
    }

    @Override
    public final void onPositionChanged(View view, int left, int top) {
        sheetBehavior.u(top);
    }

    // Picks the state to settle in: 3 expanded, 4 collapsed, 5 hidden, 6 half-expanded.
    @Override
    public final void onReleased(View releasedChild, float xVelocity, float yVelocity) {
        int targetState;
        BottomSheetBehavior behavior = sheetBehavior;
        // Negative yVelocity is an upward release. With b set it always expands; otherwise a top
        // below E settles at 6.
        if (yVelocity < 0.0f) {
            if (!behavior.b) {
                int top = releasedChild.getTop();
                System.currentTimeMillis();
                if (top > behavior.E) {
                    targetState = 6;
                } else {
                    targetState = 3;
                }
            } else {
                targetState = 3;
            }
        } else {
            if (behavior.I && behavior.F(releasedChild, yVelocity)) {
                // A mostly vertical fling faster than d hides. Otherwise the midpoint of x() and T
                // is the boundary: with x() 0 and T 2000, a top at 1000 or above stays visible.
                if (Math.abs(xVelocity) < Math.abs(yVelocity) && yVelocity > behavior.d) {
                    targetState = 5;
                } else if (releasedChild.getTop() <= (behavior.x() + behavior.T) / 2) {
                    if (behavior.b || Math.abs(releasedChild.getTop() - behavior.x()) < Math.abs(releasedChild.getTop() - behavior.E)) {
                        targetState = 3;
                    } else {
                        targetState = 6;
                    }
                } else {
                    targetState = 5;
                }
            } else if (yVelocity == 0.0f || Math.abs(xVelocity) > Math.abs(yVelocity)) {
                int top2 = releasedChild.getTop();
                if (behavior.b) {
                    if (Math.abs(top2 - behavior.D) < Math.abs(top2 - behavior.G)) {
                        targetState = 3;
                    } else {
                        targetState = 4;
                    }
                } else {
                    int i = behavior.E;
                    if (top2 < i) {
                        if (top2 < Math.abs(top2 - behavior.G)) {
                            targetState = 3;
                        } else {
                            targetState = 6;
                        }
                    } else {
                        if (Math.abs(top2 - i) < Math.abs(top2 - behavior.G)) {
                            targetState = 6;
                        } else {
                            targetState = 4;
                        }
                    }
                }
            } else if (!behavior.b && Math.abs(releasedChild.getTop() - behavior.E) < Math.abs(releasedChild.getTop() - behavior.G)) {
                targetState = 6;
            } else {
                targetState = 4;
            }
        }
        behavior.getClass();
        behavior.G(releasedChild, targetState, true);
    }

    @Override
    public final int clampHorizontal(View child, int left) {
        // Horizontal position is pinned to the child's current left, so the sheet never moves
        // sideways.
        return child.getLeft();
    }

    @Override
    public final int clampVertical(View child, int top) {
        return MathHelper.clamp(top, sheetBehavior.x(), verticalDragRange());
    }

    @Override
    public final int verticalDragRange() {
        BottomSheetBehavior behavior = sheetBehavior;
        if (behavior.I) {
            return behavior.T;
        }
        return behavior.G;
    }
}
