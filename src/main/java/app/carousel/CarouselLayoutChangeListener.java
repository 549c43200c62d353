package app.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Reposts a layout-manager task whenever the observed view's bounds change. The id only selects a
 * switch branch, and both branches behave the same.
 */
public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int id;
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager carouselLayoutManager, int id) {
        this.id = id;
        this.layoutManager = carouselLayoutManager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int currentId = this.id;
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // Both variants post the same task whenever any edge of the view moved
        switch (currentId) {
            case 0:
                // If the layout is unchanged, nothing is posted, so repeated layout passes with
                // identical bounds queue no extra tasks.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    // Posting runs the task in a later UI-thread message, not inside this layout
                    // callback.
                    view.post(new androidx.activity.d_2(10, carouselLayoutManager));
                    break;
                }
                break;
            default:
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new androidx.activity.d_2(10, carouselLayoutManager));
                    break;
                }
                break;
        }
    }
}
