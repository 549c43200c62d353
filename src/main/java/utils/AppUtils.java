/*
 * Stateless helpers that take everything they need as arguments, so activities and the overlay
 * service can call them alike.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Unit conversions, locale, bitmap and launch helpers shared by the settings app and the overlay.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static int toPx(float dp, Context context) {
        // Example: 16 dp at density 2.75 is 44 px; the result is rounded, not truncated, so 1.5 px
        // becomes 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static float toDp(int px, Context context) {
        // The inverse of toPx, without rounding: 44 px at density 2.75 gives 16.0 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** Share of value between min and max, in percent. */
    public static float percentOf(int value, int min, int max) {
        // Example: 75 in the range 50 to 150 gives 25.0; when min equals max, the float division
        // gives NaN or infinity.
        return (value - min) * 100f / (max - min);
    }

    /** Moves rect so that its centre is at (cx, cy), keeping its size. */
    public static void positionRect(Rect rect, int cx, int cy) {
        // Integer halving rounds down, so a rect 5 px wide centred at x 10 starts at x 8.
        rect.offsetTo(cx - rect.width() / 2, cy - rect.height() / 2);
    }

    /** Applies the language code to the context's resources; "" is the system default. */
    public static void applyLocale(Context context, String language) {
        // A null or empty code takes the first system locale from Resources.getSystem(), not the
        // app's current configuration.
        Locale locale = language == null || language.isEmpty()
                ? Resources.getSystem().getConfiguration().getLocales().get(0)
                : Locale.forLanguageTag(language);
        // Also changes the JVM default locale, which affects formatting across the whole process,
        // not only this context.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** Draws the drawable resource into a new width x height bitmap; 0 gives a blank one. */
    public static Bitmap loadBitmap(Context context, int resId, int width, int height) {
        // Sizes below 1 are raised to 1 because createBitmap rejects zero; the new bitmap starts
        // fully transparent.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /** Starts the activity from any context (the overlay service too); a failure is ignored. */
    public static void launchIntent(Context context, Intent intent, boolean noAnimation) {
        // A non-activity context such as a service needs NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (noAnimation) intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Whether an accessibility service of the package is enabled in the system settings. */
    public static boolean isAccessibilityEnabled(Context context, String packageName) {
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (services == null) return false;
        for (String service : services.split(":")) {
            // Entries are colon-separated component names of the form package/class; matching the
            // package followed by a slash keeps a package whose name only begins with this one
            // from matching.
            if (service.startsWith(packageName + "/")) return true;
        }
        return false;
    }
}
