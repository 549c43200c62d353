/*
 * Feeds a RecyclerView from a list of AppInfo entries, inflating a menu_item_app row for each and
 * binding its label and icon. The AppListScreen is kept here so each view holder can reach it when
 * a row is clicked.
 */
package app.ui.appmenu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.appearance.AppListScreen;

import ios.smooth.assistive.assisitivetouch.R;

import java.util.ArrayList;

public final class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> {
	public final ArrayList appList;
	public final LayoutInflater inflater;
	public final AppListScreen listener;

	public AppListAdapter(LayoutInflater layoutInflater, ArrayList arrayList, AppListScreen appListScreen) {
		this.appList = arrayList;
		this.inflater = layoutInflater;
		this.listener = appListScreen;
	}

	@Override
	public final int getItemCount() {
		return this.appList.size();
	}

	@Override
	public final void onBindViewHolder(AppViewHolder holder, int i) {
		AppViewHolder appViewHolder = (AppViewHolder) holder;
		AppInfo appInfo = (AppInfo) this.appList.get(i);
		String str = appInfo.label;
		appViewHolder.label.setText(str);
		// The icon is set as the view's background, so it is drawn to fill the icon view's bounds.
		appViewHolder.icon.setBackground(appInfo.icon);
	}

	@Override
	public final AppViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
		// Each holder gets this adapter, so its click handler can read the list and the listener.
		return new AppViewHolder(this, this.inflater.inflate(R.layout.menu_item_app, recyclerView, false));
	}
}
