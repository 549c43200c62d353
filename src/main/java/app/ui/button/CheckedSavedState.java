/*
 * Saved view state that carries one checked flag after the superclass state. The flag is written
 * as int 1 or 0, and it is read back as true only for 1. Its CREATOR comes from
 * SavedStateCreator(6).
 */
package app.ui.button;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class CheckedSavedState extends AbsSavedState {
	public static final Parcelable.Creator<CheckedSavedState> CREATOR = new SavedStateCreator(6);
	public boolean checked;

	public CheckedSavedState(Parcel parcel, ClassLoader classLoader) {
		super(parcel, classLoader);
		if (classLoader == null) {
			CheckedSavedState.class.getClassLoader();
		}
		this.checked = parcel.readInt() == 1;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		// The super state is written first, which matches the order in which the parcel
		// constructor reads it through super.
		parcel.writeParcelable(this.getSuperState(), i);
		parcel.writeInt(this.checked ? 1 : 0);
	}
}
