/*
 * Draws a panel that grows from a small rounded square into a large one holding a 3x3 grid of icon
 * cells, over a fitted background drawable. onSizeChanged derives every size, path and cell bitmap
 * from the view size. onDraw then paints the background, an optional shadow shape, the panel at
 * currentRect, the cell grids and a fading center icon. snapToNearestCell and startAnimation start
 * ValueAnimators whose listeners receive this view, and these share its public rects, center and
 * snap points and animState. onSizeChanged must run before drawing or animating, since the paths
 * and bitmaps start out null.
 */
package ios.smooth.assistive.assisitivetouch.ui.views;

import androidx.core.math.MathUtils;

import android.animation.ArgbEvaluator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import compat.ClickActionListener;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.R;

import app.controls.IconTable;

import app.ui.support.FitAnimatorListener;
import app.ui.support.PanAnimatorListener;
import app.ui.support.PosterEndListener;
import app.ui.support.ZoomInAnimatorListener;

import ui.sheet.SheetAnimatorUpdater;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.drawable.DrawableCompat;

import utils.AppUtils;

import shapes.PathShapes;

import colors.ColorFilterFactory;

public class PosterCanvasView extends View {
  public final Rect fullRect;
  public final Rect centerRect;
  /**
   * Rect where the panel shape is drawn each frame; its width also sets transitionT in onDraw, and
   * onSizeChanged starts it at centerRect.
   */
  public final RectF currentRect;
  /**
   * startRect places the translucent shadow shape and overlayRect a fainter grid; each is drawn
   * only while its width is above zero, and both animation starters zero them.
   */
  public final RectF startRect, targetRect, overlayRect;
  /**
   * One bitmap per grid cell, row by row; slot 4 is never filled, and cellY and snapToNearestCell
   * never read it.
   */
  public final Bitmap[] cellBitmaps;
  public final Paint fillPaint, overlayPaint;
  public final TextPaint textPaint;
  public final Paint ghostPaint;

  public Drawable background;
  public int panelColor, iconColor;
  public ColorFilterFactory tintFactory;

  /**
   * Set in onSizeChanged from the fitted background width: side lengths of the small and large
   * squares and their corner radii, which updatePath blends linearly.
   */
  public int minSize, maxSize, minRadius, maxRadius;
  /**
   * minPath and maxPath are cached squares for the two end sizes; shapePath and shadowPath are
   * rebuilt by updatePath. All start at the origin, so onDraw translates the canvas to the owning
   * rect.
   */
  public Path minPath, maxPath, shapePath, shadowPath;
  public Bitmap centerBitmap;
  public int centerIconSize;
  public int cellSize;
  public float cellPadding;
  public float centerX, centerY, snapX, snapY;
  public  App app;
  public final int animDuration = 350;
  public int animState = 4;
  public final RectF scratchRect = new RectF();


  public PosterCanvasView(Context context, AttributeSet attrs) {
    super(context, attrs);
    fullRect = new Rect();
    centerRect = new Rect();
    currentRect = new RectF();
    startRect = new RectF();
    targetRect = new RectF();
    overlayRect = new RectF();
    cellBitmaps = new Bitmap[9];

    fillPaint = new Paint();
    overlayPaint = new Paint();
    final var strokePaint = new Paint();
    textPaint = new TextPaint();
    final var dragPaint = new Paint();
    ghostPaint = new Paint();

    // The App instance comes from the Activity's or Service's application, else from the
    // application context; each cast requires the application to be App.
    var context2 = getContext();
    if (context2 instanceof Activity)
            app = (App)((Activity) context2).getApplication();
    else if (context2 instanceof Service)
            app = (App)((Service) context2).getApplication();
    else app = (App)context2.getApplicationContext();

    panelColor = ContextCompat.getColor(getContext(), R.color.gray_panel);
    iconColor = ContextCompat.getColor(getContext(), R.color.white_icon);
    ContextCompat.getColor(getContext(), R.color.blue_cursor_for_poster);
    final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    fillPaint.setColor(Color.BLUE);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setAntiAlias(true);
    overlayPaint.setAntiAlias(true);
    overlayPaint.setStyle(Paint.Style.FILL);
    dragPaint.setStyle(Paint.Style.FILL);
    dragPaint.setAntiAlias(true);
    textPaint.setAntiAlias(true);
    textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Roboto-Regular.ttf"));

    strokePaint.setColor(Color.GREEN);
    strokePaint.setStrokeWidth(3);
    strokePaint.setStyle(Paint.Style.STROKE);

    tintFactory = new ColorFilterFactory(panelColor, iconColor);
    ghostPaint.setAntiAlias(true);
    ghostPaint.setStyle(Paint.Style.FILL);
    ghostPaint.setColor(iconColor);
    ghostPaint.setColorFilter(tintFactory.createFilter(1.0f));
    background = ContextCompat.getDrawable(getContext(), R.drawable.poster8);
    animState = 4;
    setOnClickListener(new ClickActionListener(12, this));
  }

