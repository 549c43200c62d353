package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

import geometry.OrientationBounds;

/**
 * The offsets depend on id. Id 0 always has an end offset of 0, and any other id always has a
 * start offset of 0.
 */
public final class CarouselOffsetAnchor extends OrientationBounds {
    public final int id;
    public final CarouselLayoutManager layoutManager;

    public CarouselOffsetAnchor(int orientation, CarouselLayoutManager carouselLayoutManager, int id) {
        super(orientation);
        this.id = id;
        this.layoutManager = carouselLayoutManager;
    }

    public final int getEndOffset() {
        switch (this.id) {
            case 0:
                return 0;
            default:
                return this.layoutManager.G();
        }
    }

    public final int getStartOffset() {
        switch (this.id) {
            case 0:
                return this.layoutManager.E();
            default:
                return 0;
        }
    }
}
