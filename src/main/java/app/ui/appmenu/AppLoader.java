/*
 * Builds the app list or the shortcut list and hands the result back through a Handler. run
 * queries activities that match a launcher intent when kind is 0, or a create-shortcut intent
 * otherwise, and wraps each match in an AppInfo. It sorts the entries by label in the default
 * locale and stores them in the matching AppListModel field. It then posts a k_2 task to the
 * handler with the list. When the model's active flag turns false during the loop, null is stored
 * and posted instead of a partial list.
 */
package app.ui.appmenu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import androidx.appcompat.widget.k_2;

import app.appearance.AppListScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class AppLoader implements Runnable {
	public final AppListModel state;
	public final int kind;
	public final AppListScreen callback;
	public final Handler handler;
	public final ExecutorService executor;

	public AppLoader(AppListModel appListModel, int kind, Handler handler, AppListScreen appListScreen, ExecutorService executorService) {
		this.state = appListModel;
		this.kind = kind;
		this.handler = handler;
		this.callback = appListScreen;
		this.executor = executorService;
	}

	@Override
	public final void run() {
		AppListModel appListModel = this.state;
		int i = this.kind;
		Context context = appListModel.context;
		PackageManager packageManager = context.getPackageManager();
		// Kind 0 lists launcher activities, any other kind lists shortcut providers.
		Intent intent = new Intent("android.intent.action.MAIN");
		if (i == 0) {
			intent.addCategory("android.intent.category.LAUNCHER");
		} else {
			intent = new Intent("android.intent.action.CREATE_SHORTCUT");
		}
		List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
		ArrayList arrayList = new ArrayList(queryIntentActivities.size());
		for (int index = 0; index < queryIntentActivities.size(); index++) {
			ResolveInfo resolveInfo = queryIntentActivities.get(index);
			arrayList.add(new AppInfo(resolveInfo.loadIcon(packageManager), resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name, resolveInfo.activityInfo.flags));
			// Loading was cancelled.
			if (!appListModel.active) {
				// The flag is checked after each add, so at least one entry is built before a
				// cancel takes effect.
				arrayList = null;
				break;
			}
		}
		// Lists with zero or one entry, and a cancelled null result, are not sorted.
		if (arrayList != null && arrayList.size() > 1) {
			Locale locale = Locale.getDefault();
			Collections.sort(arrayList, new AppLabelComparator(locale));
		}
		if (i == 0) {
			appListModel.appList = arrayList;
		} else {
			appListModel.shortcutList = arrayList;
		}
		// The k_2 task gets this loader, the number 17 and the list, and it runs on the handler's
		// thread rather than on the thread that ran this loader.
		this.handler.post(new k_2(this, 17, arrayList));
	}
}
