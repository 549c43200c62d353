/*
 * Runs the floating assistive button as an accessibility service. When the service connects and
 * the app is active, it adds three overlay windows through the WindowManager: a small anchor view,
 * the draggable handle view and a full-screen CanvasFrame that draws the panel. The handle and
 * canvas share position state: moveHandle clamps coordinates to the canvas's min/max bounds and
 * moves the handle window, while snapToEdge and finishDrag animate the canvas toward its target
 * and then call showHandle to place the handle there. refreshLayout rebuilds the canvas paths,
 * bounds and tint from App's static settings, and the position is saved as fractions of the canvas
 * size.
 */
package ios.smooth.assistive.assisitivetouch;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import compat.ActionReceiver;
import androidx.core.view.GestureDetectorCompat;

import java.io.PrintStream;
import java.util.ArrayList;

import app.controls.CanvasAnimUpdateListener;
import app.controls.IconTable;
import controls.ActionAccessibilityService;
import app.controls.OverlayActionRunnable;
import app.controls.PositionTweenListener;
import app.controls.RotationListener;
import app.controls.StateAnimListener;
import app.controls.TouchOverlayView;
import app.controls.TouchTarget;

import app.appearance.IconPickerScreen;

import app.ui.appmenu.AppInfo;

import utils.AppUtils;

import shapes.PathShapes;

import broadcast.LocalBroadcastHub;
import broadcast.ReceiverRecord;

import toast.ToastHelper;

import colors.ColorFilterFactory;

public class OverlayDecor2 extends ActionAccessibilityService
{
    /**
     * Keys for App.applySetting; within this class only SETTING_KEY_ASSIGN_FAVORITE is passed, to
     * reset a favorite slot.
     */
    public static final int SETTING_KEY_BUTTON_COLOR = 1;
    public static final int SETTING_KEY_ANIMATION_STYLE = 10;
    public static final int SETTING_KEY_COLLAPSE_FIRST = 11;
    public static final int SETTING_KEY_LANGUAGE_LOCALE = 12;
    public static final int SETTING_KEY_KEEP_ALIVE = 13;
    public static final int SETTING_KEY_ASSIGN_ACTION = 14;
    public static final int SETTING_KEY_ASSIGN_TOUCH_ACTION = 15;
    public static final int SETTING_KEY_DOUBLE_TAP_TIMEOUT = 16;
    public static final int SETTING_KEY_ASSIGN_FAVORITE = 17;
    public static final int SETTING_KEY_BUTTON_SHAPE = 18;
    public static final int SETTING_KEY_PANEL_COLOR = 2;
    public static final int SETTING_KEY_ICON_COLOR = 3;
    public static final int SETTING_KEY_CURSOR_COLOR = 4;
    public static final int SETTING_KEY_DEFAULT_COLOR = 5;
    public static final int SETTING_KEY_TRANSPARENCY = 6;
    public static final int SETTING_KEY_BUTTON_SIZE = 7;
    public static final int SETTING_KEY_CORNER_SIZE = 8;
    public static final int SETTING_KEY_ANIMATION_DURATION = 9;
    public App app;
    public CanvasFrame canvasFrame;
    public Bitmap iconBitmap;
    public int iconSize;
    /**
     * Fractions of the icon size, not pixels; drawIcon multiplies them by the drawn size.
     */
    public float iconOffsetX;
    public float iconOffsetY;
    public int offsetX;
    public int offsetY;
    /**
     * Holds the status bar height plus one, or 500 when no height resource is found; addViews uses
     * it as the anchor window's x and y.
     */
    public int statusBarHeight;
    public TouchOverlayView handleView;
    public View anchorView;
    public WindowManager windowManager;
    public Display display;
    public RotationListener displayListener;
    public final int windowType = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
    public final Paint paint = new Paint();
    /**
     * Last clamped handle centre in canvas coordinates; -1 means no position yet, which makes
     * savePosition keep the stored fractions.
     */
    public int lastX = -1;
    public int lastY = -1;
    public final int[] locationBuf = new int[2];
    public final int[] tempLocation = new int[2];
    public final int[] screenLocation = new int[2];
    /**
     * Posted 10 seconds after each showHandle; showHandle and savePosition cancel any pending copy
     * first.
     */
    public final OverlayActionRunnable hideRunnable = new OverlayActionRunnable(this, 0);
    public final Rect tmpRect = new Rect();
    public final RectF tmpRectF = new RectF();
    public final ActionReceiver receiver = new ActionReceiver(2, this);

