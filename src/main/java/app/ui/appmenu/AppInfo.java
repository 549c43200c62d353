/*
 * Holds one app or shortcut entry: icon, display label, package name, activity name and flags. An
 * entry built from a package name alone can fill in its icon and label later through
 * loadIconAndLabel, which gets a PackageManager from the App on first use and keeps it.
 */
package app.ui.appmenu;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import ios.smooth.assistive.assisitivetouch.App;

public final class AppInfo {
	public Drawable icon;
	public String label;
	public final String packageName;
	public String activityName;
	public int flags;
	public PackageManager packageManager;

	public AppInfo(Drawable icon, String label, String packageName, String activityName, int flags) {
		this.icon = icon;
		this.label = label;
		this.packageName = packageName;
		this.activityName = activityName;
		this.flags = flags;
	}

	/**
	 * Returns at once when both icon and label are already set, or when there is no package name.
	 * A failed lookup is only printed, so the icon or label can stay null afterwards.
	 */
	public final void loadIconAndLabel(App app) {
		if (this.icon != null) {
			if (this.label != null) {
				return;
			}
		}
		String str = this.packageName;
		if (str == null) {
			return;
		}
		if (this.packageManager == null) {
			this.packageManager = app.getPackageManager();
		}
		try {
			ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(str, 0);
			this.icon = this.packageManager.getApplicationIcon(str);
			this.label = this.packageManager.getApplicationLabel(applicationInfo).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	public AppInfo(String packageName) {
		this.packageName = packageName;
	}
}
