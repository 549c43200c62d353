/*
 * Shows a floating button on a full-window overlay view and opens it into a 3x3 panel: one grid of
 * actions, one of favorite apps, with the centre cell blank or holding a back icon. panelState
 * picks what onDraw paints and how onTouchEvent reacts: 0 is the collapsed button, 2 the opening
 * reveal, 3 and 4 a moving dot, 5 to 7 the action grid, 9, 11 and 12 the app grid, and 8 and 10 a
 * slide between pre-rendered grid bitmaps. onSizeChanged and layoutPanel derive sizes and bounds
 * from the view size and the decor's last button position. animateSnap and slideToSide start
 * ValueAnimators whose listeners update the fields onDraw reads. A touch on a grid selects a cell,
 * and handleItemClick then launches a slot or app, switches grids, or runs the collapse runnable.
 */
package ios.smooth.assistive.assisitivetouch;

import androidx.core.math.MathUtils;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Interpolator;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.animation.PathInterpolatorCompat;

import app.ui.appmenu.AppInfo;

import colors.ColorFilterFactory;

import app.controls.BaseOverlayView;
import app.controls.CanvasAnimUpdateListener;
import app.controls.CenterTweenListener;
import app.controls.FrameActionRunnable;
import app.controls.IconGridPainter;
import app.controls.IconTable;
import app.controls.PositionTweenListener;
import app.controls.RippleUpdateListener;
import app.controls.ScheduledAction;
import app.controls.StateAnimListener;
import app.controls.TransitionEndListener;
import app.controls.WavePathCache;

import geometry.PathArray;

import shapes.PathShapes;

import utils.AppUtils;

/**
 * Registered as its own long-click listener in the constructor; the click callback is empty, so
 * taps are handled in onTouchEvent.
 */
public class CanvasFrame extends BaseOverlayView implements View.OnClickListener, View.OnLongClickListener {
    public static final float[] easeTable = new float[]{
            0, 136.4f, 165.5f, 181.8f, 191.6f, 197.1f, 199.6f, 199.9f, 199.5f, 198.6f, 197.2f,
            195.4f, 193.2f, 190.5f, 187.4f, 184.1f, 180.3f, 176.3f, 171.8f, 167.1f, 162.1f, 156.8f,
            151.2f, 145.3f, 139.1f, 132.7f, 126.1f, 119.2f, 112f, 104.6f, 97, 89.3f, 81.3f, 73f,
            64.7f, 56, 47.3f, 38.3f, 29.1f, 19.8f, 10.4f, 0};
    public final App app;
    public final RectF tmpRect = new RectF();
    /**
     * Has zero width, so drawPanel can pass it in place of prevRect or highlightRect to skip those
     * layers.
     */
    public final RectF zeroRect = new RectF(0, 0, 0, 0);
    public final Paint paint = new Paint();
    public final Rect srcRect = new Rect();
    public final RectF primaryDest = new RectF();
    public final RectF secondaryDest = new RectF();
    public final Rect itemRect = new Rect();
    public final TextPaint textPaint = new TextPaint();
    public final RectF prevRect = new RectF();
    public final RectF currentRect = new RectF();
    public final RectF highlightRect = new RectF();
    /**
     * One bitmap per action-grid cell, indexed row * 3 + col. layoutPanel never fills index 4, so
     * the centre stays null and counts as an empty cell for touch selection and updateItemRect.
     */
    public final Bitmap[] itemBitmaps = new Bitmap[9];
    public final RectF rectScratch = new RectF();
    /**
     * The second control point's y of 1.135 lets the eased fraction pass 1 before settling at the
     * end.
     */
    public final Interpolator overshootInterpolator = PathInterpolatorCompat.create(.07f, 1.135f, .485f, 1.005f);
    public final Rect innerRect = new Rect();
    public final Rect outerRect = new Rect();
    public final RectF panelRect = new RectF();
    /**
     * Button centre in view pixels, -1 until the first updatePosition. prevX and prevY hold the
     * previous centre, and onDraw draws the dot's trail only when both are above 0.
     */
    public float posX = -1, posY = -1;
    public float prevX = -1, prevY = -1;
    /**
     * Clamp bounds for the button centre, set in onSizeChanged to half a button plus buttonMargin
     * in from each edge.
     */
    public int minX, maxX, minY, maxY;
    /**
     * -1 until the constructor's setState(0). The values used are 0 and 2 to 12, and
     * getCurrentPanelType groups them into the two grids.
     */
    public int panelState = -1;
    /**
     * 1 after scheduleFadeOut has armed hideRunnable; setState puts it back to 0 when the button
     * leaves state 0.
     */
    public int hidden = 0;
    public int collapseTolerance = -1;
    public ValueAnimator fadeAnimator;
    public float strokeWidth;
    public Paint strokePaint;
    /**
     * primaryAlpha and secondaryAlpha fade the two bitmaps in states 8 and 10. highlightAlpha is
     * set to 120 on touch down and animated by startPulse.
     */
    public int primaryAlpha, secondaryAlpha, highlightAlpha;
    public final Point snapPoint = new Point();
    public boolean dragSnapPending;
    public long eventTime;
    /**
     * Snap destination written by getSnapDuration, and reset to the current position by
     * layoutPanel.
     */
    public int targetX, targetY;
    /**
     * Set on touch down and cleared once the finger moves past touchSlop or a long press happens;
     * only a pending tap triggers on release.
     */
    public boolean tapPending;
    public float downX, downY;
    public Bitmap primaryBitmap;
    public Bitmap secondaryBitmap;
    /**
     * showHandleIfSettled acts only when both are true.
     */
    public boolean xSettled, ySettled;
    public IconGridPainter panelRenderer;
    public float scale = 1f;
    public boolean centerPanelX;
    public boolean touchActive;
    /**
     * -1 means no cell; otherwise row * 3 + col of the touched cell, and only when that cell has a
     * bitmap.
     */
    public int selectedIndex = -1;
    /**
     * Built lazily by buildItemBitmaps, either from layoutPanel or on the first slideToSide.
     */
    public Bitmap[] altItemBitmaps = null;
    public ValueAnimator pulseAnimator;
    public Path circlePath;
    public WavePathCache pathCache;
    public final OverlayDecor2 decor;
    /**
     * Set in layoutPanel from panelSize. Example: panelSize 600 gives itemGap 600 / 3 * 0.14 = 28
     * and itemSize (600 - 56) / 3 = 181.
     */
    public float itemGap;
    public int itemSize;
    public IconGridPainter altRenderer;
    public ColorFilterFactory tint;
    public Path morphPath;
    public int panelSize, buttonSize, marginV, marginH;
    /**
     * Centre of the grid cell nearest the button, chosen by animateSnap.
     */
    public float snapX, snapY;
    /**
     * Alpha for the overlay icon drawn over a grid. onDraw sets it to 0 in states 6 and 9 and
     * fades it with panel growth in states 7 and 12; states 5 and 11 keep the last value.
     */
    public int pageAlpha;
    public Path dotPath;
    public Path fullPath;
    /**
     * Current width of the morphing shape in state 2; at buttonSize or panelSize onDraw reuses the
     * prebuilt paths.
     */
    public float morphSize;
    public ValueAnimator alphaAnimator;
    /**
     * tickCount, tickFilled and tickAlpha drive the segmented bar drawn over the action grid in
     * state 6.
     */
    public int tickCount;
    public int tickFilled;
    public int tickAlpha;
    public int viewWidth;
    public int viewHeight;
    public Path scratchPath;
    /**
     * Radius of the stroked circle drawn in state 2.
     */
    public float circleRadius;
    public ValueAnimator longPressAnimator;
    public boolean longPressed;
    public boolean centerPanelY;
    /**
     * Centre of the button rect (outerRect), where drawPanel draws the overlay icon and from which
     * animateSnap measures distances.
     */
    public float anchorX;
    public float anchorY;
    public Path highlightPath;
    public ValueAnimator slideAnimator;
    public final FrameActionRunnable hideRunnable = new FrameActionRunnable(this, 0);
    public final FrameActionRunnable collapseRunnable = new FrameActionRunnable(this, 2);
    /**
     * Assigned after the constructor's setState(0), so onTouchEvent null-checks it. It runs its
     * task on the third quick tap outside panelRect.
     */
    public final ScheduledAction tripleTapDetector;

