/*
 * Static one-line wrappers around LocaleList and the content-trigger settings of JobInfo.Builder.
 */
package compat;

import android.app.job.JobInfo;
import android.net.Uri;
import android.os.LocaleList;

import java.util.Locale;

public abstract class JobCompat
{
    /**
     * Equality is decided by first.equals, so first must not be null, while the other argument may
     * be any object.
     */
    public static boolean equalLocales(Object localeListCompatWrapper, LocaleList first)
    {
        return first.equals(localeListCompatWrapper);
    }

    public static Locale getFirstLocale(LocaleList localeList)
    {
        return localeList.get(0);
    }

    public static void noOp()
    {

    }

    /**
     * This delay and the one passed to setTriggerUpdateDelay are in milliseconds, as
     * JobInfo.Builder expects.
     */
    public static void setTriggerMaxDelay(final JobInfo.Builder builder, final long delay)
    {
        builder.setTriggerContentMaxDelay(delay);
    }

    public static void addContentUri(final JobInfo.Builder builder, final JobInfo.TriggerContentUri triggerContentUri)
    {
        builder.addTriggerContentUri(triggerContentUri);
    }

    public static void setTriggerUpdateDelay(final JobInfo.Builder builder, final long delay)
    {
        builder.setTriggerContentUpdateDelay(delay);
    }

    public static JobInfo.TriggerContentUri createTriggerContentUri(final Uri uri, final int flags)
    {
        // The flags are passed through unchanged to the TriggerContentUri constructor.
        return new JobInfo.TriggerContentUri(uri, flags);
    }
}
