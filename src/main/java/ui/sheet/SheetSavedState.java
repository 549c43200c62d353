/*
 * Saved state for a bottom sheet. It captures the behavior's state, peek height and three flags,
 * writes them after the superclass state, and reads them back in the same order.
 */
package ui.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import app.ui.button.SavedStateCreator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetSavedState extends androidx.customview.view.AbsSavedState {
    /**
     * Android unmarshals Parcelables through a static CREATOR field, so this field must stay
     * public and static.
     */
    public static final Parcelable.Creator<SheetSavedState> CREATOR = new SavedStateCreator(5);
    public final int state;
    public final int peekHeight;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;

    /**
     * Reads must follow the write order: state, peekHeight, then fitToContents, hideable and
     * skipCollapsed, each stored as an int.
     */
    public SheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.state = parcel.readInt();
        this.peekHeight = parcel.readInt();
        // Only a stored 1 reads as true; any other value reads as false.
        this.fitToContents = parcel.readInt() == 1;
        this.hideable = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    public SheetSavedState(AbsSavedState superState, BottomSheetBehavior<?> behavior) {
        super(superState);
        this.state = behavior.getState();
        this.peekHeight = behavior.getPeekHeight();
        this.fitToContents = behavior.isFitToContents();
        this.hideable = behavior.isHideable();
        this.skipCollapsed = behavior.getSkipCollapsed();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The superclass state goes first because the parcel constructor's super call consumes it
        // before the fields are read.
        parcel.writeParcelable(getSuperState(), flags);
        parcel.writeInt(state);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }
}
