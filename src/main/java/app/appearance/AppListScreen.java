/*
 * Panel listing apps so one can be picked for slot targetSlot. createView only builds the title,
 * back button and RecyclerView area, and populateList later fills that area once a list arrives,
 * swapping the progress bar for the content.
 */
package app.appearance;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.controls.IconTable;
import app.ui.appmenu.AppInfo;
import app.ui.appmenu.AppListAdapter;
import app.ui.appmenu.AppListModel;
import compat.ClickActionListener;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleImageButton;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class AppListScreen extends BasePanel {

    public RecyclerView recyclerView;
    public View progressBar;
    public View mainContent;
    /**
     * The only constructor sets this to 0, so the title is always the app title here.
     */
    public final int selectionMode; //0 = apps, 1 = shortcuts
    public AppListModel appListHelper;
    public final int targetSlot;

    public AppListScreen(Activity c, int targetSlot) {
        // Uses the single-argument BasePanel constructor, unlike the other screens, which pass a
        // container and an adapter.
        super(c);
        this.targetSlot = targetSlot;
        selectionMode = 0;
    }

    @Override
    public final void createView() {
        contentView = inflater.inflate(R.layout.fragment_app_list, container, false);

        TextView title = contentView.findViewById(R.id.titleTextView);
        title.setText(selectionMode == 0 ? R.string.title_select_app : R.string.title_select_shortcut);

        final SquircleImageButton back = contentView.findViewById(R.id.backButton);

        back.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_back));
        back.setOnClickListener(new ClickActionListener(7, this));

        progressBar = contentView.findViewById(R.id.progressBar);

        mainContent = contentView.findViewById(R.id.mainContent);

        recyclerView = mainContent.findViewById(R.id.recycleView);
    }

    public final void populateList(ArrayList<AppInfo> arrayList) {
        // Does nothing until appListHelper is set and a non-empty list is given; the progress bar
        // then stays visible.
        if (appListHelper == null || arrayList == null || arrayList.size() == 0)
            return;

        mainContent.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        Drawable icon = ContextCompat.getDrawable(activity, IconTable.DEFAULT_FAVORITE_ICON);
        String name = activity.getString(R.string.app_list_item_select_none);

        // first entry lets the user pick no app
        AppInfo item = new AppInfo(icon, name, null, null, 0);
        // Adds to the caller's list in place, putting the "none" entry first; calling again with
        // the same list would insert a second one.
        arrayList.add(0, item);
        AppListAdapter adapter = new AppListAdapter(inflater, arrayList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }
}
