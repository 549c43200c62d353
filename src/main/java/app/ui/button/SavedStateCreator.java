/*
 * Parcelable creator whose selector picks the saved-state class to rebuild; any selector other
 * than 5 yields CheckedSavedState.
 */
package app.ui.button;

import android.os.Parcel;
import android.os.Parcelable;

import ui.sheet.SheetSavedState;

/** Saved-state creator; selector 5 makes SheetSavedState, 6 CheckedSavedState. */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int selector;

    public SavedStateCreator(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        if (selector == 5) {
            return new SheetSavedState(parcel, loader);
        }
        return new CheckedSavedState(parcel, loader);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The one-argument form passes a null class loader on to the two-argument form.
        return createFromParcel(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        // Follows the same selector test, so the array type matches the objects createFromParcel
        // returns.
        if (selector == 5) {
            return new SheetSavedState[size];
        }
        return new CheckedSavedState[size];
    }
}
