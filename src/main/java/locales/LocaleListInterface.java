/*
 * A small locale-list contract; unwrap gives back the wrapped platform object typed only as
 * Object.
 */
package locales;

import java.util.Locale;

/** What LocaleListWrapper offers over the platform LocaleList it wraps. */
public interface LocaleListInterface
{
    Object unwrap();

    String getLanguageTags();

    Locale get(int index);

    boolean isEmpty();

    int size();
}
