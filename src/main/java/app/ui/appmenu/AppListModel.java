/*
 * Shared state between AppLoader and the list screen: the context, a volatile flag the loader
 * thread reads to stop early, and the two loaded lists.
 */
package app.ui.appmenu;

import android.content.Context;

import java.util.ArrayList;

public final class AppListModel {
	public final Context context;

	public volatile boolean active;
	public ArrayList appList;
	public ArrayList shortcutList;

	public AppListModel(Context context) {
		this.context = context;
	}
}
