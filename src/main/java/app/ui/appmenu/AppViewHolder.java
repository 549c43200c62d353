/*
 * Row view for the app list that turns a tap into a favorite assignment. On click it copies the
 * tapped AppInfo and builds a TouchTarget for the listener's target slot. It applies that through
 * App.applySetting under the assign-favorite key, then finishes the listener's activity. Row 0 is
 * special: it assigns App.defaultFavorite, whatever entry is listed there.
 */
package app.ui.appmenu;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.appearance.AppListScreen;
import app.controls.TouchTarget;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;
import ios.smooth.assistive.assisitivetouch.R;

public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public final AppListAdapter adapter;

	public final View icon;
	public final TextView label;

	public AppViewHolder(AppListAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		view.setOnClickListener(this);
		this.icon = view.findViewById(R.id.icon);
		this.label = (TextView) view.findViewById(R.id.label);
	}

	@Override
	public final void onClick(View view) {
		AppListAdapter adapter = this.adapter;
		int position = getAbsoluteAdapterPosition();
		AppListScreen listener = adapter.listener;
		AppInfo appInfo = (AppInfo) adapter.appList.get(position);
		// Copy the icon so the shared list entry is not mutated.
		Drawable.ConstantState constantState = appInfo.icon.getConstantState();
		// When the icon has no constant state, the same drawable object is reused rather than
		// copied.
		AppInfo appInfo2 = new AppInfo(constantState != null ? constantState.newDrawable().mutate() : appInfo.icon, appInfo.label, appInfo.packageName, appInfo.activityName, appInfo.flags);
		App app = listener.app;
		int i = listener.targetSlot;
		TouchTarget touchTarget;
		// Position 0 stands for the default choice, so the copied entry is ignored for that row.
		if (position == 0) {
			app.getClass();
			touchTarget = new TouchTarget(i, App.defaultFavorite);
		} else {
			touchTarget = new TouchTarget(i, appInfo2);
		}
		app.applySetting(OverlayDecor2.SETTING_KEY_ASSIGN_FAVORITE, touchTarget);
		// Finishing the activity closes the picker as soon as the assignment has been applied.
		listener.activity.finish();
	}
}