  /** Interpolates a square for the given size, between centerRect and fullRect. */
  public static float interpolateRect(PosterCanvasView v, RectF rf, float size) {
    // Example: minSize 100, maxSize 500, size 300 gives fraction 0.5, so the 300-wide square is
    // centred halfway between the centers of centerRect and fullRect; sizes outside the range
    // extrapolate past either center.
    float min = v.minSize;
    float max = v.maxSize;
    float fraction = (size - min) / (max - min);
    float cx = v.centerRect.centerX();
    float cy = v.centerRect.centerY();
    float ox = v.fullRect.centerX();
    float oy = v.fullRect.centerY();
    float ix = cx + (ox - cx) * fraction;
    float iy = cy + (oy - cy) * fraction;

    rf.set(0, 0, size, size);
    rf.offsetTo(ix - rf.width() / 2.0F, iy - rf.height() / 2.0F);
    return fraction;
  }

  /**
   * Shrinks the panel back: one animator runs the size from maxSize down to minSize over
   * animDuration, while a second runs 1 to 0 over a third of App.animationDuration. The shadow and
   * overlay are cleared first so they are not drawn, and slow is true when the display refreshes
   * below 100 Hz, with 60 assumed when App has no display.
   */
  public final void startAnimation() {
    startRect.set(0, 0, 0, 0);
    overlayRect.set(0, 0, 0, 0);
    ValueAnimator animator = ValueAnimator.ofFloat(maxSize, minSize);
    float rate = app.display != null
            ? app.display.getRefreshRate() : 60;
    boolean slow = rate < 100;
    animator.setDuration(animDuration);
    animator.setInterpolator(App.accelerateInterpolator);
    animator.addUpdateListener(new FitAnimatorListener(this , slow));
    animator.addListener(new PosterEndListener(this , 1));
    animator.start();

    animState = 3;

    ValueAnimator posterAnimator = ValueAnimator.ofFloat(1, 0);
    posterAnimator.setDuration(App.animationDuration / 3);
    posterAnimator.addUpdateListener(new SheetAnimatorUpdater(3, this));
    posterAnimator.addListener(new PosterEndListener(this , 2));
    posterAnimator.start();
  }

  /**
   * Renders a cell bitmap cellSize wide: the white icon is centred at the top and the label wraps
   * into at most two centred lines below, ellipsized. Example: cellSize 100 gives edge 90, icon
   * size 54, inset 5, gap 34, iconLeft 23 and text size about 15.5. A one-line label is pushed
   * down one extra inset with two insets below it; two lines start straight under the icon with no
   * bottom margin.
   */
  public final Bitmap renderIcon(int iconRes, int labelRes) {
    int edge = (int) (cellSize * 0.9f);
    int size = edge * 3 / 5;
    float inset = (cellSize - edge) / 2f;   // border around cell
    int gap = (int) ((edge - size) * 0.95f);
    int iconLeft = Math.round((cellSize - size) / 2f);
    // For the none drawable labelRes is never read, which lets onSizeChanged pass -1; the result
    // is a blank ALPHA_8 bitmap sized as for an empty label.
    boolean none = iconRes == R.drawable.ic_action_none3;
    String text = none ? "" : getResources().getString(labelRes);

    TextPaint tp = textPaint;
    // textPaint is shared, so its size and color are set again on each call.
    tp.setTextSize(gap / 2.2f);
    StaticLayout title = StaticLayout.Builder.obtain(text, 0, text.length(), tp, edge)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setMaxLines(2)
            .setEllipsize(TextUtils.TruncateAt.END)
            .build();

    Bitmap.Config bitmapConfig = none ? Bitmap.Config.ALPHA_8 : Bitmap.Config.ARGB_8888;
    int h = title.getLineCount() < 2 ? (int) (inset + size + inset + title.getHeight() + inset + inset) : (int) (inset + size + inset + title.getHeight());
    Bitmap icon = Bitmap.createBitmap(cellSize, h, bitmapConfig);
    if (none) return icon;

    Canvas canvas = new Canvas(icon);
    Drawable drawable = ContextCompat.getDrawable(getContext(), iconRes);
    DrawableCompat.setTint(drawable, Color.WHITE);
    drawable.setBounds(iconLeft, Math.round(inset), iconLeft + size, Math.round(inset + size));
    drawable.draw(canvas);
    DrawableCompat.setTintList(drawable, null);

    canvas.save();
    float ypos = inset + size;
    if(title.getLineCount() < 2) ypos += inset;
    canvas.translate((cellSize - title.getWidth()) /2f , ypos);
    tp.setColor(Color.WHITE);
    title.draw(canvas);
    canvas.restore();

    return icon;
  }