    /**
     * Static helper that reapplies every App setting to an existing decor, so canvasFrame and
     * handleView must already be built. The repositioned or resized flag reloads button sizes and
     * the icon, repositioned also re-snaps the handle, retint rebuilds the colour factory, and
     * animated plus (remeasure or retint) go to layoutPanel.
     */
    public static void refreshLayout(OverlayDecor2 decor, boolean repositioned, boolean resized, boolean animated, boolean retint, boolean remeasure) {
        decor.getClass();
        AppUtils.applyLocale(decor, App.languageLocale);
        if (resized || repositioned) {
            decor.app.updateButtonSizes();
            decor.updateIconBitmap();
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) decor.canvasFrame.getLayoutParams();
        // updateViewLayout runs only when the stored flags differ, so repeated refreshes do not
        // relayout the canvas window.
        int flags = 66840;
        if (params.flags != flags) {
            params.flags = flags;
            decor.windowManager.updateViewLayout(decor.canvasFrame, params);
        }
        WindowManager.LayoutParams handleParams = (WindowManager.LayoutParams) decor.handleView.getLayoutParams();
        CanvasFrame canvasFrame = decor.canvasFrame;
        canvasFrame.getClass();
        canvasFrame.panelSize = App.panelMaxSize;
        canvasFrame.buttonSize = App.buttonSize;
        if (retint) {
            canvasFrame.tint = new ColorFilterFactory(App.panelColor, App.iconColor);
        }
        canvasFrame.circlePath.rewind();
        canvasFrame.dotPath.rewind();
        // A circular button gets a round outline plus a centred circle of radius buttonSize/2;
        // otherwise both paths share one rounded rectangle that uses panelRadius.
        if (App.buttonCircular) {
            Path circlePath = canvasFrame.circlePath;
            float buttonSize = canvasFrame.buttonSize;
            PathShapes.addRoundShape(circlePath, buttonSize, buttonSize);
            Path dotPath = canvasFrame.dotPath;
            float cx = canvasFrame.buttonSize / 2.0F;
            dotPath.addCircle(cx, cx, cx, Path.Direction.CW);
        } else {
            PathShapes.addRoundedRect(canvasFrame.circlePath, App.panelRadius, canvasFrame.buttonSize, canvasFrame.buttonSize);
            canvasFrame.dotPath.set(canvasFrame.circlePath);
        }
        canvasFrame.fullPath.rewind();
        PathShapes.addRoundedRect(canvasFrame.fullPath, App.cornerSize, canvasFrame.panelSize, canvasFrame.panelSize);
        // The scratch and morph paths restart from the button outline, so any morph starts from
        // the new shape.
        canvasFrame.scratchPath.set(canvasFrame.circlePath);
        canvasFrame.morphPath.set(canvasFrame.circlePath);
        int margin = App.buttonMargin;
        // Keeps the handle centre a half button plus margin from every edge, e.g. buttonSize 120
        // and margin 10 give half 70, so on a 1080-wide view x ranges from 70 to 1010.
        int half = canvasFrame.buttonSize / 2 + margin;
        canvasFrame.minX = half;
        canvasFrame.minY = half;
        canvasFrame.maxX = canvasFrame.viewWidth - half;
        canvasFrame.maxY = canvasFrame.viewHeight - half;
        decor.canvasFrame.setAlpha(App.transparency);
        // Only the built-in icons ("ic_ab" or the "assistive_ic__" prefix) are tinted; any other
        // icon is drawn in its own colours.
        decor.paint.setColorFilter((App.iconName.equals("ic_ab") || App.iconName.startsWith("assistive_ic__")) ? decor.canvasFrame.tint.createFilter(1.0F) : null);
        // The handle window is resized to the button, then moved to the snap point computed from
        // the last position, with updateCanvas false so the canvas position stays untouched.
        if (repositioned) {
            handleParams.height = handleParams.width = App.buttonSize;
            int gravity = canvasFrame.computeSnapGravity(decor.lastX, decor.lastY, canvasFrame.viewWidth, canvasFrame.viewHeight);
            Point point = new Point();
            canvasFrame.computeSnapPoint(gravity, point, decor.lastX, decor.lastY);
            decor.moveHandle(point.x, point.y, false, handleParams);
        }
        canvasFrame.layoutPanel(animated, remeasure || retint);
        GestureDetectorCompat gestureDetector = decor.handleView.gestureDetector;
        if (gestureDetector != null) {
            // Long press is enabled only while a long-press action is assigned.
            gestureDetector.setIsLongpressEnabled(App.longPressAction != IconTable.ACTION_NONE);
        }
        decor.canvasFrame.invalidate();
    }

