/*
 * Runs one of three size-dependent adjustments, chosen by kind, once the view has been laid out,
 * and then stops listening. Kind 0 measures the space below a LinearLayout for MainActivity. Kind
 * 1 shares the free width between the share and rate buttons of a HomePanel. Any other kind
 * resizes a SquareFrameLayout into a square that fills its MenuGroupLayout parent. The payload's
 * type must match the kind, since it is cast without a check.
 */
package app.controls;

import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.appearance.HomePanel;

import ios.smooth.assistive.assisitivetouch.MainActivity;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuGroupLayout;
import ios.smooth.assistive.assisitivetouch.ui.views.SquareFrameLayout;

/** Global-layout listener whose behaviour is selected by kind. */
public final class LayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final Object payload;
    public final View view;

    public LayoutCallback(int kind, View view, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 0:
                try {
                    // Layout passes that still report zero height are skipped, and the listener
                    // stays registered for the next one.
                    if (((LinearLayout) view).getHeight() > 0) {
                        ((LinearLayout) view).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int[] eLoc = new int[2];
                        ((LinearLayout) view).getLocationOnScreen(eLoc);
                        int eYBar = eLoc[1];
                        int eH = eYBar + ((LinearLayout) view).getHeight();

                        Display display = ((MainActivity) payload).getWindowManager().getDefaultDisplay();
                        Point point = new Point();
                        display.getRealSize(point);
                        // Example: a view at screen y 200 with height 1000 ends at 1200, so on a
                        // display 2400 pixels tall spaceBelowContent becomes 1200.
                        int newHeight = point.y;
                        ((MainActivity) payload).spaceBelowContent = newHeight - eH;
                        ((MainActivity) payload).refreshBottomView();
                    }
                } catch (Exception e) {
                    // Any failure here is only logged, and the bottom view is then not refreshed.
                    e.printStackTrace();
                }
                break;
            case 1:
                if (view.getWidth() > 0) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    HomePanel panel = (HomePanel) payload;
                    int margin = panel.activity.getResources().getDimensionPixelSize(R.dimen.buttonShareAndRateMargin);
                    int fullWidth = view.getWidth() - margin;
                    float shareTextWidth = panel.shareButton.getLayout().getWidth();
                    float rateTextWidth = panel.rateButton.getLayout().getWidth();
                    float space = fullWidth - shareTextWidth - rateTextWidth;
                    // The leftover width is split into quarters and each button gets two, so both
                    // get the same padding around their text. Example: width 1000 and margin 40
                    // give 960; texts of 200 and 160 leave 600, a quarter is 150, and the widths
                    // become 500 and 460.
                    float additionalSpace = space / 4;
                    FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) panel.shareButton.getLayoutParams();
                    FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) panel.rateButton.getLayoutParams();
                    FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) panel.progressBar.getLayoutParams();
                    lp1.width = (int) (shareTextWidth + additionalSpace + additionalSpace);
                    lp2.width = (int) (rateTextWidth + additionalSpace + additionalSpace);
                    lp3.width = lp1.width;
                    panel.shareButton.setLayoutParams(lp1);
                    panel.rateButton.setLayoutParams(lp2);
                    panel.progressBar.setLayoutParams(lp3);
                }
                break;
            default:
                // Re-add the square frame with both sides set to the parent's inner width
                final SquareFrameLayout squareFrame = (SquareFrameLayout) view;
                // Removed first because re-adding the view triggers another layout pass, which
                // would otherwise run this branch again.
                squareFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final MenuGroupLayout menuGroupLayout = (MenuGroupLayout) squareFrame.getParent();
                int availableWidth = menuGroupLayout.getWidth() - menuGroupLayout.getPaddingLeft()
                        - menuGroupLayout.getPaddingRight();
                // Re-adding with new LinearLayoutCompat params is what makes the width and height
                // equal.
                menuGroupLayout.removeView(squareFrame);
                menuGroupLayout.addView(squareFrame, new LinearLayoutCompat.LayoutParams(availableWidth, availableWidth));
                break;
        }
    }
}