    /**
     * panelSize starts at App.panelMaxSize and can shrink in onSizeChanged. setState(0) runs
     * before tripleTapDetector is assigned and schedules the first fade-out, since hidden starts
     * at 0.
     */
    public CanvasFrame(Context c, OverlayDecor2 d) {
        super(c);
        Paint borderPaint = new Paint();
        Paint fillPaint = new Paint();
        new ArgbEvaluator();
        new StateAnimListener(this, 3);
        new RectF();
        decor = d;
        app = (App) d.getApplication();
        panelSize = App.panelMaxSize;
        buttonSize = App.buttonSize;
        marginV = getResources().getDimensionPixelSize(R.dimen.panelMarginVertical);
        marginH = getResources().getDimensionPixelSize(R.dimen.panelMarginHorizontal);

        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Roboto-Regular.ttf"));

        borderPaint.setColor(Color.GREEN);
        borderPaint.setStrokeWidth(3f);
        borderPaint.setStyle(Paint.Style.STROKE);
        tint = new ColorFilterFactory(App.panelColor, App.iconColor);

        // circlePath is the button shape and dotPath the collapsed or dragged shape, a circle or
        // the same rounded rect. fullPath is the open panel, and scratchPath and morphPath start
        // as copies of the button shape.
        circlePath = new Path();
        dotPath = new Path();
        if (App.buttonCircular) {
            PathShapes.addRoundShape(circlePath, buttonSize, buttonSize);
            dotPath.addCircle(buttonSize / 2f, buttonSize / 2f, buttonSize / 2f, Path.Direction.CW);
        } else {
            PathShapes.addRoundedRect(circlePath, App.panelRadius, buttonSize, buttonSize);
            dotPath.set(circlePath);
        }
        fullPath = new Path();
        PathShapes.addRoundedRect(fullPath, App.cornerSize, panelSize, panelSize);

        scratchPath = new Path(circlePath);
        morphPath = new Path(circlePath);
        // Keyed by the same five values that layoutPanel compares, so the cache is rebuilt when
        // any of them changes.
        pathCache = new WavePathCache(App.buttonCircular, buttonSize, panelSize, App.panelRadius, App.cornerSize);

        setOnLongClickListener(this);
        setState(0);
        tripleTapDetector = new ScheduledAction(new FrameActionRunnable(this, 1));
    }

    /**
     * Moves a square of side size from from's top-left toward to's top-left. Example: from (0,0),
     * to (100,40), fraction 0.25, size 50 gives (25, 10, 75, 60).
     */
    public static void lerpRect(CanvasFrame frame, RectF out, float size, float fraction, Rect from, Rect to) {
        int fromLeft = from.left;
        int toLeft = to.left;
        int fromTop = from.top;
        int toTop = to.top;
        float nl = (toLeft - fromLeft) * fraction + fromLeft;
        float nt = (toTop - fromTop) * fraction + fromTop;
        out.set(nl, nt, nl + size, size + nt);
    }

    public static int panelTypeOf(CanvasFrame frame) {
        return frame.getCurrentPanelType();
    }

    /**
     * Acts only when both xSettled and ySettled are set. It locks the same monitor as
     * scheduleFadeOut.
     */
    public static void showHandleIfSettled(CanvasFrame frame) {
        // setState(0) may call scheduleFadeOut, which locks the same monitor; Java monitors are
        // reentrant, so this doesn't block.
        synchronized (frame) {
            if (frame.xSettled && frame.ySettled) {
                frame.decor.showHandle();
                frame.setState(0);
                frame.postInvalidateOnAnimation();
            }
        }
    }

    /**
     * Stores the old centre as the previous one, then clamps the new centre into the bounds from
     * onSizeChanged and truncates it to whole pixels. Example: x 5 with minX 80 gives posX 80.
     * newState -1 keeps the current state.
     */
    public final void updatePosition(float x, float y, int newState) {
        prevX = posX;
        prevY = posY;
        posX = MathUtils.clamp(x, minX, maxX);
        float clampedY = MathUtils.clamp(y, minY, maxY);

        posX = (int) posX;
        posY = (int) clampedY;

        // Calling setState only on a real change keeps its fade-timer and window-flag logic from
        // running again for the same state.
        if (newState != -1 && newState != panelState) {
            setState(newState);
        }
        postInvalidateOnAnimation();
    }

    /**
     * Only slideAnimator, fadeAnimator and alphaAnimator are cancelled; pulseAnimator and
     * longPressAnimator keep running.
     */
    public final void cancelAnimators() {
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
    }

    /**
     * Needs itemSize from layoutPanel and a non-null favoriteApps entry for every cell except 4.
     * The default favorite is tinted with iconColor, while color 0 keeps the other icons' own
     * colours. The centre gets a back icon with no label, which renderItemBitmap turns into an
     * icon-only square.
     */
    public final void buildItemBitmaps() {
        altItemBitmaps = new Bitmap[9];
        for (int i = 0; i < 9; i++) {
            if (i == 4) continue;
            AppInfo v = (App.favoriteApps[i]);
            altItemBitmaps[i] = renderItemBitmap(
                    v == App.defaultFavorite ? App.iconColor : 0,
                    v.icon,
                    v.label);
        }
        altItemBitmaps[4] = renderItemBitmap(
                App.iconColor,
                ContextCompat.getDrawable(getContext(), R.drawable.ic_back),
                null);
        altRenderer = new IconGridPainter(decor, null, itemSize, itemGap, altItemBitmaps, 1);
    }

    /**
     * A null name means no label. The ic_action_none3 id yields a null drawable, so
     * renderItemBitmap returns a blank ALPHA_8 bitmap used as a placeholder.
     */
    public final Bitmap makeItemBitmap(int iconResId, int nameResId) {
        return renderItemBitmap(-1,
                iconResId == R.drawable.ic_action_none3 ? null : ContextCompat.getDrawable(getContext(), iconResId),
                nameResId != -1 ? getResources().getString(nameResId) : null
        );
    }

    /**
     * Snaps the current centre with getButtonSnapGravity and stores the target in targetX and
     * targetY. The duration scales with the larger axis distance up to half a button. Example:
     * buttonSize 120 and a 30 px distance give overlayDuration * 30 / 60, or half; 1 px or less
     * gives 0, and over 60 px the full duration.
     */
    public int getSnapDuration() {
        int g = getButtonSnapGravity();
        computeSnapPoint(g, snapPoint, posX, posY);
        targetX = snapPoint.x;
        targetY = snapPoint.y;
        int dx = (int) Math.abs(posX - targetX);
        int dy = (int) Math.abs(posY - targetY);
        int maxDelta = Math.max(dx, dy);
        if (maxDelta <= 1) return 0;
        if (maxDelta > buttonSize / 2) return App.overlayDuration;
        return App.overlayDuration * maxDelta / (buttonSize / 2);
    }

