package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.button.CheckedSavedState;

import ui.sheet.SheetSavedState;

/** The app's merged saved-state creator; selector 5 makes SheetSavedState, 6 CheckedSavedState. */
public final class h3_2 implements Parcelable.ClassLoaderCreator {
    public final int selector;

    public h3_2(int selector) {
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
        return createFromParcel(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        if (selector == 5) {
            return new SheetSavedState[size];
        }
        return new CheckedSavedState[size];
    }
}
