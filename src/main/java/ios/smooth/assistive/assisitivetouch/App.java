/*
 * Holds the app's settings and overlay state in static fields that other components read directly.
 * onCreate fills them from three SharedPreferences files over built-in defaults. applySetting
 * changes one value, writes every setting back and then posts "action.update" with the setting
 * key. That broadcast goes through LocalBroadcastHub's receiver table and handler queue. Weak
 * references to the main activity and home panel let billing and active-state changes reach the UI
 * only while those objects still exist. onCreate must run before applySetting, updateButtonSizes
 * or setActive, because prefs is assigned there.
 */
package ios.smooth.assistive.assisitivetouch;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import app.appearance.HomePanel;
import app.controls.BillingApplication;
import app.controls.IconTable;
import app.controls.IntPair;
import app.controls.TouchTarget;
import app.ui.appmenu.AppInfo;

import broadcast.LocalBroadcastHub;
import broadcast.ReceiverRecord;

import androidx.core.content.ContextCompat;

import dispatch.PendingBroadcast;

import androidx.core.view.animation.PathInterpolatorCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Set;

import motion.PosterInterpolator;

import utils.AppUtils;

/**
 * The static fields start with the values set in the static initializer and keep them until
 * onCreate overwrites them from stored preferences.
 */
public class App extends BillingApplication {
    public static int iconResId;
    public static String iconName;
    public static int doubleTapTimeout;

    public static int panelRadius;
    public static int panelMaxSize;
    public static int cornerSize;

    public static boolean buttonCircular;
    public static int buttonSize;
    public static int panelColor;
    public static int iconColor;
    public static int cursorColor;
    public static int buttonMargin;
    public static int buttonSnapMargin;
    public static int touchSlop;

    public static float idleAlpha;
    public static float transparency;

    public static boolean interacting;
    public static boolean animating;

    public static AppInfo[] favoriteApps;
    public static AppInfo defaultFavorite;

    public static int defaultAnimDuration;
    public static int animationDuration;
    public static int overlayDuration;
    public static int animationStyle;

    public static boolean overlayAttached;

    public static OverlayDecor2 overlayDecor;
    public static KeepAliveService keepAliveService;
    public static boolean keepAlive;

    /**
     * Holds nine panel slots, with index 4 as the center. Indices 0–3 and 5–8 persist as
     * action_1–action_4 and action_6–action_9. Index 4 is never read from or written to
     * preferences, so it keeps ACTION_NONE.
     */
    public static final int[] actionIds;

    public static int singleTapAction;
    public static int doubleTapAction;
    public static int longPressAction;
    public static boolean collapseFirst;

    public static String languageLocale;
    public SharedPreferences prefs;
    public SharedPreferences positionPrefs;
    public SharedPreferences eventPrefs;

    public static final Interpolator fastOutSlowInInterpolator;
    public static final Interpolator linearOutSlowInInterpolator;
    public static final PosterInterpolator easeOutInterpolator;
    public static final AccelerateDecelerateInterpolator accelerateInterpolator;

    public Display display;

    public boolean active;
    public boolean paused;
    public boolean earlyAdopter;

    /**
     * These defaults are replaced in onCreate by button_px and button_py from positionPrefs when
     * those keys exist.
     */
    public float buttonX = 1f;
    public float buttonY = 1f / 3;

    /**
     * Weak so that a finished activity or a closed panel can be collected. Callers check both the
     * reference and the object it returns for null.
     */
    public WeakReference activityRef, homePanelRef;

    static {
        iconResId = R.drawable.ic_ab;
        iconName = "ic_ab";
        doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();

        buttonCircular = true;

        actionIds = new int[]{IconTable.DEFAULT_ACTION_1, IconTable.DEFAULT_ACTION_2, IconTable.SPECIAL_ACTION, IconTable.DEFAULT_ACTION_4, IconTable.ACTION_NONE, IconTable.DEFAULT_ACTION_6, IconTable.DEFAULT_ACTION_7, IconTable.DEFAULT_ACTION_8, IconTable.DEFAULT_ACTION_9};
        singleTapAction = IconTable.DEFAULT_SINGLE_TAP_ACTION;
        doubleTapAction = IconTable.ACTION_NONE;
        longPressAction = IconTable.DEFAULT_ACTION_6;
        collapseFirst = true;

        languageLocale = "";

        // Each is a cubic Bézier curve from (0,0) to (1,1) that uses the two given control points.
        fastOutSlowInInterpolator = PathInterpolatorCompat.create(0.21f, 0.705f, 0.245f, 1f);
        linearOutSlowInInterpolator = PathInterpolatorCompat.create(0.5f, 1f, 0.5f, 1f);
        easeOutInterpolator = new PosterInterpolator();
        accelerateInterpolator = new AccelerateDecelerateInterpolator();
    }

