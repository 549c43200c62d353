/*
 * Parcel creator callbacks for PagerSavedState: createFromParcel passes the parcel and class
 * loader straight to its constructor, and newArray returns an array typed PagerSavedState[], not
 * Object[], so the framework gets the element type it expects.
 */
package p1;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

import app.ui.support.PagerSavedState;

/** Creates PagerSavedState from a parcel. */
public final class ParcelFactory implements ParcelableCompatCreatorCallbacks {
    public final int selector;
    public final Object extra;

    public ParcelFactory(int selector, Object extra) {
        this.selector = selector;
        this.extra = extra;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        return new PagerSavedState(parcel, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PagerSavedState[size];
    }
}
