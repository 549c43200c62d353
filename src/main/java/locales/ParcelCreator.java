/*
 * Parcelable creator that rebuilds PagerSavedState objects from a parcel, with or without a class
 * loader. The stored factory takes no part in construction; each method only calls getClass on it,
 * which throws when factory is null.
 */
package locales;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelableCompatCreatorCallbacks;
import app.ui.support.PagerSavedState;

public final class ParcelCreator
        implements Parcelable.ClassLoaderCreator
{
    public final ParcelableCompatCreatorCallbacks factory;

    public ParcelCreator(ParcelableCompatCreatorCallbacks factory)
    {
        this.factory = factory;
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        this.factory.getClass();

        // Without a loader, null is passed on to PagerSavedState.
        return new PagerSavedState(parcel, null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader)
    {
        this.factory.getClass();

        return new PagerSavedState(parcel, loader);
    }

    @Override
    public final Object[] newArray(int size)
    {
        this.factory.getClass();

        // Returns an array of nulls of the requested length.
        return new PagerSavedState[size];
    }
}
