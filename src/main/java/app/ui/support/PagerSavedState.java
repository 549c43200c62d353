/*
 * Saved state for a pager that carries the current position and the adapter's own parcelable state
 * after the base view state.
 */
package app.ui.support;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import locales.ParcelCreator;
import p1.ParcelFactory;

public final class PagerSavedState extends View.BaseSavedState {
    public int position;
    public Parcelable adapterState;

    public PagerSavedState(Parcel source, ClassLoader loader) {
        super(source);
        // When the caller passes no loader, this class's loader is used so the nested adapter
        // parcelable can still be read.
        if (loader == null) {
            loader = getClass().getClassLoader();
        }
        // Reads must follow the order writeToParcel writes: base state, then position, then
        // adapter state.
        this.position = source.readInt();
        this.adapterState = source.readParcelable(loader);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(position);
        out.writeParcelable(adapterState, flags);
    }

    @Override
    public final String toString() {
        return "FragmentPager.SavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " position=" + position + "}";
    }

    /**
     * Android reads the static CREATOR field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<PagerSavedState> CREATOR
            = new ParcelCreator(new ParcelFactory(22, null));
}
