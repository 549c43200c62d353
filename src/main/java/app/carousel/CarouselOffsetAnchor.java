/*
 * Gives a carousel's start and end offsets from its layout manager's padding, and the id picks
 * which padding is used.
 */
package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOffsetAnchor {
    public final int id;
    public final CarouselLayoutManager layoutManager;

    public CarouselOffsetAnchor(int orientation, CarouselLayoutManager carouselLayoutManager, int id) {
        this.id = id;
        this.layoutManager = carouselLayoutManager;
    }

    public final int getEndOffset() {
        // Id 0 gives 0, and any other id gives the top padding.
        switch (this.id) {
            case 0:
                return 0;
            default:
                return this.layoutManager.getPaddingTop();
        }
    }

    public final int getStartOffset() {
        // Id 0 gives the left padding, and any other id gives 0.
        switch (this.id) {
            case 0:
                return this.layoutManager.getPaddingLeft();
            default:
                return 0;
        }
    }
}
