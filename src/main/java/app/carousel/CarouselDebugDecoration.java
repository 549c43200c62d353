package app.carousel;

import recycler.ItemDecorator;

import colors.ColorBlender;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import ios.smooth.assistive.assisitivetouch.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Debug overlay that draws one line per keyline over the carousel after the items are drawn.
 */
public final class CarouselDebugDecoration extends ItemDecorator {
    public final Paint keylinePaint;
    /**
     * Starts as an empty unmodifiable list, so nothing is drawn until a new list is assigned.
     * Replace the list rather than adding to it.
     */
    public List<Keyline> keylines = Collections.unmodifiableList(new ArrayList<>());

    public CarouselDebugDecoration() {
        Paint paint = new Paint();
        this.keylinePaint = paint;
        // Both the stroke width and the color are overwritten in drawOver before each line is
        // drawn.
        paint.setStrokeWidth(5.0f);
        paint.setColor(-65281);
    }

    @Override
    public final void drawOver(Canvas canvas, RecyclerView recyclerView) {
        Paint paint = this.keylinePaint;
        // Read from resources on every draw, so the width follows the current configuration.
        paint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        for (Keyline keyline : this.keylines) {
            float startX;
            float stopY;
            float startY;
            float stopX;
            paint.setColor(ColorBlender.blend(0.0f, -65281, Color.BLUE));
            // Assumes the RecyclerView's layout manager is a CarouselLayoutManager; any other
            // manager makes this cast throw.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).E0()) {
                // Vertical line spanning the parent's height
                startY = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.getEndOffset();
                CarouselOffsetAnchor carouselOffsetAnchor = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                startX = 0.0f;
                stopX = 0.0f;
                switch (carouselOffsetAnchor.id) {
                    case 0:
                        stopY = (float) carouselOffsetAnchor.layoutManager.o;
                        break;
                    default:
                        stopY = (float) (carouselOffsetAnchor.layoutManager.o - carouselOffsetAnchor.layoutManager.D());
                        break;
                }
            } else {
                // Horizontal line spanning the parent's width
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) recyclerView.getLayoutManager();
                startX = carouselLayoutManager.q.getStartOffset();
                CarouselOffsetAnchor carouselOffsetAnchor2 = ((CarouselLayoutManager) recyclerView.getLayoutManager()).q;
                switch (carouselOffsetAnchor2.id) {
                    case 0:
                        stopX = (float) (carouselOffsetAnchor2.layoutManager.n - carouselOffsetAnchor2.layoutManager.F());
                        break;
                    default:
                        stopX = (float) carouselOffsetAnchor2.layoutManager.n;
                        break;
                }
                startY = 0.0f;
                stopY = 0.0f;
            }
            // In the horizontal branch both Y values are 0, so the line runs along the top edge.
            // In the vertical branch both X values are 0, so it runs along the left edge.
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }
    }
}