    /**
     * Uses 90% of itemSize as the content width (av) and an icon 3/5 of that, centred
     * horizontally. Example: itemSize 181 gives av 162, iconSize 97, iconOffsetPx 42 and pad 9.5.
     * The result is an icon-only square, a blank bitmap when there is no drawable, or an icon
     * above a label of up to two ellipsized lines.
     */
    public final Bitmap renderItemBitmap(int color, Drawable drawable, String label) {
        int width, height;
        int av = (int) (itemSize * 0.9f);
        int iconSize = av * 3 / 5;
        int iconOffsetPx = Math.round((itemSize - iconSize) / 2f);
        float pad = (itemSize - av) / 2f;
        boolean noDrawable = drawable == null;
        if (label == null && !noDrawable) {
            width = itemSize;
            height = itemSize;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Color 0 clears any tint so the drawable draws its own colours; the tint is cleared
            // again after drawing, so the drawable is left untinted for its next use.
            if (color == 0)
                DrawableCompat.setTintList(drawable, null);
            else DrawableCompat.setTint(drawable, color);
            drawable.setBounds(iconOffsetPx, iconOffsetPx, iconOffsetPx + iconSize, iconOffsetPx + iconSize);
            drawable.draw(canvas);
            DrawableCompat.setTintList(drawable, null);
            return bitmap;
        }
        // Example: av 162 and iconSize 97 give textSize 61, and the paint uses 61 / 2.2, about
        // 27.7 px.
        int textSize = (int) ((av - iconSize) * 0.95f);
        // Past the early return, a missing drawable forces an empty label, so the layout below
        // never gets a null string.
        label = noDrawable ? "" : label;
        textPaint.setTextSize(textSize / 2.2f);
        // This colour is only for measuring; the text colour is set again before drawing, with 0
        // replaced by iconColor.
        textPaint.setColor(color);
        StaticLayout.Builder layoutBuilder = StaticLayout.Builder.obtain(label, 0, label.length(), textPaint, av);
        StaticLayout.Builder layoutBuilder2 = layoutBuilder.setAlignment(Layout.Alignment.ALIGN_CENTER);
        StaticLayout.Builder layoutBuilder3 = layoutBuilder2.setMaxLines(2);
        TextUtils.TruncateAt tAt = TextUtils.TruncateAt.END;
        StaticLayout layout = layoutBuilder3.setEllipsize(tAt).build();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // A missing drawable gives a one-channel bitmap that is returned undrawn, sized as for an
        // empty label.
        if (noDrawable) config = Bitmap.Config.ALPHA_8;
        int lines = layout.getLineCount();
        width = itemSize;
        float iconBottom = iconSize + pad;
        // Height is the icon with pad above and below, plus the text. A one-line label gets two
        // more pads, so one-line and two-line cells stay close in height.
        height = (int) ((lines < 2 ? layout.getHeight() + pad + pad : layout.getHeight()) + pad + iconBottom);
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        if (noDrawable) return bitmap;
        Canvas canvas = new Canvas(bitmap);
        if (color == 0) DrawableCompat.setTintList(drawable, null);
        else DrawableCompat.setTint(drawable, color);
        drawable.setBounds(iconOffsetPx, Math.round(pad), iconOffsetPx + iconSize, Math.round(iconBottom));
        Math.round(pad);
        Math.round(iconBottom);
        drawable.draw(canvas);
        DrawableCompat.setTintList(drawable, null);
        canvas.save();
        // Centres the text block horizontally and starts it one pad below the icon when it has a
        // single line, matching the extra height added above.
        canvas.translate((itemSize - layout.getWidth()) / 2f, layout.getLineCount() < 2 ? iconBottom + pad : iconBottom);
        textPaint.setColor(color == 0 ? App.iconColor : color);
        layout.draw(canvas);
        layout.getWidth();
        layout.getHeight();
        canvas.restore();
        bitmap.getWidth();
        bitmap.getHeight();
        bitmap.getWidth();
        bitmap.getHeight();
        return bitmap;
    }

    /**
     * Renders a full grid at the bitmap's origin for the slide states. currentRect is set because
     * drawPanel places icons by currentRect. Fraction 1 draws icons fully opaque, and overlay
     * alpha 0 leaves out the centre icon. The selection highlight is drawn only when alpha > 0 and
     * the selected cell has a bitmap.
     */
    public final void drawItemTo(IconGridPainter renderer, Bitmap out, int alpha) {
        out.eraseColor(Color.TRANSPARENT);
        Canvas c = new Canvas(out);
        RectF drawRect = new RectF();
        drawRect.set(0, 0, panelSize, panelSize);
        currentRect.set(drawRect);
        boolean point = alpha > 0;
        boolean needHighlight = point && selectedIndex >= 0 && updateItemRect(selectedIndex, drawRect) > 0;
        drawPanel(c, renderer, drawRect, false, false, true, 1, 0, needHighlight ? alpha : 0);
    }

    public final Bitmap newBitmap() {
        return Bitmap.createBitmap(panelSize, panelSize, Bitmap.Config.ARGB_8888);
    }

    /**
     * Layers in order: previous shape at half alpha, current shape opaque, halo icons at half the
     * fraction in highlightRect, selection highlight at itemRect with alpha2, grid icons at
     * fraction in currentRect, then the overlay icon at the anchor when alpha > 0. Icons are
     * placed by currentRect, not drawRect, so callers keep currentRect up to date.
     */
    public final void drawPanel(Canvas canvas, IconGridPainter renderer, RectF drawRect, boolean hasPrev, boolean hasHighlight, boolean waveFull, float fraction, int alpha, int alpha2) {
        int curW = Math.round(drawRect.width());
        int prevW = Math.round(prevRect.width());
        // A previous shape of the same rounded width would sit under the current one, so it is
        // skipped.
        if (curW == prevW) hasPrev = false;
        // 按尺寸从缓存中取出对应的形状
        PathArray shapes = pathCache.paths;
        // The cache holds one path per width from minSize to maxSize, and the width is clamped
        // into that range. Example: minSize 120, maxSize 600 and width 700 pick index 480.
        int limited = Math.min(curW, shapes.maxSize);
        int first = shapes.minSize;
        int clamped = Math.max(first, limited);
        Path shape = shapes.paths[clamped - first];
        Path prevShape = morphPath;
        if (hasPrev) {
            PathArray prevShapes = pathCache.paths;
            int prevLimited = Math.min(prevW, prevShapes.maxSize);
            int prevFirst = prevShapes.minSize;
            int prevClamped = Math.max(prevFirst, prevLimited);
            prevShape = prevShapes.paths[prevClamped - prevFirst];
        }
        RectF curRect = rectScratch;
        // Rounds to whole pixels so the cached path, built for an integer size, lines up with the
        // pixel grid.
        curRect.set(Math.round(drawRect.left),
                Math.round(drawRect.top),
                Math.round(drawRect.right),
                Math.round(drawRect.bottom));

        RectF prevDraw = hasPrev ? prevRect : zeroRect;
        RectF nextDraw = hasHighlight ? highlightRect : zeroRect;
        float cx = anchorX, cy = anchorY;

        Paint p = renderer.fillPaint;
        p.setColor(App.panelColor);
        if (prevDraw.width() > 0) {
            p.setAlpha(128);
            canvas.translate(prevDraw.left, prevDraw.top);
            canvas.drawPath(prevShape, p);
            canvas.translate(-prevDraw.left, -prevDraw.top);
        }
        p.setAlpha(255);
        canvas.translate(curRect.left, curRect.top);
        canvas.drawPath(shape, p);
        canvas.translate(-curRect.left, -curRect.top);

        Paint tint = renderer.haloPaint;
        ColorFilterFactory t = renderer.theme;

        boolean halo = nextDraw.width() > 0;
        if (halo) {
            float alpha1 = fraction / 2f;
            // With a colour-filter factory the icons are faded through a filter built for the
            // fraction; without one, plain paint alpha does the fade.
            if (t != null) {
                tint.setColorFilter(t.createFilter(alpha1));
            } else tint.setAlpha((int) (alpha1 * 255));
            renderer.drawIcons(canvas, tint, nextDraw, false);
        }

        if (alpha2 > 0) {
            p.setColor(App.cursorColor);
            p.setAlpha(alpha2);
            canvas.translate(itemRect.left, itemRect.top);
            canvas.drawPath(highlightPath, p);
            canvas.translate(-itemRect.left, -itemRect.top);
        }
        if (fraction > 0f) {
            if (t != null) {
                tint.setColorFilter(t.createFilter(fraction));
            } else tint.setAlpha((int) (fraction * 255));
            renderer.drawIcons(canvas, tint, currentRect, waveFull);
        }
        if (alpha > 0) {
            renderer.overlay.drawIcon(canvas, alpha, 1f, cx, cy);
        }
    }