    /**
     * Sizes the icon as a fraction of the button: 0.95 for ic_ab, 0.636 for every other icon, e.g.
     * buttonSize 150 gives (int)95.4 = 95 px.
     */
    public final void updateIconBitmap() {
        int drawableId = App.iconResId;
        float scale = drawableId == R.drawable.ic_ab ? 0.95F : 0.636F;
        int scaledSize = (int) (App.buttonSize * scale);
        this.iconSize = scaledSize;
        this.iconBitmap = AppUtils.loadBitmap(this, drawableId, scaledSize, scaledSize);
        // Per-icon offsets from IconPickerScreen apply only to circular buttons that have an
        // entry; every other case falls through and resets both offsets to zero.
        if (App.buttonCircular) {
            PointF offset = (PointF) IconPickerScreen.iconOffsets.get(App.iconName);
            if (offset != null) {
                iconOffsetX = offset.x;
                iconOffsetY = offset.y;
                return;
            }
        }
        iconOffsetX = 0.0F;
        iconOffsetY = 0.0F;
    }

    /**
     * Draws the icon centred on (cx, cy). It sets the alpha on the shared paint, so the alpha
     * persists after the call. At scale 1 the bitmap is drawn unscaled; otherwise it is stretched
     * into tmpRectF.
     */
    public final void drawIcon(Canvas canvas, int alpha, float scale, float cx, float cy) {
        Paint paint = this.paint;
        paint.setAlpha(alpha);
        if (scale == 1.0F) {
            int size = this.iconSize;
            float half = size / 2.0F;
            // The offsets scale with the icon, e.g. size 96 and iconOffsetX 0.05 shift the icon
            // 4.8 px to the right.
            canvas.drawBitmap(this.iconBitmap, (cx - half) + (this.iconOffsetX * size), (cy - half) + (this.iconOffsetY * size), paint);
        } else {
            int size = this.iconSize;
            float scaled = size * scale;
            float half = scaled / 2.0F;
            Rect src = this.tmpRect;
            src.set(0, 0, size, size);
            RectF dst = this.tmpRectF;
            dst.set(cx - half, cy - half, half + cx, half + cy);
            // In the scaled branch the offset uses the scaled size, so the shift grows and shrinks
            // with the icon.
            dst.offset(this.iconOffsetX * scaled, this.iconOffsetY * scaled);
            canvas.drawBitmap(this.iconBitmap, src, dst, paint);
        }
    }

