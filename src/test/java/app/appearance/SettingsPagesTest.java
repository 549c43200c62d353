/*
 * Robolectric tests that drive MainActivity's settings pager by clicking real views and then check
 * two things: the static App fields each click wrote, and, by creating a second App on the same
 * base context, that the value was persisted. Each test starts from a newly built activity with
 * keepAlive off and collapseFirst on; unlock turns the user into a buyer, and the free-user tests
 * check that locked features send the user to the purchase page.
 */
package app.appearance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;

import app.colorpicker.ColorPaletteDialog;
import app.controls.IconTable;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.MainActivity;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleImageButton;

/**
 * The settings pages from the Home page of MainActivity: each job checks what App stores.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Holds the built screens; screens[i] is the page at pager index i, and stays null until that
     * page is built.
     */
    private ScreenPagerAdapter pager;
    private App app;

    @Before
    public void setUp() {
        // These static settings are set before the activity is built, so every test starts from
        // the same values.
        App.keepAlive = false;
        App.collapseFirst = true;
        // setup runs the activity through create, start and resume, so the Home page exists.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pager = activity.pagerController;
        app = (App) activity.getApplication();
        idle();
    }

    private static void idle() {
        // Robolectric's paused main looper does not run posted tasks by itself; idle runs
        // everything that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // performClick returns false when the view has no click listener, so this also checks that
        // the view is wired.
        assertTrue(view.performClick());
        idle();
    }

    /** A buyer: the billing stand-in holds a purchase of "premium", found by the next query. */
    private void unlock() {
        // A purchased premium product that queryPurchasesAsync finds makes the app report running,
        // which every locked feature checks.
        app.billingClient.addPurchaseForTest("premium", true);
        app.queryPurchasesAsync(null);
        idle();
        assertTrue(app.isRunning());
    }

    /** The App is created again on the same files and loads the stored settings. */
    private void createAppAgain() {
        App again = new App();
        // attachBaseContext is protected, so reflection gives the new App the same base context
        // and therefore the same stored settings.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, again, "attachBaseContext",
                ClassParameter.from(Context.class, app.getBaseContext()));
        // onCreate loads the stored settings into App's static fields, overwriting anything the
        // test set; that is how persistence is proven.
        again.onCreate();
    }

    private AppearanceScreen openAppearance() {
        click(((HomePanel) pager.screens[0]).appearanceButton);
        return (AppearanceScreen) pager.screens[1];
    }

    private static MenuItemLayout row(BasePanel page, int labelId) {
        // Rows are tagged with their label string id, so a row is found by the label resource it
        // shows.
        return page.contentView.findViewWithTag(labelId);
    }

    private void assertPurchasePage(int page) {
        assertEquals(page, activity.pager.getCurrentItem());
        // The current page must be a MiscSettingsScreen of type 1, the kind this helper treats as
        // the purchase page.
        assertEquals(1, ((MiscSettingsScreen) pager.screens[page]).type);
    }

    @Test
    public void actionPickedForASlotIsStoredTickedAndShownOnTheParent() {
        // actionIds is static and later tests see it, so the saved action is kept here and put
        // back at the end.
        int saved = App.actionIds[0];
        click(((HomePanel) pager.screens[0]).actionButton);
        ActionSelectScreen select = (ActionSelectScreen) pager.screens[1];
        click(select.gridItems[0]);
        ActionListScreen list = (ActionListScreen) pager.screens[2];
        assertEquals(0, list.actionKind);

        // Uses menuOrder[1] unless slot 0 already holds it, in which case menuOrder[2] is used, so
        // the click always changes the stored action.
        int action = IconTable.menuOrder[1] == saved ? IconTable.menuOrder[2] : IconTable.menuOrder[1];
        MenuItemLayout picked = row(list, IconTable.labelResIds[action]);
        MenuItemLayout old = row(list, IconTable.labelResIds[saved]);
        click(picked);

        assertEquals(action, App.actionIds[0]);
        assertEquals(View.VISIBLE, picked.tickView.getVisibility());
        assertEquals(View.INVISIBLE, old.tickView.getVisibility());
        // The grid cell keeps its label view under the R.id.label tag, so its text must now show
        // the new action's name.
        TextView label = (TextView) select.gridItems[0].getTag(R.id.label);
        assertEquals(activity.getString(IconTable.labelResIds[action]), label.getText().toString());

        // Resetting before the reload means a matching value afterwards can only come from
        // storage; the second reset restores the original for other tests.
        App.actionIds[0] = saved;
        createAppAgain();
        assertEquals(action, App.actionIds[0]);
        App.actionIds[0] = saved;
    }

    @Test
    public void lockedDoubleTapRowLeadsAFreeUserToThePurchasePage() {
        click(((HomePanel) pager.screens[0]).actionButton);
        // Double tap is locked for a free user, so this row opens the purchase page at index 2
        // instead of an action list.
        click(((ActionSelectScreen) pager.screens[1]).doubleTapItem);
        assertPurchasePage(2);
    }

    private static ArrayList<SquircleImageButton> iconButtons(View view, ArrayList<SquircleImageButton> out) {
        // A recursive walk that collects only squircle buttons with an icon name, which are the
        // icon choices.
        if (view instanceof SquircleImageButton && ((SquircleImageButton) view).iconName != null)
            out.add((SquircleImageButton) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                iconButtons(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private SquircleImageButton iconButton(String name) {
        // Searches only the icon page at index 2; a missing name fails the test with that name as
        // the message.
        for (SquircleImageButton b : iconButtons(pager.screens[2].contentView, new ArrayList<>()))
            if (b.iconName.equals(name)) return b;
        throw new AssertionError(name);
    }

    @Test
    public void pickedIconIsStoredAndTickedOnReturn() {
        unlock();
        AppearanceScreen appearance = openAppearance();
        click(appearance.iconItem);
        click(iconButton("assistive_ic_bmp_03"));
        assertEquals("assistive_ic_bmp_03", App.iconName);

        // Going back and reopening checks that the tick follows the stored name and is not just
        // left over from the click.
        click(pager.screens[2].contentView.findViewById(R.id.backButton));
        click(appearance.iconItem);
        // Waits out the colour animation so the paints hold their final colours before being
        // compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(App.defaultAnimDuration));
        SquircleImageButton ticked = iconButton("assistive_ic_bmp_03");
        assertTrue(ticked.checked);
        assertFalse(iconButton("ic_ab").checked);
        // Checked and unchecked buttons must differ in drawn colour, not only in the flag.
        assertNotEquals(iconButton("ic_ab").squircle.paint.getColor(), ticked.squircle.paint.getColor());

        // Changing the static before the reload shows that the reloaded name comes from storage.
        App.iconName = "ic_ab";
        createAppAgain();
        assertEquals("assistive_ic_bmp_03", App.iconName);
    }

    @Test
    public void iconTickOfAFreeUserOpensThePurchasePageAndKeepsTheSavedIcon() {
        click(openAppearance().iconItem);
        SquircleImageButton first = iconButton("ic_ab");
        SquircleImageButton other = iconButton("assistive_ic__2_");
        // A free user's tick opens the purchase page at index 3, one past the icon page, and the
        // checks return to the saved icon.
        click(other);
        assertPurchasePage(3);
        assertEquals("ic_ab", App.iconName);
        assertFalse(other.checked);
        assertTrue(first.checked);
    }

    @Test
    public void swatchesStorePanelIconAndCursorColoursAndResetRestoresThem() {
        unlock();
        click(openAppearance().colorItem);
        ColorsPanel colors = (ColorsPanel) pager.screens[2];
        MenuItemLayout[] items = {colors.panelItem, colors.iconItem, colors.cursorItem};
        for (int i = 0; i < items.length; i++) {
            click(items[i]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView palette = dialog.findViewById(R.id.color_palette);
            // Row i picks swatch i + 3, so each row stores a different palette colour; the cursor
            // row, for example, gets PALETTE_COLORS[5].
            int color = ColorPaletteDialog.PALETTE_COLORS[i + 3];
            click(palette.findViewHolderForAdapterPosition(i + 3).itemView.findViewById(R.id.color));
            // One swatch click both stores the colour and closes the dialog.
            assertFalse(dialog.isShowing());
            assertEquals(color, new int[]{App.panelColor, App.iconColor, App.cursorColor}[i]);
            assertEquals(color, new int[]{colors.colorPreview.outerColor, colors.colorPreview.selectedColor,
                    colors.colorPreview.shadowColor}[i]);
        }
        // Cleared before the reload, so the swatch-5 value that comes back can only be the stored
        // one.
        App.cursorColor = 0;
        createAppAgain();
        assertEquals(ColorPaletteDialog.PALETTE_COLORS[5], App.cursorColor);

        click(row(colors, R.string.menu_item_reset_colors));
        assertEquals(ContextCompat.getColor(activity, R.color.gray_panel), App.panelColor);
        assertEquals(ContextCompat.getColor(activity, R.color.white_icon), App.iconColor);
        assertEquals(ContextCompat.getColor(activity, R.color.blue_cursor), App.cursorColor);
    }

    @Test
    public void colourItemOfAFreeUserOpensThePurchasePage() {
        click(openAppearance().colorItem);
        // A colour row, here the icon row, is locked for a free user.
        click(((ColorsPanel) pager.screens[2]).iconItem);
        assertPurchasePage(3);
    }

    @Test
    public void transparentAndCircularSwitchesAreStored() {
        unlock();
        AppearanceScreen appearance = openAppearance();
        click(appearance.transparentItem);
        assertEquals(0.9f, App.transparency, 0f);
        boolean circular = App.buttonCircular;
        click(appearance.buttonShapeItem);
        // The shape switch flips whatever the shape was, so the test holds for either starting
        // value.
        assertEquals(!circular, App.buttonCircular);

        createAppAgain();
        assertEquals(0.9f, App.transparency, 0f);
        assertEquals(!circular, App.buttonCircular);
    }

    /** Drags the slider's thumb to the given fraction of its width and lets go. */
    private static void drag(CrystalSeekbar bar, float fraction) {
        // A bar that has not been laid out has width 0, so a 400 by 60 layout gives the thumb room
        // to move.
        if (bar.getWidth() == 0) bar.layout(0, 0, 400, 60);
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // Down at x 0, then a move to the given fraction of the width (0.5 of 400 is x 200); the
        // up event is left to release so the test can check the state mid-drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, bar.getWidth() * fraction, y, 0));
    }

    private static void release(CrystalSeekbar bar) {
        long t = SystemClock.uptimeMillis();
        // Up ends the drag, and idling then runs whatever the release posted.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    @Test
    public void sizeAndSpeedSlidersShowDraggedValuesAndStoreThemOnRelease() {
        unlock();
        AppearanceScreen appearance = openAppearance();
        click(appearance.buttonSizeItem);
        Dialog dialog = ShadowDialog.getLatestDialog();
        CrystalSeekbar bar = dialog.findViewById(R.id.seekbar);
        TextView value = dialog.findViewById(R.id.textViewValue);
        int size = App.buttonSize;
        String before = value.getText().toString();
        drag(bar, 0.5f);
        String shown = value.getText().toString();
        // During the drag the shown value changes but the stored size does not; only the release
        // stores it.
        assertNotEquals(before, shown);
        assertEquals(size, App.buttonSize);
        release(bar);
        int dragged = bar.getSelectedMinValue().intValue();
        assertEquals(dragged, App.buttonSize);
        assertEquals(shown, value.getText().toString());

        click(dialog.findViewById(R.id.buttonClose));
        assertFalse(dialog.isShowing());

        click(appearance.speedItem);
        dialog = ShadowDialog.getLatestDialog();
        bar = dialog.findViewById(R.id.seekbar);
        drag(bar, 0.8f);
        release(bar);
        // Two plus clicks and one minus leave the speed one above the dragged value, so a dragged
        // 80 ends as 81.
        int speed = bar.getSelectedMinValue().intValue() + 1;
        click(dialog.findViewById(R.id.buttonPlus));
        click(dialog.findViewById(R.id.buttonPlus));
        click(dialog.findViewById(R.id.buttonSubtract));
        assertEquals(speed, bar.getSelectedMinValue().intValue());
        // Speed s is stored as (100 - s) * 5 ms, so 81 gives 95.
        assertEquals((100 - speed) * 5, App.animationDuration);
        assertEquals(activity.getString(R.string.unit_percent, speed),
                ((TextView) appearance.speedItem.findViewById(R.id.infoTextView)).getText().toString());

        createAppAgain();
        assertEquals((100 - speed) * 5, App.animationDuration);
    }

    @Test
    public void animationStyleCollapseAndKeepAliveAreStored() {
        click(openAppearance().animationStyleItem);
        MiscSettingsScreen misc = (MiscSettingsScreen) pager.screens[2];
        click(row(misc, R.string.menu_item_animation_style_1));
        assertEquals(0, App.animationStyle);
        click(row(misc, R.string.menu_item_collapse_before_action));
        assertFalse(App.collapseFirst);

        // without the overlay and notification permissions the keep-alive page opens instead
        click(misc.secondView);
        assertFalse(App.keepAlive);
        assertTrue(pager.screens[3] instanceof KeepAlivePanel);
        // Goes back to the misc page at index 2 before the second attempt.
        activity.pager.setCurrentItem(2);
        idle();
        // With both permissions granted, the switch stores keepAlive as true instead of opening
        // the page.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        click(misc.secondView);
        assertTrue(App.keepAlive);

        createAppAgain();
        assertEquals(0, App.animationStyle);
        assertFalse(App.collapseFirst);
        assertTrue(App.keepAlive);
    }

    @Test
    public void languagePickIsStoredAndRecreatesTheActivityOnHome() {
        // Picks language index 2, then index 0; 2 - i is the index ticked before each pick, so
        // index 0 is ticked at first and then index 2, chosen in the first round.
        for (int i : new int[]{2, 0}) {
            click(openAppearance().animationStyleItem);
            click(((MiscSettingsScreen) pager.screens[2]).firstView);
            LanguagePanel languages = (LanguagePanel) pager.screens[3];
            assertEquals(View.VISIBLE, row(languages, LanguagePanel.languageLabelIds[2 - i]).tickView.getVisibility());

            click(row(languages, LanguagePanel.languageLabelIds[i]));
            assertEquals(LanguagePanel.languageCodes[i], App.languageLocale);
            // Picking a language recreates the activity, so the controller now holds a new
            // instance and the local fields are read again from it.
            assertNotSame(activity, controller.get());
            activity = controller.get();
            pager = activity.pagerController;
            idle();
            assertEquals(0, activity.pager.getCurrentItem());
            assertTrue(((HomePanel) pager.screens[0]).startButton.isShown());
            // Index 2 must load Japanese resources, and index 0 must load the test environment's
            // English.
            assertEquals(i == 2 ? "ja" : "en", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
        // Back from Home finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        createAppAgain();
        // The last pick, index 0, is what the reload brings back.
        assertEquals("", App.languageLocale);
    }
}
