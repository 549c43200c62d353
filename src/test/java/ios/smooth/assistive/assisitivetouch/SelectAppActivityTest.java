/*
 * Checks SelectAppActivity, which is opened with a favourite slot index under extra "1". The
 * activity lists the installed launcher apps below a "none" row and writes the tapped choice into
 * App.favoriteApps and the prefs. installApps registers three launcher activities whose labels
 * differ in case, so that the sort order can be checked. The list is built off the main thread, so
 * waitForList polls the adapter while running the main looper, and row forces a layout so that a
 * view holder exists to click.
 */
package ios.smooth.assistive.assisitivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.appearance.AppListScreen;
import app.ui.appmenu.AppInfo;

/** The app picker for a favourite slot, over three installed launcher apps. */
@RunWith(RobolectricTestRunner.class)
public class SelectAppActivityTest {

    private App app;

    @Before
    public void installApps() {
        // Robolectric builds the application class from the manifest, so this cast gives the same
        // App the activity uses.
        app = (App) RuntimeEnvironment.getApplication();
        install("com.example.zebra", "Zebra");
        // The lower-case "apple" makes the order checkable: plain String order would give Mango,
        // Zebra, apple, while the case-insensitive order expected below gives apple, Mango, Zebra.
        install("com.example.apple", "apple");
        install("com.example.mango", "Mango");
    }

    @Test
    public void listsAppsByLabelAndStoresTheTappedOneInTheSlot() throws Exception {
        // Only created, not yet started, so the progress bar can be seen before the list has been
        // handed over.
        ActivityController<SelectAppActivity> controller =
                Robolectric.buildActivity(SelectAppActivity.class, pick(3)).create();
        AppListScreen screen = controller.get().selector;
        assertEquals(View.VISIBLE, screen.progressBar.getVisibility()); // the list is not back yet
        SelectAppActivity activity = controller.start().resume().visible().get();

        List<String> labels = new ArrayList<>();
        for (Object info : waitForList(screen)) labels.add(((AppInfo) info).label);
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        // Row 0 is always the "none" entry, so the app labels start at index 1.
        assertEquals(app.getString(R.string.app_list_item_select_none), labels.get(0));
        List<String> apps = new ArrayList<>(labels.subList(1, labels.size()));
        // containsAll rather than equals, so that other launcher entries reported by the package
        // manager do not fail the test.
        assertTrue(apps.containsAll(List.of("apple", "Mango", "Zebra")));
        List<String> sorted = new ArrayList<>(apps);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, apps);

        row(screen, labels.indexOf("Mango")).performClick();
        // Slot index 3 is stored under the pref key fav_app_4, so pref keys count slots from one.
        assertEquals("com.example.mango", App.favoriteApps[3].packageName);
        assertEquals("com.example.mango", app.prefs.getString("fav_app_4", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noneClearsTheSlotAndBackCloses() throws Exception {
        // Slot 5 is filled first, so that choosing "none" visibly resets it to the shared empty
        // favourite.
        App.favoriteApps[5] = new AppInfo("com.example.apple");
        SelectAppActivity activity = start(5);
        waitForList(activity.selector);
        row(activity.selector, 0).performClick();
        assertSame(App.defaultFavorite, App.favoriteApps[5]);
        assertTrue(activity.isFinishing());

        activity = start(5);
        // The back button works without waiting for the list to arrive.
        activity.selector.contentView.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    private SelectAppActivity start(int slot) {
        return Robolectric.buildActivity(SelectAppActivity.class, pick(slot)).setup().get();
    }

    private Intent pick(int slot) {
        return new Intent(app, SelectAppActivity.class).putExtra("1", slot);
    }

    /** The list loads on a background thread and is handed to the main thread. */
    private static List<?> waitForList(AppListScreen screen) throws InterruptedException {
        // Tries up to 200 times with 10 ms each, about two seconds of real time; the sleep gives
        // the background thread time to finish, and idle runs the handoff it posts to the main
        // thread.
        for (int i = 0; i < 200 && screen.recyclerView.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((app.ui.appmenu.AppListAdapter) screen.recyclerView.getAdapter()).appList;
    }

    private static View row(AppListScreen screen, int position) {
        RecyclerView list = screen.recyclerView;
        // Rows are only laid out after a measure and layout, and findViewHolderForAdapterPosition
        // finds no holder for a row that has not been laid out; 4000 px is tall enough for the
        // four rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void install(String pkg, String label) {
        PackageManager pm = app.getPackageManager();
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        ActivityInfo info = shadowOf(pm).addActivityIfNotPresent(component);
        // nonLocalizedLabel gives the activity its label directly, without a string resource.
        info.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(component, filter);
    }
}
