/*
 * Static tables for every assignable action, each indexed by action id 0 to 14. The per-id arrays
 * are sized from labelResIds, so a new action needs entries in iconResIds and labelResIds, and in
 * menuOrder if it is to be listed. The hidden sets filter the list per mode.
 */
package app.controls;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ios.smooth.assistive.assisitivetouch.R;

/**
 * The action table. An action id indexes every array here; 0 is no action. Ids 1-6, 8 and 9 are
 * also the AccessibilityService global actions that they run.
 */
public final class IconTable {

    public static final int ACTION_NONE = 0;
    public static final int ACTION_BACK = 1;
    public static final int ACTION_HOME = 2;
    public static final int ACTION_RECENTS = 3;
    public static final int ACTION_NOTIFICATIONS = 4;
    public static final int ACTION_QUICK_SETTINGS = 5;
    public static final int ACTION_POWER_DIALOG = 6;
    public static final int ACTION_OPEN_MENU = 7;
    public static final int ACTION_LOCK_SCREEN = 8;
    public static final int ACTION_SCREENSHOT = 9;
    /**
     * From 10 on the ids belong to the app and have no global-action counterpart.
     */
    public static final int ACTION_VOLUME_UP = 10;
    public static final int ACTION_VOLUME_DOWN = 11;
    public static final int ACTION_FLASHLIGHT = 12;
    /** The favourite-apps page: slides to it from the open panel. */
    public static final int SPECIAL_ACTION = 13;
    /** The favourite-apps page opened straight from a gesture on the button. */
    public static final int SPECIAL_TOUCH_ACTION = 14;

    /** Default actions of grid slots 1-9 (slot 3 holds SPECIAL_ACTION, slot 5 is the centre). */
    public static final int DEFAULT_ACTION_1 = ACTION_NOTIFICATIONS;
    public static final int DEFAULT_ACTION_2 = ACTION_HOME;
    public static final int DEFAULT_ACTION_4 = ACTION_BACK;
    public static final int DEFAULT_ACTION_6 = ACTION_RECENTS;
    public static final int DEFAULT_ACTION_7 = ACTION_VOLUME_UP;
    public static final int DEFAULT_ACTION_8 = ACTION_SCREENSHOT;
    public static final int DEFAULT_ACTION_9 = ACTION_VOLUME_DOWN;
    public static final int DEFAULT_SINGLE_TAP_ACTION = ACTION_OPEN_MENU;
    /** Icon of a favourite slot with no app. */
    public static final int DEFAULT_FAVORITE_ICON = R.drawable.ic_add;

    /**
     * Three rows give the three-by-three grid of slots 1 to 9.
     */
    public static final int rowCount = 3;

    /**
     * Must hold 15 entries in id order; ids 13 and 14 share the favourites icon.
     */
    public static final int[] iconResIds = {
            R.drawable.ic_action_none3, R.drawable.ic_action_back, R.drawable.ic_action_home,
            R.drawable.ic_action_recents, R.drawable.ic_action_notifications,
            R.drawable.ic_action_quick_settings, R.drawable.ic_action_power,
            R.drawable.ic_action_menu, R.drawable.ic_action_lock, R.drawable.ic_action_screenshot,
            R.drawable.ic_action_volume_up, R.drawable.ic_action_volume_down,
            R.drawable.ic_action_flashlight, R.drawable.ic_action_favorites,
            R.drawable.ic_action_favorites};

    /**
     * Same order as iconResIds, and its length fixes the size of auxIds, delays and closesPanel.
     */
    public static final int[] labelResIds = {
            R.string.action_none, R.string.action_back, R.string.action_home,
            R.string.action_recents, R.string.action_notifications,
            R.string.action_quick_settings, R.string.action_power_dialog,
            R.string.action_open_menu, R.string.action_lock_screen, R.string.action_screenshot,
            R.string.action_volume_up, R.string.action_volume_down,
            R.string.action_flashlight, R.string.action_favorites,
            R.string.action_favorites_direct};

    /** Read beside delays by the panel; no action has one. */
    public static final int[] auxIds = new int[labelResIds.length];

    /** Non-zero: the action runs at once and the panel collapses after that many ms. */
    public static final int[] delays = new int[labelResIds.length];

    /** Actions that work inside the open panel, which therefore stays open for them. */
    public static final boolean[] closesPanel = new boolean[labelResIds.length];

    static {
        // New Java arrays are zero-filled, so auxIds and delays stay all 0 and only ids 10, 11 and
        // 13 are true in closesPanel.
        closesPanel[ACTION_VOLUME_UP] = true;
        closesPanel[ACTION_VOLUME_DOWN] = true;
        closesPanel[SPECIAL_ACTION] = true;
    }

    /** The order of the action list. */
    public static final int[] menuOrder = {
            ACTION_NONE, ACTION_OPEN_MENU, SPECIAL_TOUCH_ACTION, SPECIAL_ACTION, ACTION_HOME,
            ACTION_BACK, ACTION_RECENTS, ACTION_NOTIFICATIONS, ACTION_QUICK_SETTINGS,
            ACTION_POWER_DIALOG, ACTION_LOCK_SCREEN, ACTION_SCREENSHOT, ACTION_VOLUME_UP,
            ACTION_VOLUME_DOWN, ACTION_FLASHLIGHT};

    /**
     * menuOrder names each of the 15 ids once, so itemCount is 15.
     */
    public static final int itemCount = menuOrder.length;

    /** Not offered for a grid slot: they only make sense while the panel is closed. */
    public static final Set<Integer> hiddenForActionMode =
            new HashSet<>(Arrays.asList(ACTION_OPEN_MENU, SPECIAL_TOUCH_ACTION));

    /** Not offered for a gesture: it slides pages inside the open panel. */
    public static final Set<Integer> hiddenForGestureMode =
            Collections.singleton(SPECIAL_ACTION);

    /**
     * Empty, so no id is removed from the list in every mode.
     */
    public static final Set<Integer> hiddenAlways = Collections.emptySet();

    /** Grid slots with these actions show a blank cell and take no snap. */
    public static final Set<Integer> excludedIds = Collections.singleton(ACTION_NONE);

    /**
     * Private constructor, because the class holds only static tables.
     */
    private IconTable() {
    }
}
