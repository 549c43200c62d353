/*
 * Picks an app or shortcut for one favorite slot, whose index comes from intent extra "1" (-1 if
 * absent). It shows a progress bar, then fills the AppListScreen from a cached list or starts an
 * AppLoader on a single-thread executor, passing a main-looper handler. onDestroy clears the
 * model's active flag that was set before the load started.
 */
package ios.smooth.assistive.assisitivetouch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.appmenu.AppListModel;
import app.ui.appmenu.AppLoader;

import utils.AppUtils;

import app.appearance.AppListScreen;

public class SelectAppActivity extends AppCompatActivity
{
    public AppListScreen selector;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppUtils.applyLocale(this, App.languageLocale);
        int targetSlot = this.getIntent().getIntExtra("1", -1);
        selector = new AppListScreen(this, targetSlot);
        AppListScreen sel = selector;
        if (sel.contentView == null)
            sel.createView();
        setContentView(sel.contentView);

        AppListScreen sa = selector;
        sa.progressBar.setVisibility(View.VISIBLE);
        sa.mainContent.setVisibility(View.GONE);
        AppListModel alm = new AppListModel(sa.activity.getApplicationContext());
        sa.appListHelper = alm;
        int mode = sa.selectionMode;
        ExecutorService ex = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        // Mode 0 uses the cached app list and mode 1 the shortcut list; any other mode, or a null
        // list, starts a background load.
        if (mode == 0 && alm.appList != null) {
            sa.populateList(alm.appList);
        } else {
            if (mode == 1 && alm.shortcutList != null) {
                sa.populateList(alm.shortcutList);
            } else {
                alm.active = true;
                ex.execute(new AppLoader(alm, mode, handler, sa, ex));
                return;
            }
        }
        System.out.getClass();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        AppListScreen sel = selector;
        if (sel.appListHelper != null)
            sel.appListHelper.active = false;
    }
}