    /**
     * Finds the grid cell centre nearest the button centre, skipping the centre cell and, on the
     * action grid, excluded action ids. Every cell the loop reaches needs a bitmap in
     * getCurrentItems. It then clears prevRect and highlightRect and starts three animators from
     * the button size to the panel size, or from alpha 255 to 0. panelType goes to the end
     * listener.
     */
    public final void animateSnap(int panelType) {
        float cx, cy;
        cx = outerRect.centerX();
        cy = outerRect.centerY();
        this.anchorX = cx;
        this.anchorY = cy;
        float best = Float.MAX_VALUE;

        for (int mi = 0; mi < 9; mi++) {
            if (mi == 4) continue;
            if (panelType == 0 && IconTable.excludedIds.contains(App.actionIds[mi])) continue;
            RectF gridRect = tmpRect;
            gridRect.set(innerRect);
            IconGridPainter renderer;
            if (panelType == 0) renderer = panelRenderer;
            else renderer = altRenderer;
            Bitmap[] bmps = getCurrentItems();
            float px = itemSize / 2f + renderer.columnX(mi, gridRect);
            float py = bmps[mi].getHeight() / 2f + renderer.rowY(mi, gridRect);
            float ddx = px - anchorX, ddy = py - anchorY;
            // Squared distances are compared, which gives the same nearest cell without a square
            // root.
            float d2 = ddy * ddy + ddx * ddx;
            if (d2 < best) {
                snapX = px;
                snapY = py;
                best = d2;
            }
        }

        dragSnapPending = false;
        prevRect.set(0, 0, 0, 0);
        highlightRect.set(0, 0, 0, 0);
        cancelAnimators();
        Display display = app.display;
        // Without a display the rate is taken as 60 Hz; below 100 Hz the centre tween listener is
        // told it runs at a low refresh rate.
        float refreshRate = display != null ? display.getRefreshRate() : 60;
        boolean lowRefreshRate = refreshRate < 100f;

        slideAnimator = ValueAnimator.ofFloat(buttonSize, panelSize);
        // Runs at 98% of the duration, so this tween ends just before fadeAnimator, whose end
        // listener finishes the transition.
        slideAnimator.setDuration(App.animationDuration * 98L / 100L);
        Interpolator interpolator;
        if (App.animationStyle == 0) interpolator = App.easeOutInterpolator;
        else interpolator = App.fastOutSlowInInterpolator;
        slideAnimator.setInterpolator(interpolator);
        slideAnimator.addUpdateListener(new CenterTweenListener(this, lowRefreshRate, refreshRate));
        slideAnimator.start();

        fadeAnimator = ValueAnimator.ofFloat(buttonSize, panelSize);
        fadeAnimator.setDuration(App.animationDuration);
        fadeAnimator.setInterpolator(interpolator);
        fadeAnimator.addUpdateListener(new PositionTweenListener(this, 3));
        fadeAnimator.addListener(new TransitionEndListener(this, panelType, 2));
        fadeAnimator.start();

        alphaAnimator = ValueAnimator.ofInt(255, 0);
        alphaAnimator.setInterpolator(overshootInterpolator);
        alphaAnimator.setDuration(App.animationDuration);
        alphaAnimator.addUpdateListener(new CanvasAnimUpdateListener(this, 4));
        alphaAnimator.addListener(new StateAnimListener(this, 6));
        alphaAnimator.start();
    }

    public final void startPulse() {
        // Does nothing when no highlight is showing. Otherwise it restarts a fade from 120, the
        // value set on touch down, down to 0 over half the animation duration.
        if (highlightAlpha == 0) return;
        if (pulseAnimator != null && pulseAnimator.isRunning()) pulseAnimator.cancel();
        pulseAnimator = ValueAnimator.ofFloat(120f, 0f);
        pulseAnimator.setDuration(App.animationDuration / 2);
        pulseAnimator.addUpdateListener(new PositionTweenListener(this, 2));
        pulseAnimator.start();
    }

    public final void startLongPressAnim() {
        // Won't restart while running, so repeated calls during one press don't reset its
        // progress.
        if (longPressAnimator != null && longPressAnimator.isRunning()) return;
        longPressAnimator = ValueAnimator.ofFloat(0, 50 - 9);
        longPressAnimator.setDuration(ViewConfiguration.getDoubleTapTimeout());
        longPressAnimator.addUpdateListener(new CanvasAnimUpdateListener(this, 0));
        longPressAnimator.addListener(new StateAnimListener(this, 4));
        longPressAnimator.start();
    }