    /**
     * Steps the music stream in the given direction with the system volume UI, then copies the new
     * level and the maximum into the canvas tick fields so the panel can draw them.
     */
    @Override
    public final void adjustVolume(int direction) {
        AudioManager am = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            ToastHelper.getInstance(this).show(R.string.msg_cannot_get_audio_manager);
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            am.getStreamMinVolume(AudioManager.STREAM_MUSIC);
        }
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
        int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        CanvasFrame canvasFrame = this.canvasFrame;
        canvasFrame.tickFilled = current;
        canvasFrame.tickCount = max;
        // Only in panel state 6, it cancels the running animators and restarts a two-second alpha
        // fade from 255 to 0.
        if (canvasFrame.panelState == 6) {
            canvasFrame.cancelAnimators();
            canvasFrame.fadeAnimator = ValueAnimator.ofInt(255, 0);
            canvasFrame.fadeAnimator.setDuration(2000L);
            canvasFrame.fadeAnimator.addUpdateListener(new CanvasAnimUpdateListener(canvasFrame, 1));
            canvasFrame.fadeAnimator.addListener(new StateAnimListener(canvasFrame, 5));
            canvasFrame.fadeAnimator.start();
        }
        System.out.getClass();
    }

    /**
     * SelectAppActivity reads the slot back from extra "1", defaulting to -1.
     */
    public final void selectApp(int position) {
        Intent intent = new Intent(this.getApplicationContext(), SelectAppActivity.class);
        intent.putExtra("1", position);
        AppUtils.launchIntent(this.getApplicationContext(), intent, false);
    }

    /**
     * A slot holding the defaultFavorite placeholder opens the picker instead of launching
     * anything.
     */
    public final void launchApp(final int position) {
        AppInfo appInfo = App.favoriteApps[position];
        if (appInfo == App.defaultFavorite) {
            selectApp(position);
        } else {
            // A null entry, a null package or a missing launch intent each show "app not found"
            // and reset the slot to the placeholder, so the next tap opens the picker.
            if (appInfo != null) {
                String pkg = appInfo.packageName;
                if (pkg != null) {
                    Intent intent = this.getPackageManager().getLaunchIntentForPackage(pkg);
                    if (intent != null) {
                        AppUtils.launchIntent(this, intent, false);
                        return;
                    }
                    ToastHelper.getInstance(this).show(R.string.msg_app_not_found);
                    app.applySetting(SETTING_KEY_ASSIGN_FAVORITE, new TouchTarget(position, App.defaultFavorite));
                    return;
                }
            }
            ToastHelper.getInstance(this).show(R.string.msg_app_not_found);
            app.applySetting(SETTING_KEY_ASSIGN_FAVORITE, new TouchTarget(position, App.defaultFavorite));
        }
    }

    /**
     * Clamps the centre into [min, max] on each axis, e.g. minX 70 turns x = 20 into 70. It then
     * places the window's top-left corner half a button up and left of that centre, plus offsetX
     * and offsetY.
     */
    public final void moveHandle(int x, int y, boolean updateCanvas, WindowManager.LayoutParams paramsIn) {
        lastX = x;
        lastY = y;
        CanvasFrame canvasFrame = this.canvasFrame;
        lastX = (x <= canvasFrame.minX) ? canvasFrame.minX : ((x >= canvasFrame.maxX) ? canvasFrame.maxX : x);
        lastY = (y <= canvasFrame.minY) ? canvasFrame.minY : ((y >= canvasFrame.maxY) ? canvasFrame.maxY : y);
        int half = App.buttonSize / 2;
        WindowManager.LayoutParams params = paramsIn != null ? paramsIn : (WindowManager.LayoutParams) handleView.getLayoutParams();
        // With lastX 70 and buttonSize 120, params.x is 70 - 60 = 10 plus offsetX.
        params.x = lastX - half + offsetX;
        params.y = lastY - half + offsetY;
        windowManager.updateViewLayout(handleView, params);
        // The canvas receives the raw, unclamped x and y as both its current and previous position
        // before recomputing its bounds.
        if (updateCanvas) {
            float xf = canvasFrame.posX = x;
            float yf = canvasFrame.posY = y;
            canvasFrame.prevX = xf;
            canvasFrame.prevY = yf;
            canvasFrame.computeBounds();
        }
    }

    /**
     * Animates only one axis per call: X if it is more than 1 px from the target, else Y;
     * otherwise, or when the snap duration is 0, the handle is shown at once and the state returns
     * to 0.
     */
    public final void snapToEdge() {
        int duration = this.canvasFrame.getSnapDuration();
        CanvasFrame canvasFrame = this.canvasFrame;
        OverlayDecor2 decor = canvasFrame.decor;
        if (duration > 0) {
            canvasFrame.xSettled = true;
            canvasFrame.ySettled = true;
            canvasFrame.cancelAnimators();
            System.out.getClass();
            if (Math.abs(canvasFrame.posX - canvasFrame.targetX) > 1.0F) {
                canvasFrame.slideAnimator = ValueAnimator.ofFloat(canvasFrame.posX, canvasFrame.targetX);
                canvasFrame.slideAnimator.setDuration(duration);
                canvasFrame.slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                canvasFrame.slideAnimator.addUpdateListener(new PositionTweenListener(canvasFrame, 0));
                canvasFrame.slideAnimator.addListener(new StateAnimListener(canvasFrame, 1));
                canvasFrame.slideAnimator.start();
                canvasFrame.setState(4);
                canvasFrame.xSettled = false;
            } else if (Math.abs(canvasFrame.posY - canvasFrame.targetY) > 1.0F) {
                canvasFrame.slideAnimator = ValueAnimator.ofFloat(canvasFrame.posY, canvasFrame.targetY);
                canvasFrame.slideAnimator.setDuration(duration);
                canvasFrame.slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                canvasFrame.slideAnimator.addUpdateListener(new PositionTweenListener(canvasFrame, 1));
                canvasFrame.slideAnimator.addListener(new StateAnimListener(canvasFrame, 2));
                canvasFrame.slideAnimator.start();
                canvasFrame.setState(4);
                canvasFrame.ySettled = false;
            } else {
                decor.showHandle();
                canvasFrame.setState(0);
                canvasFrame.postInvalidateOnAnimation();
            }
        } else {
            decor.showHandle();
            canvasFrame.setState(0);
            canvasFrame.postInvalidateOnAnimation();
        }
        // The handle stays disabled until the runnable posted for the snap duration runs, so a
        // touch cannot start during the slide.
        handleView.setEnabled(false);
        handleView.postDelayed(new OverlayActionRunnable(this, 1), duration);
    }

    /**
     * Records the canvas's screen location and stops any running animation.
     */
    public final synchronized void updateLocation() {
        System.out.getClass();
        canvasFrame.getLocationOnScreen(screenLocation);
        canvasFrame.cancelAnimators();
    }

    /**
     * When snapOnDrop is false the frame resets in place and, if a double-tap action is set, starts
     * the long-press animation instead of snapping.
     */
    public final synchronized void finishDrag(boolean snapOnDrop) {
        System.out.getClass();
        CanvasFrame canvasFrame = this.canvasFrame;
        canvasFrame.getLocationOnScreen(screenLocation);
        if (!snapOnDrop) {
            canvasFrame.resetPosition();
            if (App.doubleTapAction != 0) {
                canvasFrame.startLongPressAnim();
                return;
            }
            return;
        }
        // The check uses exact float equality, so a position only 0.5 px off still goes to
        // snapToEdge, which then settles without animating.
        boolean settled = canvasFrame.posX == canvasFrame.targetX && canvasFrame.posY == canvasFrame.targetY;
        if (!settled) {
            snapToEdge();
            return;
        }
        // An already settled frame in state 3 returns to state 0; other states are left as they
        // are.
        if (canvasFrame.panelState == 3) {
            canvasFrame.setState(0);
        }
    }

    /**
     * Maps a panel slot index to its action id in App.actionIds.
     */
    public final void launchSlot(int slot) {
        performAction(App.actionIds[slot]);
    }

    /**
     * Places the handle at the canvas target and updates the canvas position too. It stores the
     * position as a fraction of the canvas size, e.g. lastX 540 on width 1080 gives 0.5, and
     * restarts the 10-second hideRunnable.
     */
    public final void showHandle() {
        moveHandle(canvasFrame.targetX, canvasFrame.targetY, true, null);
        handleView.setEnabled(true);
        App app = this.app;
        float x = (float) lastX;
        float y = (float) lastY;
        int w = canvasFrame.getWidth();
        app.buttonX = x / (float) w;
        app.buttonY = y / (float) canvasFrame.getHeight();
        handleView.removeCallbacks(hideRunnable);
        handleView.postDelayed(hideRunnable, 10000L);
    }

    /**
     * When setLocation is true and a position exists, the fractions are recomputed from lastX and
     * lastY; otherwise the existing app.buttonX and app.buttonY are written unchanged. apply()
     * writes to the preferences without blocking.
     */
    public final void savePosition(boolean setLocation) {
        handleView.removeCallbacks(hideRunnable);
        System.out.getClass();
        if (setLocation && lastX >= 0 && lastY >= 0) {
            app.buttonX = (float) lastX / (float) canvasFrame.getWidth();
            app.buttonY = (float) lastY / (float) canvasFrame.getHeight();
        }
        SharedPreferences.Editor editor = app.positionPrefs.edit();
        editor.putFloat("button_px", app.buttonX).putFloat("button_py", app.buttonY).apply();
    }

    /**
     * The icon bitmap is loaded before the paint is set up, and statusBarHeight is computed before
     * the views are built.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        AppUtils.applyLocale(this, App.languageLocale);
        this.app = (App) getApplication();
        System.out.getClass();
        WindowManager wm = (WindowManager) getSystemService("window");
        this.display = wm.getDefaultDisplay();
        this.displayListener = new RotationListener(this);
        ((DisplayManager) getSystemService("display")).registerDisplayListener(this.displayListener, new Handler());
        this.updateIconBitmap();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(App.iconColor);
        PrintStream out = System.out;
        int bw = this.iconBitmap.getWidth();
        this.iconBitmap.getHeight();
        out.getClass();
        this.windowManager = (WindowManager) this.getSystemService("window");
        View blocker = new View(this);
        this.anchorView = blocker;
        blocker.setWillNotDraw(true);
        Context context = this.getApplicationContext();
        // Looks up the platform's status_bar_height dimension by name; a result of 0 means the
        // resource does not exist.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = (resId > 0) ? context.getResources().getDimensionPixelSize(resId) : 0;
        if (statusBarHeight <= 0) {
            statusBarHeight = 500;
        } else {
            ++statusBarHeight;
        }
        this.canvasFrame = new CanvasFrame(this, this);
        this.handleView = new TouchOverlayView(this, this);
        // Must come after the CanvasFrame is created, because the filter comes from
        // canvasFrame.tint.
        paint.setColorFilter((App.iconName.equals("ic_ab") || App.iconName.startsWith("assistive_ic__")) ? canvasFrame.tint.createFilter(1.0F) : null);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.update");
        filter.addAction("action.active");
        filter.addAction("action.pause");
        // Registers the receiver directly in the hub's two maps under its lock: one record list
        // per receiver and one per action string, with the same record in both.
        LocalBroadcastHub hub = LocalBroadcastHub.getInstance(this);
        synchronized (hub.receivers) {
            ReceiverRecord record = new ReceiverRecord(receiver, filter);
            ArrayList<ReceiverRecord> list = hub.receivers.get(this.receiver);
            if (list == null) {
                list = new ArrayList<>(1);
                hub.receivers.put(this.receiver, list);
            }
            list.add(record);
            for (int i = 0; i < filter.countActions(); ++i) {
                String s = filter.getAction(i);
                ArrayList<ReceiverRecord> list2 = hub.actions.get(s);
                if (list2 == null) {
                    list2 = new ArrayList<>(1);
                    hub.actions.put(s, list2);
                }
                list2.add(record);
            }
        }
    }

    /**
     * Undoes the onCreate registration and then saves the current position. It clears
     * App.overlayDecor, records "stop" as the last event and, when keep-alive is on or its service
     * exists, tells that service to stop.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        System.out.getClass();
        ((DisplayManager) getSystemService("display")).unregisterDisplayListener(this.displayListener);
        LocalBroadcastHub hub = LocalBroadcastHub.getInstance(this);
        synchronized (hub.receivers) {
            ArrayList<ReceiverRecord> list = hub.receivers.remove(this.receiver);
            if (list != null) {
                // Each record is marked dead and removed from every action list it matched; an
                // action left with no records is dropped from the map.
                for (int i = list.size() - 1; i >= 0; --i) {
                    ReceiverRecord receiverRecord = list.get(i);
                    receiverRecord.dead = true;
                    for (int j = 0; j < receiverRecord.filter.countActions(); ++j) {
                        String action = receiverRecord.filter.getAction(j);
                        ArrayList<ReceiverRecord> list2 = hub.actions.get(action);
                        if (list2 != null) {
                            for (int k = list2.size() - 1; k >= 0; --k) {
                                ReceiverRecord receiverRecord2 = list2.get(k);
                                if (receiverRecord2.receiver == receiver) {
                                    receiverRecord2.dead = true;
                                    list2.remove(k);
                                }
                            }
                            if (list2.size() <= 0) {
                                hub.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }
        savePosition(true);
        App.overlayDecor = null;
        this.app.eventPrefs.edit().putString("service_last_event", "stop").apply();
        if (App.keepAlive || App.keepAliveService != null) {
            KeepAliveService.dispatchAction(this, "action.stop");
        }
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {

    }

    @Override
    public final void onInterrupt() {

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int rotation = newConfig.orientation;
        PrintStream out = System.out;
        float rate = display.getRefreshRate();
        out.getClass();
    }

    /**
     * Views are added only if the app is marked active, but this instance is published to
     * App.overlayDecor in either case.
     */
    @Override
    public final void onServiceConnected() {
        super.onServiceConnected();
        System.out.getClass();
        if (app.active) {
            addViews();
        }
        App.overlayDecor = this;
        this.app.eventPrefs.edit().putString("service_last_event", "start").apply();
    }

    /**
     * Recomputes the bounds and gives the canvas window the same flag value the handle window uses
     * (66824) before starting the snap animation for the given state.
     */
    public final void showFrame(int state) {
        CanvasFrame canvasFrame = this.canvasFrame;
        canvasFrame.computeBounds();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) canvasFrame.getLayoutParams();
        params.flags = 66824;
        windowManager.updateViewLayout(canvasFrame, params);
        System.out.getClass();
        canvasFrame.animateSnap(state);
    }

    /**
     * Adds the 10×10 anchor at (statusBarHeight, statusBarHeight), then the button-sized handle,
     * then the full-screen canvas. If any addView throws, the remaining views are skipped and
     * App.overlayAttached is not set, but the alpha and keep-alive steps still run.
     */
    public final void addViews() {
        System.out.getClass();
        app.setActive(true);
        try {
            WindowManager.LayoutParams blockerParams = new WindowManager.LayoutParams(10, 10, windowType, 66840, PixelFormat.TRANSLUCENT);
            blockerParams.gravity = Gravity.START | Gravity.TOP;
            blockerParams.x = statusBarHeight;
            blockerParams.y = statusBarHeight;
            windowManager.addView(anchorView, blockerParams);
            WindowManager.LayoutParams handleParams = new WindowManager.LayoutParams(App.buttonSize, App.buttonSize, windowType, 66824, PixelFormat.TRANSLUCENT);
            handleParams.gravity = Gravity.START | Gravity.TOP;
            windowManager.addView(handleView, handleParams);
            WindowManager.LayoutParams canvasParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, windowType, 66840, PixelFormat.TRANSLUCENT);
            canvasParams.gravity = Gravity.START | Gravity.TOP;
            // A canvas added again keeps its old size; zeroing it makes onSizeChanged place the
            // handle and start the reveal, as on the first add.
            canvasFrame.layout(0, 0, 0, 0);
            windowManager.addView(canvasFrame, canvasParams);
            App.overlayAttached = true;
            // Resetting to -1 marks the position as unknown until the canvas places the handle
            // again.
            lastX = -1;
            lastY = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        canvasFrame.setAlpha(App.transparency);
        if (App.keepAlive) {
            app.applyPauseState(false, false, false);
            KeepAliveService.dispatchAction(this, "action.start");
        }
    }
}