  /**
   * Exact minSize and maxSize widths reuse the cached squares, so h matters only in between, where
   * the radius is blended linearly. Example: radii 20 to 60 and sizes 100 to 500 give, at w 300,
   * radius 20 + 40 * 200 / 400 = 40.
   */
  public final void updatePath(Path path, float w, float h) {
    if(w == minSize) {
      path.set(minPath);
    } else if(w == maxSize) {
      path.set(maxPath);
    } else {
      path.rewind();
      float radius = minRadius + (maxRadius - minRadius) * (w - minSize) / (float) (maxSize - minSize);
      PathShapes.addRoundedRect(path, radius, w, h);
    }
  }

  // Icon keys of the grid cells, row by row; the center cell has none
  public static final int[] gridIconKeys = {
          IconTable.DEFAULT_ACTION_1, IconTable.DEFAULT_ACTION_2, IconTable.SPECIAL_ACTION,
          IconTable.DEFAULT_ACTION_4, 0,                        IconTable.DEFAULT_ACTION_6,
          IconTable.DEFAULT_ACTION_7, IconTable.DEFAULT_ACTION_8, IconTable.DEFAULT_ACTION_9
  };

  public final void drawCell(Canvas canvas, Paint paint, float x, float y, int index) {
    // Cells whose key is in IconTable.excludedIds draw nothing, although onSizeChanged stores a
    // blank bitmap for them.
    if (!IconTable.excludedIds.contains(gridIconKeys[index]))
      canvas.drawBitmap(cellBitmaps[index], x, y, paint);
  }

  /**
   * Draws the eight outer cells inside bounds, skipping the center; nothing is drawn when bounds
   * are narrower than one cell plus padding on both sides, or when the paint is fully transparent.
   * With snap the positions are truncated to whole pixels, which onDraw requests only at full
   * panel size.
   */
  public final void drawGrid(Canvas canvas, Paint paint, RectF bounds, boolean snap) {
    if(bounds.width() < 2 * cellPadding + cellSize) return;
    if (paint.getAlpha() == 0) return;
    float top = cellY(0, bounds);
    float mid = cellY(3, bounds);
    float bot = cellY(6, bounds);
    float left = cellX(0, bounds);
    float center = cellX(1, bounds);
    float right = cellX(2, bounds);

    if(snap) {
      top = (int) top;
      mid = (int) mid;
      bot = (int) bot;
      left = (int) left;
      center = (int) center;
      right = (int) right;
    }
    drawCell(canvas, paint, left, top, 0);
    drawCell(canvas, paint, center, top, 1);
    drawCell(canvas, paint, right, top, 2);
    drawCell(canvas, paint, left, mid, 3);
    drawCell(canvas, paint, right, mid, 5);
    drawCell(canvas, paint, left, bot, 6);
    drawCell(canvas, paint, center, bot, 7);
    drawCell(canvas, paint, right, bot, 8);
  }