    public static boolean hasSpecialAction() {
        // slot 4 is the center and holds no action
        for (int i = 0; i < actionIds.length; i++) {
            if (i != 4 && actionIds[i] == IconTable.SPECIAL_ACTION) {
                return true;
            }
        }
        // The tap, double-tap and long-press slots also count SPECIAL_TOUCH_ACTION, which the grid
        // loop does not test. A grid slot holding only SPECIAL_TOUCH_ACTION therefore makes this
        // return false.
        return singleTapAction == IconTable.SPECIAL_ACTION || doubleTapAction == IconTable.SPECIAL_ACTION || longPressAction == IconTable.SPECIAL_ACTION
                || singleTapAction == IconTable.SPECIAL_TOUCH_ACTION || doubleTapAction == IconTable.SPECIAL_TOUCH_ACTION || longPressAction == IconTable.SPECIAL_TOUCH_ACTION;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Position and service-event data use their own files, apart from the main settings file
        // opened below.
        positionPrefs = getSharedPreferences("buttonPosition", android.content.Context.MODE_PRIVATE);
        eventPrefs = getSharedPreferences("serviceEvent", android.content.Context.MODE_PRIVATE);
        // One shared default AppInfo fills every favorite slot. Slot 4 stays null, so the center
        // has no favorite.
        AppInfo defF = defaultFavorite = new AppInfo(ContextCompat.getDrawable(this, IconTable.DEFAULT_FAVORITE_ICON), null, null, null, 0);
        favoriteApps = new AppInfo[]{defF, defF, defF, defF, null, defF, defF, defF, defF};
        display = ((WindowManager) getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The file name is the package name plus "_preferences". Every read below, and
        // updateButtonSizes, depends on this field being set first.
        prefs = getSharedPreferences(getPackageName() + "_preferences", android.content.Context.MODE_PRIVATE);
        active = prefs.getBoolean("active", true);

        panelMaxSize = getResources().getDimensionPixelSize(R.dimen.panelMaxSize);
        buttonSize = getResources().getDimensionPixelSize(R.dimen.panelMinSize);
        panelColor = ContextCompat.getColor(this, R.color.gray_panel);
        iconColor = ContextCompat.getColor(this, R.color.white_icon);
        cursorColor = ContextCompat.getColor(this, R.color.blue_cursor);
        buttonMargin = getResources().getDimensionPixelSize(R.dimen.buttonMargin);
        buttonSnapMargin = getResources().getDimensionPixelSize(R.dimen.buttonSnapMargin);

        // Defaults are reset here before stored preferences are laid over them, so each setting
        // falls back to the same value when its key is absent.
        idleAlpha = 0.3f;
        transparency = 1;
        defaultAnimDuration = 300;
        animationDuration = 350;
        overlayDuration = 300;
        animationStyle = 1;
        iconName = "ic_ab";
        iconResId = R.drawable.ic_ab;
        // Only a name other than the built-in "ic_ab" is looked up by drawable name. The default
        // keeps its compile-time resource id.
        iconName = prefs.getString("icon", iconName);
        if (!iconName.equals("ic_ab")) {
            iconResId = getResources().getIdentifier(iconName, "drawable", getPackageName());
        }

        buttonCircular = prefs.getBoolean("button_circular", buttonCircular);
        panelColor = prefs.getInt("panel_color", panelColor);
        iconColor = prefs.getInt("icon_color", iconColor);
        cursorColor = prefs.getInt("cursor_color", cursorColor);

        // The stored flag is a boolean. True maps to 0.9 and false leaves 1, the same mapping
        // applySetting uses.
        transparency = prefs.getBoolean("transparent", false) ? 0.9f : transparency;

        // The size is stored in dp, and -1 marks it as absent, so the panelMinSize dimension stays
        // in effect.
        float dp = prefs.getFloat("button_size", -1f);
        if (dp >= 0) {
            buttonSize = AppUtils.toPx(dp, this);
        }

        // Runs after buttonSize is final because panelRadius is derived from it. It also loads the
        // stored corner size.
        updateButtonSizes();

        animationDuration = prefs.getInt("animation_duration", animationDuration);
        animationStyle = prefs.getInt("animation_style", animationStyle);

        collapseFirst = prefs.getBoolean("collapse_first", collapseFirst);
        keepAlive = prefs.getBoolean("keep_alive", keepAlive);
        languageLocale = prefs.getString("language_local", "");

        // Preference keys are 1-based: index 0 reads action_1, and index 8 reads action_9.
        actionIds[0] = prefs.getInt("action_1", actionIds[0]);
        actionIds[1] = prefs.getInt("action_2", actionIds[1]);
        actionIds[2] = prefs.getInt("action_3", actionIds[2]);
        actionIds[3] = prefs.getInt("action_4", actionIds[3]);
        actionIds[5] = prefs.getInt("action_6", actionIds[5]);
        actionIds[6] = prefs.getInt("action_7", actionIds[6]);
        actionIds[7] = prefs.getInt("action_8", actionIds[7]);
        actionIds[8] = prefs.getInt("action_9", actionIds[8]);
        singleTapAction = prefs.getInt("action_single_tap", singleTapAction);
        doubleTapAction = prefs.getInt("action_double_tap", doubleTapAction);
        longPressAction = prefs.getInt("action_long_press", longPressAction);
        doubleTapTimeout = prefs.getInt("double_tap_timeout", doubleTapTimeout);

        for (int i = 0; i < favoriteApps.length; ++i) {
            if (i == 4) {
                continue;
            }
            // Keys are 1-based: slot 0 reads fav_app_1. A missing key puts back the shared default
            // rather than leaving an earlier entry.
            String name = prefs.getString("fav_app_" + (i + 1), null);
            if (name == null) {
                favoriteApps[i] = defF;
            } else {
                favoriteApps[i] = new AppInfo(name);
            }
        }

        earlyAdopter = prefs.getBoolean("early_adopters", false);
        buttonX = positionPrefs.getFloat("button_px", buttonX);
        buttonY = positionPrefs.getFloat("button_py", buttonY);
        // The touch slop is scaled to this device's density.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    @Override
    public void onBillingUpdated() {
        // connecting is the inherited flag that isRunning reads, so after this call isRunning
        // returns true.
        connecting = true;
        if (activityRef == null) {
            return;
        }
        // The referent is cast to MainActivity, so activityRef must only ever hold that activity.
        MainActivity activity = (MainActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        activity.launchPendingStart();
    }

    public void setActive(boolean active) {
        this.active = active;
        // The value is saved before the panel is updated, so it is stored even when no panel is
        // alive.
        prefs.edit().putBoolean("active", active).apply();

        HomePanel panel = homePanelRef != null ? (HomePanel) homePanelRef.get() : null;
        if (panel != null) {
            panel.updateStartButton(this.active);
        }
    }

    public void applySetting(int key, Object value) {
        // A null value changes nothing: no field is set, nothing is saved and no broadcast is
        // sent.
        if (value == null) {
            return;
        }
        // key 0 selects the button icon
        if (key == 0) {
            String icon = value.toString();
            // Unlike onCreate, every name is resolved by lookup here, including "ic_ab".
            int resId = getResources().getIdentifier(icon, "drawable", getPackageName());
            iconResId = resId;
            iconName = icon;
        } else if (key == OverlayDecor2.SETTING_KEY_BUTTON_SHAPE) {
            buttonCircular = (Boolean) value;
        } else if (key == OverlayDecor2.SETTING_KEY_PANEL_COLOR) {
            panelColor = (Integer) value;
        } else if (key == OverlayDecor2.SETTING_KEY_ICON_COLOR) {
            iconColor = (Integer) value;
        } else if (key == OverlayDecor2.SETTING_KEY_CURSOR_COLOR) {
            cursorColor = (Integer) value;
        } else if (key == OverlayDecor2.SETTING_KEY_DEFAULT_COLOR) {
            // The value is ignored. All three colors go back to their resource defaults.
            panelColor = ContextCompat.getColor(this, R.color.gray_panel);
            iconColor = ContextCompat.getColor(this, R.color.white_icon);
            cursorColor = ContextCompat.getColor(this, R.color.blue_cursor);
        } else if (key == OverlayDecor2.SETTING_KEY_TRANSPARENCY) {
            transparency = (Boolean) value ? 0.9f : 1;
        } else if (key == OverlayDecor2.SETTING_KEY_BUTTON_SIZE) {
            buttonSize = (Integer) value;
        } else if (key == OverlayDecor2.SETTING_KEY_CORNER_SIZE) {
            cornerSize = (Integer) value;
        } else if (key == OverlayDecor2.SETTING_KEY_ANIMATION_DURATION) {
            // The value arrives as a boxed Float and is truncated; for example, 350.7f gives 350.
            animationDuration = (int) (float) (Float) value;
        } else if (key == OverlayDecor2.SETTING_KEY_ANIMATION_STYLE) {
            animationStyle = (Integer) value;
        } else if (key == OverlayDecor2.SETTING_KEY_COLLAPSE_FIRST) {
            collapseFirst = (Boolean) value;
        } else if (key == OverlayDecor2.SETTING_KEY_LANGUAGE_LOCALE) {
            languageLocale = (String) value;
        } else if (key == OverlayDecor2.SETTING_KEY_KEEP_ALIVE) {
            keepAlive = (Boolean) value;
        } else if (key == OverlayDecor2.SETTING_KEY_ASSIGN_ACTION || key == OverlayDecor2.SETTING_KEY_ASSIGN_TOUCH_ACTION) {
            // start is the slot and end is the action id. Slots 9, 10 and 11 are the tap,
            // double-tap and long-press gestures. Any other start indexes actionIds directly, so
            // it must lie in 0–8.
            IntPair actionPair = (IntPair) value;
            int position = actionPair.start;
            int action = actionPair.end;
            switch (position) {
                case 9: // single tap
                    singleTapAction = action;
                    break;
                case 10: // double tap
                    doubleTapAction = action;
                    break;
                case 11: // long press
                    longPressAction = action;
                    break;
                default:
                    actionIds[position] = action;
            }
        } else if (key == OverlayDecor2.SETTING_KEY_DOUBLE_TAP_TIMEOUT) {
            doubleTapTimeout = (Integer) value;
        } else if (key == OverlayDecor2.SETTING_KEY_ASSIGN_FAVORITE) {
            // position indexes favoriteApps directly, with the same 0–8 range as the action slots.
            TouchTarget favItem = (TouchTarget) value;
            favoriteApps[favItem.position] = favItem.target;
        }

        // Every setting is written on each call, not only the changed one, so the stored file
        // always matches the static fields.
        prefs.edit().putString("icon", iconName)

                // Appearance
                .putInt("panel_color", panelColor)
                .putBoolean("button_circular", buttonCircular)
                .putInt("icon_color", iconColor)
                .putInt("cursor_color", cursorColor)
                .putBoolean("transparent", transparency < 1)
                .putFloat("button_size", AppUtils.toDp(buttonSize, this))
                .putFloat("corner_size", AppUtils.toDp(cornerSize, this))

                // Animation
                .putInt("animation_duration", animationDuration)
                .putInt("animation_style", animationStyle)

                // Functionality
                .putBoolean("collapse_first", collapseFirst)
                .putString("language_local", languageLocale)
                .putBoolean("keep_alive", keepAlive)

                // Action Id
                .putInt("action_1", actionIds[0])
                .putInt("action_2", actionIds[1])
                .putInt("action_3", actionIds[2])
                .putInt("action_4", actionIds[3])
                .putInt("action_6", actionIds[5])
                .putInt("action_7", actionIds[6])
                .putInt("action_8", actionIds[7])
                .putInt("action_9", actionIds[8])
                .putInt("action_single_tap", singleTapAction)
                .putInt("action_double_tap", doubleTapAction)
                .putInt("action_long_press", longPressAction)
                .putInt("double_tap_timeout", doubleTapTimeout)

                // Favorite apps
                .putString("fav_app_1", favoriteApps[0].packageName)
                .putString("fav_app_2", favoriteApps[1].packageName)
                .putString("fav_app_3", favoriteApps[2].packageName)
                .putString("fav_app_4", favoriteApps[3].packageName)
                .putString("fav_app_6", favoriteApps[5].packageName)
                .putString("fav_app_7", favoriteApps[6].packageName)
                .putString("fav_app_8", favoriteApps[7].packageName)
                .putString("fav_app_9", favoriteApps[8].packageName)

                .apply();

        // Receivers are told which key changed only after the new values are saved.
        sendLocalBroadcast("action.update", key);
    }

    /**
     * True once onBillingUpdated has run or the early_adopters preference is set.
     */
    public boolean isRunning() {
        return connecting || earlyAdopter;
    }

    public void sendLocalBroadcast(String action, int key) {
        Intent data = new Intent(action);
        data.putExtra("key", key);
        LocalBroadcastHub hub = LocalBroadcastHub.getInstance(this);
        // Match the intent against the registered filters and queue it for the handler
        synchronized (hub.receivers) {
            String intentAction = data.getAction();
            String type = data.resolveTypeIfNeeded(hub.appContext.getContentResolver());
            Uri uri = data.getData();
            String scheme = data.getScheme();
            Set<String> categories = data.getCategories();
            boolean debug = (data.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) {
                Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + data);
            }
            // Only records registered for this exact action are examined. With no entry, the
            // broadcast is silently dropped.
            ArrayList<ReceiverRecord> entries = hub.actions.get(data.getAction());
            if (entries != null) {
                if (debug) {
                    Log.v("LocalBroadcastManager", "Action list: " + entries);
                }
                ArrayList<ReceiverRecord> matched = null;
                for (int i = 0; i < entries.size(); i++) {
                    ReceiverRecord receiver = entries.get(i);
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Matching against filter " + receiver.filter);
                    }
                    // broadcasting marks a record already taken in this pass, so each record is
                    // queued at most once per broadcast.
                    if (receiver.broadcasting) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "  Filter's target already added");
                        }
                    } else {
                        int match = receiver.filter.match(intentAction, type, scheme, uri, categories, "LocalBroadcastManager");
                        // IntentFilter.match returns a non-negative value on a match and one of
                        // the negative NO_MATCH_* codes otherwise.
                        if (match >= 0) {
                            if (debug) {
                                Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
                            }
                            if (matched == null) {
                                matched = new ArrayList<>();
                            }
                            matched.add(receiver);
                            receiver.broadcasting = true;
                        } else if (debug) {
                            String reason;
                            switch (match) {
                                case IntentFilter.NO_MATCH_CATEGORY:
                                    reason = "category";
                                    break;
                                case IntentFilter.NO_MATCH_ACTION:
                                    reason = "action";
                                    break;
                                case IntentFilter.NO_MATCH_DATA:
                                    reason = "data";
                                    break;
                                case IntentFilter.NO_MATCH_TYPE:
                                    reason = "type";
                                    break;
                                default:
                                    reason = "unknown reason";
                                    break;
                            }
                            Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                        }
                    }
                }
                if (matched != null) {
                    for (int i = 0; i < matched.size(); i++) {
                        // Flags are cleared before queuing so that the next broadcast can match
                        // these records again.
                        matched.get(i).broadcasting = false;
                    }
                    hub.pendingBroadcasts.add(new PendingBroadcast(data, matched));
                    // One message 1 is kept pending at most. Broadcasts queued while it waits are
                    // added to pendingBroadcasts without posting another message.
                    if (!hub.handler.hasMessages(1)) {
                        hub.handler.sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    public void applyPauseState(boolean pause, boolean sendBroadcast, boolean notifyService) {
        paused = pause;
        if (notifyService) {
            // notifyService takes precedence. When both flags are false, only the paused field
            // changes.
            KeepAliveService.dispatchAction(this, pause ? "action.pause" : "action.resume");
        } else if (sendBroadcast) {
            // The broadcast key encodes the state: 0 means paused and 1 means resumed.
            sendLocalBroadcast("action.pause", pause ? 0 : 1);
        }
    }

    public void updateButtonSizes() {
        // Example: a buttonSize of 120 px gives 120 / 2.29 ≈ 52.4, truncated to 52.
        panelRadius = (int) (buttonSize / 2.29f);
        // The dimension value is set first and then replaced by the stored dp value when one is
        // present. A value of -1 means none is stored.
        cornerSize = getResources().getDimensionPixelSize(R.dimen.panelCornerSize);
        float dp = prefs.getFloat("corner_size", -1f);
        if (dp >= 0) cornerSize = AppUtils.toPx(dp, this);
    }
}
