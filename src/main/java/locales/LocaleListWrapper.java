/*
 * Adapter that exposes an Android LocaleList through LocaleListInterface by delegating every query
 * to the wrapped list. Two wrappers compare equal when their underlying lists do. hashCode comes
 * from the same list, so it stays consistent with equals.
 */
package locales;

import android.os.LocaleList;

import compat.JobCompat;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListInterface
{
    public final LocaleList localeList;

    /**
     * Takes Object so callers need not name LocaleList; any other type fails the cast here.
     */
    public LocaleListWrapper(Object localeList)
    {
        this.localeList = (LocaleList) localeList;
    }

    @Override
    public final Object unwrap()
    {
        return this.localeList;
    }

    @Override
    public final String getLanguageTags()
    {
        return this.localeList.toLanguageTags();
    }

    @Override
    public final boolean equals(Object other) { return JobCompat.equalLocales(((LocaleListInterface) other).unwrap(), this.localeList); }

    @Override
    public final Locale get(int index)
    {
        return this.localeList.get(index);
    }

    @Override
    public final int hashCode()
    {
        return this.localeList.hashCode();
    }

    @Override
    public final boolean isEmpty()
    {
        return this.localeList.isEmpty();
    }

    @Override
    public final int size()
    {
        return this.localeList.size();
    }

    @Override
    public final String toString()
    {
        return this.localeList.toString();
    }
}