  /**
   * Resets the center to centerRect's center and picks the outer, non-excluded cell of fullRect
   * whose center is nearest by squared distance; ties keep the earlier cell in row order, and if
   * no cell qualifies snapX and snapY keep their old values. A cell's center uses cellSize across
   * but its own bitmap height down, since label heights differ.
   */
  public final void snapToNearestCell() {
    // Snap to nearest cell center
    centerX = centerRect.centerX();
    centerY = centerRect.centerY();
    float minDist = Float.MAX_VALUE;
    for (int i = 0; i < 9; i++) {
      if(i == 4 || IconTable.excludedIds.contains(gridIconKeys[i])) continue;
      scratchRect.set(fullRect);
      float x = cellX(i, scratchRect) + cellSize/2f;
      float y = cellY(i, scratchRect) + cellBitmaps[i].getHeight()/2f;
      float dx = x - centerX;
      float dy = y - centerY;
      float dist = dx * dx + dy * dy;
      if (dist < minDist) {
        minDist = dist;
        snapX = x;
        snapY = y;
      }
    }

    startRect.set(0, 0, 0, 0);
    overlayRect.set(0, 0, 0, 0);
    // Both animators run minSize to maxSize with the ease-out interpolator, the first over 98% of
    // animDuration; only the second has the end listener.
    ValueAnimator snapAnimator = ValueAnimator.ofFloat(minSize, maxSize);
    float rate = app.display != null ? app.display.getRefreshRate() : 60;
    boolean slow = rate < 100;
    snapAnimator.setDuration(animDuration * 98/100);
    TimeInterpolator interpolator = App.easeOutInterpolator;
    snapAnimator.setInterpolator(interpolator);
    snapAnimator.addUpdateListener(new ZoomInAnimatorListener(this, rate, slow));

    snapAnimator.start();
    animState = 1;

    ValueAnimator posterAnimator = ValueAnimator.ofFloat (minSize, maxSize);
    posterAnimator.setDuration(animDuration);
    posterAnimator.setInterpolator(interpolator);
    posterAnimator.addUpdateListener(new PanAnimatorListener(this));
    posterAnimator.addListener(new PosterEndListener(this , 0));
    posterAnimator.start();
  }
  /**
   * Indices 0, 3, 6 sit cellPadding in from the left, 1, 4, 7 are centred, and any other index
   * goes cellPadding in from the right. Example: rect 0 to 500, cellPadding 23.3 and cellSize 151
   * give 23.3, 174.5 and 325.7.
   */
  public final float cellX(int index, RectF rect) {
    float x;
    switch(index) {
      case 0:   // upper-left
      case 3:   // center-left
      case 6:   // lower-left
        x = rect.left + cellPadding;
        break;

      case 1:   // top-center
      case 4:   // center-center
      case 7:   // bottom-center
      {
        x = rect.left + rect.width()/2f - cellSize/2f;
        break;
      }

      case 2:   // upper-right
      case 5:   // center right
      case 8:   // lower-right
      default:
        x = rect.right - cellPadding - cellSize;
        break;
    }

    return x;
  }

  /**
   * The middle row is centred on the taller of cells 3 and 5, and the bottom row is raised so its
   * tallest bitmap ends cellPadding above the bottom, keeping labels of any height inside rect.
   */
  public final float cellY(int index, RectF rect) {
    float y;
    if(index < 3) {         // top row
      y = rect.top + cellPadding;
    } else if(index < 6) {  // middle row
      y = rect.top + rect.height()/2f - Math.max(cellBitmaps[3].getHeight(), cellBitmaps[5].getHeight())/2f;
    } else {                // bottom row
      y = rect.bottom - cellPadding - Math.max(Math.max(cellBitmaps[6].getHeight(), cellBitmaps[7].getHeight()), cellBitmaps[8].getHeight());
    }
    return y;
  }

  @Override public final void onDraw(Canvas canvas) {
      background.draw(canvas);

      final Paint paint = fillPaint;
      paint.setColor(panelColor);
      Math.max(cellSize * 1.2f, minSize);
      float maxWidth = maxSize;
      float pivot = maxWidth / 2;
      float transition = currentRect.width();
      // transitionT stays 0 until the panel reaches half of maxSize, then climbs linearly to 1.
      // Example: maxSize 500 gives 0 at width 250, 0.5 at 375 and 1 at 500.
      float transitionT = MathUtils.clamp((transition - pivot) / (maxWidth - pivot), 0f, 1f);

      // Shadow layer
      if (startRect.width() > 0) {
          // The shared fillPaint is dimmed for the shadow and made opaque again before the panel
          // is drawn.
          paint.setAlpha(100);
          updatePath(shadowPath, startRect.width(), startRect.height());
          canvas.translate(startRect.left, startRect.top);
          canvas.drawPath(shadowPath, paint);
          canvas.translate(-startRect.left, -startRect.top);
      }
      paint.setAlpha(255);

    updatePath(shapePath, currentRect.width(), currentRect.height());
      canvas.translate(currentRect.left, currentRect.top);
      canvas.drawPath(shapePath, paint);
      canvas.translate(-currentRect.left, -currentRect.top);

      // Draw overlay icons layer
      Paint ovp = overlayPaint;
      if (overlayRect.width() > 0) {
        // The overlay grid gets half the fraction, so it is never tinted further than the target
        // grid.
        ovp.setColorFilter(tintFactory.createFilter(transitionT/2));
        drawGrid(canvas, ovp, overlayRect, /*snap*/ false);
      }
      // Icons of the target grid

      ovp.setColorFilter(tintFactory.createFilter(transitionT));
      drawGrid(canvas, ovp, targetRect, currentRect.width() == maxWidth);

    float cx = centerX - centerIconSize/2f;
    float cy = centerY - centerIconSize/2f;

    Paint ghDraw = ghostPaint;
    // The center icon fades as the panel opens: transitionT 0.5 gives alpha 127 and full size
    // gives 0.
    ghDraw.setAlpha((int) (255 * (1 - transitionT)));
      canvas.drawBitmap(centerBitmap, cx, cy, ghDraw);
  }