    /**
     * The state is read before updatePosition moves to state 0. From any other state setState(0)
     * arms the fade timer; already in state 0 setState isn't called, so the timer is armed here.
     */
    public final void resetPosition() {
        cancelAnimators();
        int ps = panelState;
        updatePosition(decor.lastX, decor.lastY, 0);
        if (ps == 0) scheduleFadeOut();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        OverlayDecor2 overlay = decor;
        int state = panelState;
        Paint paint = CanvasFrame.this.paint;
        float iconScale;
        float iconX;
        float iconY;
        // Opening reveal: a stroked circle of growing radius, then the button shape morphing
        // toward the panel, centred on the button with the icon scaled by morphSize / buttonSize.
        if (state == 2) {
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(posX, posY, circleRadius, strokePaint);
            paint.setColor(App.panelColor);
            paint.setAlpha(255);
            Path shapePath = scratchPath;
            float morphD = morphSize;
            if (morphD == buttonSize) shapePath.set(circlePath);
            else if (morphD == panelSize) shapePath.set(fullPath);
            else {
                shapePath.rewind();
                if (morphD > buttonSize || !App.buttonCircular) {
                    // The corner radius moves linearly from panelRadius to cornerSize as the size
                    // grows. Example: buttonSize 120, panelSize 600, panelRadius 60, cornerSize 40
                    // and morph 360 give r = 60 + 240 / 480 * -20 = 50.
                    float r = App.panelRadius + (morphD - buttonSize) / (float) (panelSize - buttonSize) * (App.cornerSize - App.panelRadius);
                    PathShapes.addRoundedRect(shapePath, r, morphD, morphD);
                } else PathShapes.addRoundShape(shapePath, morphD, morphD);
            }
            float halfMD = morphSize / 2f;
            canvas.translate(posX - halfMD, posY - halfMD);
            canvas.drawPath(scratchPath, paint);
            canvas.translate(halfMD - posX, halfMD - posY);
            iconScale = morphSize / buttonSize;
            iconX = posX;
            iconY = posY;
        } else if (state == 3 || state == 4) {
            paint.setColor(App.panelColor);
            float center = buttonSize / 2f;
            if (prevX > 0 && prevY > 0 && (prevX != posX || prevY != posY)) {
                int ddx = (int) (posX - prevX);
                int ddy = (int) (posY - prevY);
                float dist2 = ddy * ddy + ddx * ddx;
                float maxDist2 = buttonSize * buttonSize;
                // Trail alpha grows with squared distance and is capped at 128 once the move
                // reaches one button width. Example: buttonSize 120 and a 60 px move give 3600 *
                // 128 / 14400 = 32.
                int alpha = dist2 >= maxDist2 ? 128 : (int) (dist2 * 128f / maxDist2);
                paint.setAlpha(alpha);
                canvas.translate((prevX + posX) / 2f - center, (prevY + posY) / 2f - center);
                canvas.drawPath(dotPath, paint);
                canvas.translate(center - (prevX + posX) / 2f, center - (prevY + posY) / 2f);
            }
            paint.setAlpha(255);
            canvas.translate(posX - center, posY - center);
            canvas.drawPath(dotPath, paint);
            canvas.translate(center - posX, center - posY);
            decor.drawIcon(canvas, 255, 1, posX, posY);
            return;
        } else {
            RectF prev = prevRect;
            RectF bk = panelRect;
            Rect ir = innerRect;
            Rect or = outerRect;
            if (state == 6 || state == 5 || state == 7) {
                boolean ph = prev.width() > 0;
                boolean hl = highlightRect.width() > 0;
                boolean needHighlight = highlightAlpha > 0 && selectedIndex >= 0 && updateItemRect(selectedIndex, bk) > 0;

                float w = bk.width();
                float fullSize = panelSize;
                boolean isFullySized = w == fullSize;

                float minSizeF = fullSize / 2f;
                float currentW = bk.width();
                // Progress is 0 at half the panel width and 1 at full width. Example: panelSize
                // 600 and width 450 give (450 - 300) / 300 = 0.5.
                float currentProgress = MathUtils.clamp((currentW - minSizeF) / (fullSize - minSizeF), 0f, 1f);

                if (panelState == 6) {
                    pageAlpha = 0;
                } else if (panelState == 7) {
                    pageAlpha = (int) ((1f - currentProgress) * 255f);
                }
                ir.centerX();
                or.centerX();
                ir.centerY();
                or.centerY();
                drawPanel(canvas, panelRenderer, bk, ph, hl, isFullySized, currentProgress,
                        pageAlpha,
                        needHighlight ? highlightAlpha : 0);
                // Draws a bar across the middle third of the panel, 1/32 of its height and centred
                // vertically. It has tickCount segments, each inset 10% of its width on both
                // sides. Segments up to tickFilled use tickAlpha; the rest use half of it.
                // Example: width 600 and 5 ticks give 40 px cells with 32 px bars.
                if (panelState == 6 && tickAlpha > 0) {
                    // 面板中部的分段进度条
                    IconGridPainter painter = panelRenderer;
                    int alpha = tickAlpha;
                    int filled = tickFilled;
                    int count = tickCount;
                    int color = App.iconColor;
                    int barHeight = (int) (bk.height() / 32f);
                    float third = bk.width() / 3f;
                    float height = bk.height();
                    float barH = barHeight;
                    float cellW = third / count;
                    float inset = cellW * 0.1f;
                    Paint tickPaint = painter.textPaint;
                    tickPaint.setColor(color);
                    float left = bk.left;
                    float offsetX = (int) third;
                    float top = bk.top;
                    float offsetY = (int) ((height - barH) / 2f);
                    canvas.translate(left + offsetX, top + offsetY);
                    for (int n = 0; n < count; n++) {
                        int next = n + 1;
                        tickPaint.setAlpha(next <= filled ? alpha : alpha / 2);
                        canvas.drawRect(n * cellW + inset, 0f, next * cellW - inset, barH, tickPaint);
                    }
                    canvas.translate(-bk.left - offsetX, -bk.top - offsetY);
                }
                return;
            } else if (state == 8 || state == 10) {
                Bitmap c1, c2;
                // State 8 draws the action grid bitmap at primaryDest and the app grid at
                // secondaryDest; state 10 swaps them, so each bitmap keeps its role in its own
                // direction.
                if (state == 8) {
                    c1 = primaryBitmap;
                    c2 = secondaryBitmap;
                } else {
                    c1 = secondaryBitmap;
                    c2 = primaryBitmap;
                }
                paint.setAlpha(primaryAlpha);
                int s = c1.getWidth();
                int s1 = c1.getHeight();
                srcRect.set(0, 0, s, s1);
                canvas.drawBitmap(c1, srcRect, primaryDest, paint);
                paint.setAlpha(secondaryAlpha);
                srcRect.set(0, 0, c2.getWidth(), c2.getHeight());
                canvas.drawBitmap(c2, srcRect, secondaryDest, paint);
                return;
            } else if (state == 9 || state == 11 || state == 12) {
                boolean ph = prev.width() > 0;
                boolean needHighlight = highlightAlpha > 0 && selectedIndex >= 0 && updateItemRect(selectedIndex, bk) > 0;

                float w = bk.width();
                float fullSize = panelSize;
                boolean isFullySized = w == fullSize;

                float minSizeF = fullSize / 2f;
                float currentW = bk.width();
                float currentProgress = MathUtils.clamp((currentW - minSizeF) / (fullSize - minSizeF), 0f, 1f);

                if (panelState == 9) {
                    pageAlpha = 0;
                } else if (panelState == 12) {
                    pageAlpha = (int) ((1f - currentProgress) * 255f);
                }
                ir.centerX();
                or.centerX();
                ir.centerY();
                or.centerY();
                // The app grid is drawn with no halo layer.
                drawPanel(canvas, altRenderer, bk, ph, false, isFullySized, currentProgress,
                        pageAlpha,
                        needHighlight ? highlightAlpha : 0);
                return;
            } else if (state != 0) return;
            //收缩状态
            paint.setColor(App.panelColor);
            paint.setAlpha(255);
            int size = buttonSize;
            iconX = size / 2f;
            // When the view is exactly one button in size, the button is drawn at the origin with
            // the icon at its centre; otherwise it is drawn at outerRect with the icon at posX,
            // posY.
            if (viewWidth == size && viewHeight == size) {
                canvas.drawPath(dotPath, paint);
                iconScale = scale;
                iconY = iconX;
            } else {
                canvas.translate(or.left, or.top);
                canvas.drawPath(dotPath, paint);
                canvas.translate(-or.left, -or.top);
                iconScale = scale;
                iconX = posX;
                iconY = posY;
            }
        }
        overlay.drawIcon(canvas, 255, iconScale, iconX, iconY);
    }

