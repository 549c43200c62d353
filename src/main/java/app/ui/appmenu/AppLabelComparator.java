/*
 * Orders AppInfo entries by label without regard to case, lowercasing both labels with the locale
 * given at construction.
 */
package app.ui.appmenu;

import java.util.Comparator;
import java.util.Locale;

public final class AppLabelComparator implements Comparator {
	public final Locale locale;

	public AppLabelComparator(Locale locale) {
		this.locale = locale;
	}

	@Override
	public final int compare(Object obj, Object obj2) {
		AppInfo appInfo = (AppInfo) obj;
		AppInfo appInfo2 = (AppInfo) obj2;
		Locale locale = this.locale;
		// A null label on either entry throws a NullPointerException.
		return appInfo.label.toLowerCase(locale).compareTo(appInfo2.label.toLowerCase(locale));
	}
}