    /**
     * Hides the view and returns, keeping the previous sizes, when either side is below
     * AppUtils.toPx(100); otherwise rebuilds every size, path and bitmap. cellSize must be set
     * before the cell loop, since renderIcon reads it.
     */
    @Override public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int px = AppUtils.toPx(100, getContext());
        if(w < px || h < px) { setVisibility(INVISIBLE); return; }
        setVisibility(VISIBLE);

        // Fit the background drawable into the view, keeping its aspect ratio
        int bw = background.getIntrinsicWidth();
        int bh = background.getIntrinsicHeight();
        // pw is the background width scaled to the full view height; if wider than the view, the
        // width is fitted instead. Example: view 1080x1920 with an 800x1600 drawable gives pw 960,
        // ph 1920, left 60; a 1600x1000 drawable gives pw 1080, ph 675, top 622.
        int pw = h * bw /bh;
        int ph;
        if(pw > w) {
            ph = bh * w / bw;
            pw = w;
        } else {  // width matches
            ph = h;
        }
        int left;
        if(ph == h) {
            left = (w - pw)/2;
            background.setBounds(left, 0, w - left, ph);
        } else {
            int top = (h - ph)/2;
            background.setBounds(0, top, w, h - top);
            left = 0;
        }
        // Sizes relative to the fitted background width
        maxSize = (int) (pw * 0.7861635f);
        minSize = (int) (pw * 0.16037735f);
        minRadius = (int) (minSize/2.29f);
        maxRadius = maxSize/7;
        int centerRaise = ph * 36 / 906;       // vertical offset of the center above the view's middle
        int leftOffset = (int) (pw * 0.081761f) + left;
        // centerRect is a minSize square placed leftOffset from the view's left edge. fullRect is
        // a maxSize square centered horizontally in the view. Both are centred centerRaise above
        // the middle.
        int halfSize = minSize / 2;
        int cy = h / 2 - centerRaise;
        centerRect.set(leftOffset, cy - halfSize, leftOffset + minSize, cy + halfSize);
        fullRect.set(0, 0, maxSize, maxSize);
        AppUtils.positionRect(fullRect, w / 2, h / 2 - centerRaise);
        // Example: maxSize 754 gives cellPadding about 35.2 and cellSize 227, three cells filling
        // what the padding leaves.
        float pad = maxSize/3f;
        cellPadding = pad * 0.14f;
        cellSize = (int) ((maxSize - cellPadding - cellPadding)/3);


        // Build the path template for this size
        minPath = new Path();
        PathShapes.addRoundedRect(minPath, minRadius, minSize, minSize);

        maxPath = new Path();
        PathShapes.addRoundedRect(maxPath, maxRadius, maxSize, maxSize);

        Path smallPath = new Path();
        PathShapes.addRoundedRect(smallPath, 20, maxSize/3, maxSize/3);

        shapePath = new Path(minPath);
        shadowPath = new Path(minPath);

        // Load center icon
        centerIconSize = (int) (minSize * 0.95f);
        centerBitmap = AppUtils .loadBitmap(getContext(), R.drawable.ic_ab, centerIconSize, centerIconSize);

        Bitmap noneIcon = null;
        // Build the cell icons sized to fit the cell
        for (int index = 0; index < 9; index ++) {
            if(index == 4) continue;    // this is the center icon
            // Excluded cells share one blank bitmap, rendered at most once per call.
            if(IconTable.excludedIds.contains(gridIconKeys[index])) {
                if(noneIcon == null) noneIcon = renderIcon(R.drawable.ic_action_none3, -1);
                cellBitmaps[index] = noneIcon;
            } else {
                int dr = IconTable.iconResIds[gridIconKeys[index]];
                int lb = IconTable.labelResIds[gridIconKeys[index]];
                Bitmap v2 = renderIcon(dr, lb);
                cellBitmaps[index] = v2;
            }
        }

        // The panel starts collapsed, with currentRect, the center point and targetRect all on
        // centerRect.
        currentRect.set(centerRect);
        // Cache the center point of center rect
        centerX = centerRect.centerX();
        centerY = centerRect.centerY();
        targetRect.set(centerRect);
    }


}