    @Override
    public final boolean onLongClick(View v) {
        // Setting longPressed stops the touch in progress from also counting as a tap. Only a
        // non-centre cell of the app grid acts here: the panel collapses, the highlight pulses,
        // and the selected app is handled now or after animationDuration + 10 ms. Returning false
        // reports the long click as not consumed.
        longPressed = true;
        boolean selected = selectedIndex >= 0 && selectedIndex <= 8;
        if (selected && selectedIndex != 4 && getCurrentPanelType() == 1) {
            AppInfo info = App.favoriteApps[selectedIndex];
            AppInfo selectedApp = App.defaultFavorite;
            collapseRunnable.run();
            startPulse();
            if (info == selectedApp) {
                this.postDelayed(new FrameActionRunnable(this, 5), App.animationDuration + 10);
            } else if (App.collapseFirst) {
                this.postDelayed(new FrameActionRunnable(this, 6), App.animationDuration + 10);
            } else {
                decor.selectApp(selectedIndex);
            }
        }
        return false;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewWidth = w;
        viewHeight = h;
        // The size is stored first, so a zero-size pass still records it before returning without
        // layout.
        if (w == 0 || h == 0) return;
        // Keeps the panel smaller than the view. Example: width 500 with panelSize 600 gives 400.
        if (panelSize >= w) panelSize = w * 8 / 10;
        if (panelSize >= h) panelSize = h * 8 / 10;
        minX = buttonSize / 2 + App.buttonMargin;
        minY = buttonSize / 2 + App.buttonMargin;
        maxX = w - minX;
        maxY = h - minY;
        int gridWidth = (marginH + minX) * 2 + panelSize;
        int gridHeight = (marginV + minY) * 2 + panelSize;
        // The panel is centred horizontally when it can't fit beside the button with both margins,
        // or when the view is under 600 dp wide. Vertically only the fit check applies.
        centerPanelX = gridWidth >= w || AppUtils.toDp(w, getContext()) < 600f;
        centerPanelY = gridHeight >= h;

        OverlayDecor2 decor = this.decor;
        View frameView = decor.canvasFrame;
        int[] frameLocation = decor.tempLocation;
        frameView.getLocationOnScreen(frameLocation);
        View anchorView = decor.anchorView;
        int[] anchorLocation = decor.locationBuf;
        anchorView.getLocationOnScreen(anchorLocation);
        int inset = decor.statusBarHeight;
        // Offsets combine the anchor view's and this frame's screen positions, less the status bar
        // height, and are stored on the decor.
        decor.offsetX = anchorLocation[0] - inset + frameLocation[0];
        decor.offsetY = anchorLocation[1] - inset + frameLocation[1];
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decor.canvasFrame.getLayoutParams();
        // Uses the same flag value setState applies on entering state 0, and updates the window
        // only when the value changes.
        if (layoutParams.flags != 66840) {
            layoutParams.flags = 66840;
            decor.windowManager.updateViewLayout(decor.canvasFrame, layoutParams);
        }
        boolean resized = h != oldH || w != oldW;
        // After a resize the button position is rebuilt from its relative coordinates and then
        // snapped to an edge. Example: buttonX 0.5 on a 1080 px width gives 540.
        if (resized) {
            App decorApp = decor.app;
            float x = decorApp.buttonX * w;
            float y = decorApp.buttonY * h;
            int gravity = decor.canvasFrame.computeSnapGravity(x, y, w, h);
            Point point = new Point();
            decor.canvasFrame.computeSnapPoint(gravity, point, x, y);
            decor.moveHandle(point.x, point.y, resized, null);
        }
        // Runs after any resize move, so bounds and bitmaps are built from the updated decor
        // position; hasSpecialAction decides whether app icons are reloaded.
        layoutPanel(true, App.hasSpecialAction());
        // One reveal per time overlayAttached is set: it is cleared at the end and the handle view
        // is disabled. The circle grows to a quarter of the view diagonal in 300 ms, and the morph
        // grows from 0 to buttonSize in 200 ms. Example: 1080 x 1920 gives about 2203 / 4, or 551
        // px.
        if (App.overlayAttached) {
            if (strokePaint == null) {
                strokePaint = new Paint();
                strokePaint.setColor(App.panelColor);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(100f);
            }
            cancelAnimators();
            slideAnimator = ValueAnimator.ofFloat(0, (float) Math.sqrt(viewHeight * viewHeight + viewWidth * viewWidth) / 4);
            slideAnimator.setDuration(300L);
            slideAnimator.addUpdateListener(new CanvasAnimUpdateListener(this, 2));
            slideAnimator.addListener(new TransitionEndListener(this, 0, 1));

            // The state is set before the animators start, so onDraw already takes the reveal
            // branch when they begin.
            setState(2);

            slideAnimator.start();
            fadeAnimator = ValueAnimator.ofFloat(0, buttonSize);
            fadeAnimator.setDuration(slideAnimator.getDuration() * 2L / 3L);
            fadeAnimator.addUpdateListener(new CanvasAnimUpdateListener(this, 3));
            fadeAnimator.start();
            decor.handleView.setEnabled(false);
            App.overlayAttached = false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        ScheduledAction runnable = this.tripleTapDetector;
        long millis;
        // Counts quick taps outside the panel. A press longer than the tap timeout resets the
        // count. A release within the double-tap timeout of the previous one adds one, and
        // otherwise the count restarts at 1. The third counted tap runs the detector's task.
        if (runnable != null && !panelRect.contains(x, y)) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                millis = System.currentTimeMillis();
                runnable.startTime = millis;
            } else if (action == MotionEvent.ACTION_UP) {
                long timeout = System.currentTimeMillis() - runnable.startTime;
                if (timeout > ViewConfiguration.getTapTimeout()) {
                    runnable.repeatCount = 0;
                    runnable.startTime = 0;
                } else {
                    boolean validSequence = runnable.repeatCount > 0;
                    if (validSequence) {
                        long sinceLastTap = System.currentTimeMillis() - runnable.intervalMs;
                        boolean withinInterval = sinceLastTap < ViewConfiguration.getDoubleTapTimeout();
                        runnable.repeatCount = withinInterval ? 1 + runnable.repeatCount : 1;
                    } else {
                        runnable.repeatCount = 1;
                    }
                    runnable.intervalMs = System.currentTimeMillis();
                    if (runnable.repeatCount == 3) {
                        runnable.task.run();
                    }
                }
            }
        }
        int state = panelState;
        // Only the four interactive grid states go on to cell selection; every other state
        // consumes the event without further handling.
        if (state != 6 && state != 9 && state != 5 && state != 11) {
            return true;
        }
        int action = event.getAction();
        // Moves and releases without a down in an interactive state are consumed and ignored.
        if (!touchActive && action != MotionEvent.ACTION_DOWN) return true;
        FrameActionRunnable collapseTask = collapseRunnable;
        Rect ir = innerRect;
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(collapseTask);
            if (pulseAnimator != null && pulseAnimator.isRunning())
                pulseAnimator.cancel();
            downX = x;
            downY = y;
            tapPending = true;
            longPressed = false;
            touchActive = true;
            float gap = itemGap;
            float left = ir.left;
            int cellStartX = (int) (left + gap);
            float top1 = ir.top;
            int cellStartY = (int) (top1 + gap);
            // Cells start one gap inside innerRect and are (panelSize - 2 * gap) / 3 wide, the
            // same size as itemSize. Example: left 240, gap 28 and panelSize 600 give column edges
            // 268, 449, 630 and 811, so x 500 is column 1. Boundary pixels go to the lower column
            // or row.
            float divisor = (panelSize - gap - gap) / 3f;
            int cellW = (int) divisor;
            // 计算按下位置落在 3x3 网格中的行列
            int tx = (int) x;
            int row, col;
            int col0 = cellStartX + cellW;
            int col1 = col0 + cellW;
            int colEnd = col1 + cellW;
            if (tx >= cellStartX && tx <= colEnd) {
                if (tx <= col0) col = 0;
                else if (tx <= col1) {
                    col = 1;
                } else col = 2;
            } else col = -1;
            if (col < 0) {
                row = col;
            } else {
                int ty = (int) y;
                int row0 = cellStartY + cellW;
                int row1 = row0 + cellW;
                int rowEnd = row1 + cellW;
                if (ty < cellStartY || ty > rowEnd) row = -1;
                else if (ty <= row0) row = 0;
                else if (ty <= row1) {
                    row = 1;
                } else row = 2;
            }
            if (col >= 0) {
                int index = row * 3 + col;
                selectedIndex = index;
                // A cell without a bitmap, such as the blank centre of the action grid, is treated
                // as no selection.
                if (index >= 0 && index <= 8) {
                    Bitmap[] items = getCurrentItems();
                    if (items[selectedIndex] == null) selectedIndex = -1;
                }
            } else selectedIndex = -1;
            highlightAlpha = 120;
            postInvalidateOnAnimation();
        } else {
            if (action == MotionEvent.ACTION_MOVE) {
                if (longPressed) {
                    tapPending = false;
                    return false;
                }
                int touch = App.touchSlop;
                boolean movedX = Math.abs(x - downX) > touch;
                if (movedX || Math.abs(y - downY) > touch)
                    tapPending = false;
            } else {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    touchActive = false;
                    startPulse();
                    // A touch that starts or ends outside the grid, in state 6 or 9, collapses the
                    // panel instead of counting as a tap.
                    boolean insideStart = ir.contains((int) downX, (int) downY);
                    float upX = event.getX();
                    float upY = event.getY();
                    boolean insideEnd = ir.contains((int) upX, (int) upY);
                    if (!insideStart || !insideEnd) {
                        int current = panelState;
                        if (current == 6 || current == 9) {
                            collapseTask.run();
                            return super.onTouchEvent(event);
                        }
                    }
                    // A tap in state 5 or 11 only sets dragSnapPending; in state 6 or 9 it acts on
                    // the selected cell. ACTION_CANCEL takes the same path as a release.
                    if (tapPending && !longPressed) {
                        int current = panelState;
                        if (current == 5 || current == 11) {
                            dragSnapPending = true;
                        } else if (current == 6 || current == 9) {
                            handleItemClick();
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns every edge the point lies within half a button plus buttonSnapMargin plus
     * buttonMargin of, so a corner yields two bits. Otherwise it returns the single nearest edge,
     * with ties going right, left, top, bottom in that order. Example: w 1080, h 1920, point (200,
     * 900) is 200 from the left and 880 from the right, giving 3.
     */
    public final int computeSnapGravity(float px, float py, int w, int h) {
        int snapGravity;
        int gravity = 0;
        float fromBottom = h - py;
        float fromRight = w - px;
        int gravitySet;
        int margin = App.buttonSnapMargin;
        // Width of the edge band: half a button plus buttonSnapMargin plus buttonMargin.
        float snapMargin = buttonSize / 2 + margin + App.buttonMargin;
        if (py <= snapMargin) gravity = Gravity.TOP;
        if (fromBottom <= snapMargin) gravity |= Gravity.BOTTOM;
        if (px <= snapMargin) gravity |= Gravity.LEFT;
        if (fromRight <= snapMargin) gravity |= Gravity.RIGHT;
        if (gravity != 0) return gravity;
        // 仅在任意一边都没有满足时动吸附
        if (fromRight <= px && fromRight <= py && fromRight <= fromBottom) gravitySet = 1;
        else if (px <= fromRight && px <= py && px <= fromBottom) gravitySet = 2;
        else if (py <= fromRight && py <= px && py <= fromBottom) gravitySet = 3;
        else if (fromBottom <= fromRight && fromBottom <= px && fromBottom <= py) gravitySet = 4;
        else gravitySet = 1;
        // Maps the choice to the Gravity constants RIGHT (5), LEFT (3), TOP (48) and BOTTOM (80).
        if (gravitySet == 1) snapGravity = 5;
        else if (gravitySet == 2) snapGravity = 3;
        else if (gravitySet == 3) snapGravity = 48;
        else snapGravity = 80;
        return snapGravity;
    }

    /**
     * Renders both grids into panel-sized bitmaps, rebuilding them when panelSize changes. The
     * highlight goes only on the grid being left. Then the centre slides one panel width, left
     * toward the app grid (state 8) or right back to the action grid (state 10), over 1.5 times
     * the animation duration. Example: centerX 540 and panelSize 600 slide from 540 to -60.
     */
    public final void slideToSide(int panelType) {
        if (altItemBitmaps == null) buildItemBitmaps();

        int needHighlight1 = panelType == 1 ? highlightAlpha : 0;
        int needHighlight2 = panelType == 0 ? highlightAlpha : 0;

        if (primaryBitmap == null || primaryBitmap.getWidth() != panelSize)
            primaryBitmap = newBitmap();
        drawItemTo(panelRenderer, primaryBitmap, needHighlight1);
        if (secondaryBitmap == null || secondaryBitmap.getWidth() != panelSize)
            secondaryBitmap = newBitmap();
        drawItemTo(altRenderer, secondaryBitmap, needHighlight2);

        cancelAnimators();
        ValueAnimator slideAnimator;
        int direction = panelType == 1 ? 3 : 5;
        int ps = panelSize;
        RectF bk = panelRect;
        float centerY = bk.centerY();
        float centerX = bk.centerX();
        if (direction == 3) {
            slideAnimator = ValueAnimator.ofFloat(centerX, centerX - ps);
        } else slideAnimator = ValueAnimator.ofFloat(centerX, ps + centerX);
        this.slideAnimator = slideAnimator;
        slideAnimator.setDuration((long) (App.animationDuration * 1.5f));
        slideAnimator.setInterpolator(App.easeOutInterpolator);
        slideAnimator.addUpdateListener(new RippleUpdateListener(CanvasFrame.this, centerX, ps, centerY, direction));
        slideAnimator.addListener(new TransitionEndListener(this, panelType, 0));
        slideAnimator.start();
        setState(panelType == 1 ? 8 : 10);
    }

    /**
     * On the action grid a non-empty cell either launches its slot without collapsing here,
     * launches then collapses after the table's delay, or collapses and launches at once or after
     * animationDuration + 10 ms. On the app grid the centre cell slides back to the action grid
     * and other cells collapse and launch. An empty or missing selection collapses; a state
     * outside both grids returns with no action.
     */
    public final void handleItemClick() {
        FrameActionRunnable collapseTask = collapseRunnable;
        if (selectedIndex >= 0 && selectedIndex <= 8) {
            int type = getCurrentPanelType();
            if (type == 0) {
                int id = App.actionIds[selectedIndex];
                if (id != IconTable.ACTION_NONE) {//不是空白
                    int auxId = IconTable.auxIds[id];
                    int delay = IconTable.delays[id];
                    boolean closes = IconTable.closesPanel[id];
                    removeCallbacks(collapseTask);
                    if (closes) {
                        decor.launchSlot(selectedIndex);
                    } else {
                        if (delay != 0) {
                            decor.launchSlot(selectedIndex);
                            postDelayed(collapseTask, delay);
                        } else {
                            collapseTask.run();
                            if (!App.collapseFirst)
                                decor.launchSlot(selectedIndex);
                            else
                                postDelayed(new FrameActionRunnable(this, 3), App.animationDuration + 10);
                        }
                    }
                    return;
                }
            } else if (type != 1) {
                return;
            } else {
                if (selectedIndex == 4) {
                    slideToSide(0);
                } else {
                    collapseTask.run();
                    if (!App.collapseFirst)
                        decor.launchApp(selectedIndex);
                    else
                        postDelayed(new FrameActionRunnable(this, 4), App.animationDuration + 10);
                }
                return;
            }
        }
        collapseTask.run();
    }

    /**
     * Restores the base transparency and runs hideRunnable after 2 s. hidden = 1 tells setState a
     * fade is pending or done. It shares the frame monitor with showHandleIfSettled and setState.
     */
    public final synchronized void scheduleFadeOut() {
        removeCallbacks(hideRunnable);
        animate().cancel();
        setAlpha(App.transparency);
        postDelayed(hideRunnable, 2000);
        hidden = 1;
    }

    /**
     * Entering state 6, or leaving state 9, switches the window to the grid's flag value and
     * resets scale to 1. Leaving state 0 with a fade pending cancels it and restores the base
     * transparency. Entering state 0 with no fade pending arms one and switches the window back to
     * the button's flag value. Errors from updateViewLayout are printed rather than thrown.
     */
    public void setState(int newState) {
        if (newState == 6 || panelState == 9) {
            OverlayDecor2 decor = this.decor;
            View frameView = decor.canvasFrame;
            if (frameView != null && decor.handleView != null) {
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) frameView.getLayoutParams();
                if (layoutParams != null && layoutParams.flags != 66824) {
                    layoutParams.flags = 66824;
                    try {
                        decor.windowManager.updateViewLayout(decor.canvasFrame, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            scale = 1f;
        }
        int current = panelState;
        if (current == 0 && newState != current && hidden != 0)
            synchronized (CanvasFrame.this) {
                removeCallbacks(hideRunnable);
                animate().cancel();
                setAlpha(App.transparency);
                hidden = 0;
            }
        else if (newState == 0 && hidden == 0) {
            scheduleFadeOut();
            OverlayDecor2 decor = this.decor;
            View frameView = decor.canvasFrame;
            if (frameView != null && decor.handleView != null) {
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) frameView.getLayoutParams();
                if (layoutParams != null && layoutParams.flags != 66840) {
                    layoutParams.flags = 66840;
                    try {
                        decor.windowManager.updateViewLayout(decor.canvasFrame, layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        panelState = newState;
    }

    public final void computeSnapPoint(int gravity, Point out, float px, float py) {
        int x, y;
        // LEFT (3) and RIGHT (5) share a bit, so both are tested as full masks. If both are
        // present left wins, and top wins over bottom in the same way. Example: gravity 3 gives x
        // = minX and keeps py.
        if ((gravity & 3) == 3) {
            x = minX;
        } else if ((gravity & 5) == 5) {
            x = maxX;
        } else x = (int) px;
        if ((gravity & 48) == 48) {
            y = minY;
        } else if ((gravity & 80) == 80) {
            y = maxY;
        } else y = (int) py;
        out.x = x;
        out.y = y;
    }

    /**
     * Resets the position from the decor, recomputes the button and panel rects, and derives cell
     * geometry from panelSize. It rebuilds the action bitmaps when asked and the path cache when
     * its keys changed, and prepares the app grid when hasSpecialAction is true. It ends with
     * resetPosition, which returns the state to 0.
     */
    public final void layoutPanel(boolean rebuildIcons, boolean needAppIcons) {
        OverlayDecor2 decor = this.decor;

        posX = decor.lastX;
        posY = decor.lastY;
        prevX = posX;
        prevY = posY;
        computeBounds();
        targetX = (int) posX;
        targetY = (int) posY;
        float panelWidth = panelSize;
        itemGap = panelWidth / 3f * 0.14f;
        itemSize = (int) ((panelWidth - itemGap - itemGap) / 3f);

        if (highlightPath == null) {
            highlightPath = new Path();
        } else {
            highlightPath.rewind();
        }
        // The highlight's corners use cornerSize less one gap, never below 0, so its inset corners
        // follow the panel's rounded outline.
        float radius = Math.max(0, App.cornerSize - itemGap);
        PathShapes.addRoundedRect(highlightPath, radius, itemSize, itemSize);
        if (rebuildIcons) {
            // Excluded actions share one placeholder bitmap instead of rendering a new one for
            // each cell.
            Bitmap sharedPlaceholder = null;
            for (int i = 0; i < 9; i++) {
                if (i == 4) continue;
                if (IconTable.excludedIds.contains(App.actionIds[i])) {
                    if (sharedPlaceholder == null)
                        sharedPlaceholder = makeItemBitmap(R.drawable.ic_action_none3, -1);
                    itemBitmaps[i] = sharedPlaceholder;
                } else {
                    itemBitmaps[i] = makeItemBitmap(IconTable.iconResIds[App.actionIds[i]], IconTable.labelResIds[App.actionIds[i]]);
                }
            }
        }

        RectF bk = panelRect;
        // The animated panel rect starts at the button rect, so the open animation grows from the
        // button.
        bk.set(outerRect);
        anchorX = outerRect.centerX();
        anchorY = outerRect.centerY();
        currentRect.set(outerRect);
        panelRenderer = new IconGridPainter(decor, tint, itemSize, itemGap, itemBitmaps, 0);

        WavePathCache pathCache = this.pathCache;
        boolean matches = pathCache.min == buttonSize &&
                pathCache.max == panelSize &&
                pathCache.startValue == App.panelRadius &&
                pathCache.endValue == App.cornerSize &&
                pathCache.round == App.buttonCircular;
        if (!matches) this.pathCache = new WavePathCache(App.buttonCircular, buttonSize, panelSize, App.panelRadius, App.cornerSize);
        if (App.hasSpecialAction()) {
            if (needAppIcons || altItemBitmaps == null) {
                App.favoriteApps[0].loadIconAndLabel(decor.app);
                App.favoriteApps[1].loadIconAndLabel(decor.app);
                App.favoriteApps[2].loadIconAndLabel(decor.app);
                App.favoriteApps[3].loadIconAndLabel(decor.app);
                App.favoriteApps[5].loadIconAndLabel(decor.app);
                App.favoriteApps[6].loadIconAndLabel(decor.app);
                App.favoriteApps[7].loadIconAndLabel(decor.app);
                App.favoriteApps[8].loadIconAndLabel(decor.app);
                secondaryBitmap = newBitmap();
                primaryBitmap = newBitmap();

                buildItemBitmaps();
            } else {
                altRenderer = new IconGridPainter(decor, null, itemSize, itemGap, altItemBitmaps, 1);
                if (secondaryBitmap == null)
                    newBitmap();
                if (primaryBitmap == null)
                    newBitmap();
            }
        }
        resetPosition();
    }

    /**
     * Sets itemRect to the cell's square and returns itemSize when the cell has a bitmap;
     * otherwise it empties itemRect and returns 0. Positions always come from panelRenderer,
     * whichever grid is shown.
     */
    public final int updateItemRect(int index, RectF gridBounds) {
        Rect out = itemRect;
        if (index >= 0 && index <= 8) {
            Bitmap[] items = getCurrentItems();
            if (items[index] != null) {
                float x = panelRenderer.columnX(index, gridBounds);
                float y = panelRenderer.rowY(index, gridBounds);
                float size = itemSize;
                out.set((int) x, (int) y, (int) (x + size), (int) (y + size));
                return (int) size;
            }
        }
        out.set(0, 0, 0, 0);
        return 0;
    }

    /**
     * outerRect is the button square and innerRect the panel square, both centred on the decor's
     * last position. When halving rounded down, the width is fixed at the right edge. Example:
     * buttonSize 121 gives half 60, so the right edge is set to left + 121.
     */
    public final void computeBounds() {
        int snapX;
        int snapY;
        float halfButton = buttonSize / 2;
        float halfPanel = panelSize / 2;
        OverlayDecor2 decor = this.decor;
        outerRect.set((int) (decor.lastX - halfButton), (int) (decor.lastY - halfButton), (int) (decor.lastX + halfButton), (int) (decor.lastY + halfButton));
        innerRect.set((int) (decor.lastX - halfPanel), (int) (decor.lastY - halfPanel), (int) (decor.lastX + halfPanel), (int) (decor.lastY + halfPanel));
        if (outerRect.width() != buttonSize) {
            outerRect.set(outerRect.left, outerRect.top, outerRect.left + buttonSize, outerRect.top + buttonSize);
        }
        if (innerRect.width() != panelSize) {
            innerRect.set(innerRect.left, innerRect.top, innerRect.left + panelSize, innerRect.top + panelSize);
        }
        int buttonGravity = getButtonGravity();
        // With the button on the top or bottom edge the panel keeps its x; on the left or right it
        // sits beside the button one margin in. Example: minX 80, marginH 24 and panelSize 600
        // give snapX 404 on the left. With no edge or centring it goes to the view centre.
        if (!centerPanelX) {
            if ((buttonGravity & 48) == 48 || (buttonGravity & 80) == 80) {
                snapX = decor.lastX;
            } else if ((buttonGravity & 3) == 3) {
                snapX = minX + marginH + panelSize / 2;
            } else if ((buttonGravity & 5) == 5) {
                snapX = maxX - marginH - panelSize / 2;
            } else {
                snapX = viewWidth / 2;
            }
        } else {
            snapX = viewWidth / 2;
        }
        if (!centerPanelY) {
            if ((buttonGravity & 3) == 3 || (buttonGravity & 5) == 5) {
                snapY = decor.lastY;
            } else if ((buttonGravity & 48) == 48) {
                snapY = minY + marginV + panelSize / 2;
            } else if ((buttonGravity & 80) == 80) {
                snapY = maxY - marginV - panelSize / 2;
            } else {
                snapY = viewHeight / 2;
            }
        } else {
            snapY = viewHeight / 2;
        }
        float top = snapY - halfPanel;
        float bottom = snapY + halfPanel;
        float left = snapX - halfPanel;
        float right = snapX + halfPanel;
        // The edge checks use the panel bounds from before these corrections. A panel crossing a
        // margin is pulled back inside or centred, and bottom and right take priority over top and
        // left.
        if (bottom >= viewHeight - marginV) snapY = centerPanelY ? viewHeight / 2 : maxY - marginV - panelSize / 2;
        else if (top <= marginV) {
            if (centerPanelY) snapY = viewHeight / 2;
            else snapY = minY + marginV + panelSize / 2;
        }
        if (right >= viewWidth - marginH)
            snapX = !centerPanelX ? maxX - marginH - panelSize / 2 : viewWidth / 2;
        else if (left <= marginH) {
            if (centerPanelX) snapX = viewWidth / 2;
            else snapX = minX + marginH + panelSize / 2;
        }
        // innerRect is placed at the corrected point, which the bounds checks above treat as the
        // panel centre.
        AppUtils.positionRect(innerRect, snapX, snapY);
    }

    /**
     * Builds edge bits the same way as computeSnapGravity, but from the decor's last position with
     * touchSlop as the band. It returns 0 rather than the nearest edge when the button is near
     * none.
     */
    private int getButtonGravity() {
        OverlayDecor2 overlay = decor;
        int py = overlay.lastY;
        int fromBottom = viewHeight - py;
        int px = overlay.lastX;
        int fromRight = viewWidth - px;
        int g = 0;
        int snapMargin = buttonSize / 2 + App.touchSlop + App.buttonMargin;
        if (py <= snapMargin) g = 48;
        if (fromBottom <= snapMargin) g |= 80;
        if (px <= snapMargin) g |= 3;
        if (fromRight <= snapMargin) g |= 5;
        return g;
    }

    private int getButtonSnapGravity() {
        return computeSnapGravity(posX, posY, viewWidth, viewHeight);
    }

    @Override
    public final void onClick(View v) {
    }

    private Bitmap[] getCurrentItems() {
        return getCurrentPanelType() == 1 ? altItemBitmaps : itemBitmaps;
    }

    /**
     * 5, 6, 7 and 10 belong to the action grid (0), and 8, 9, 11 and 12 to the app grid (1). Other
     * states give -1, which makes handleItemClick return early and getCurrentItems fall back to
     * the action grid.
     */
    private int getCurrentPanelType() {
        switch (panelState) {
            case 6:
            case 5:
            case 7:
            case 10:
                return 0;
            case 9:
            case 11:
            case 12:
            case 8:
                return 1;
        }
        return -1;
    }

    public int getState() {
        return panelState;
    }

}
