/*
 * Static helpers that move locale lists between Configuration objects, the process default and
 * LocaleListCompat. Each conversion goes through a language tag string, so only what the tags
 * encode carries across.
 */
package compat;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public abstract class ConfigurationLocales
{
    public static LocaleListCompat wrapLocales(Configuration configuration)
    {
        return LocaleListCompat.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(LocaleListCompat localeListCompat)
    {
        LocaleList.setDefault(LocaleList.forLanguageTags(localeListCompat.toLanguageTags()));
    }

    /**
     * Compares the second configuration's locales with the first's. Only when they differ does it
     * copy both the locale list and the single locale field into configInternal; equal lists leave
     * it untouched.
     */
    public static void updateLocalesIfChanged(Configuration configuration, Configuration configuration2, Configuration configInternal)
    {
        LocaleList localesOG = configuration.getLocales();

        LocaleList locales = configuration2.getLocales();

        if (!JobCompat.equalLocales(locales, localesOG))
        {
            configInternal.setLocales(locales);
            configInternal.locale = configuration2.locale;
        }
    }

    public static void setConfigurationLocales(Configuration configuration, LocaleListCompat localeListCompat)
    {
        configuration.setLocales(LocaleList.forLanguageTags(localeListCompat
                .toLanguageTags()));
    }
}
