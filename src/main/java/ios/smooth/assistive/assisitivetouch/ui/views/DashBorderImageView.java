/*
 * Draws the image as usual and then a dashed-border drawable over it, bounded to a square as wide
 * as the view is tall and centered horizontally.
 */
package ios.smooth.assistive.assisitivetouch.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import ios.smooth.assistive.assisitivetouch.R;

import androidx.core.content.ContextCompat;

public class DashBorderImageView extends AppCompatImageView {
    public Drawable dashedBorder;

    public DashBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dashedBorder = ContextCompat.getDrawable(getContext(), R.drawable.dashed_border);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // E.g. width 120 and height 80 give padding 20 and bounds from x 20 to 100. When the
        // height exceeds the width, the padding is negative and the bounds reach past both sides.
        int padding = (canvas.getWidth() - canvas.getHeight()) / 2;
        dashedBorder.setBounds(padding, 0, canvas.getWidth() - padding, canvas.getHeight());
        dashedBorder.draw(canvas);
    }
}
