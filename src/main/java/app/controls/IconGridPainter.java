package app.controls;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;

import colors.ColorFilterFactory;

import controls.ActionAccessibilityService;

/** Draws the 9-cell icon grid onto a canvas. */
public final class IconGridPainter {

    public final OverlayDecor2 overlay;
    public final int itemSize;
    public final float margin;
    public final Bitmap[] icons;
    public final boolean debugBounds;
    public final int variant;

    public final ColorFilterFactory theme;

    public final Paint fillPaint = new Paint();
    public final Paint haloPaint = new Paint();
    public final Paint outlinePaint = new Paint();
    public final Paint textPaint = new Paint();

    public IconGridPainter(OverlayDecor2 overlay, ColorFilterFactory theme, int itemSize, float margin,
                           Bitmap[] icons, int variant) {
        this.overlay = overlay;
        this.itemSize = itemSize;
        this.margin = margin;
        this.icons = icons;
        this.debugBounds = false;
        this.variant = variant;
        this.theme = theme;
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        haloPaint.setColor(Color.WHITE);
        haloPaint.setAntiAlias(true);
        haloPaint.setStyle(Paint.Style.FILL);
        outlinePaint.setColor(Color.GREEN);
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setStyle(Paint.Style.STROKE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
    }

    /**
     * Cells are numbered row by row, so i % 3 picks the column. The left column sits margin in
     * from the left edge, the middle one is centred for a cell of width itemSize, and the right one
     * ends margin from the right edge. Example: left 0, width 300, margin 10, itemSize 60 gives
     * x = 10, 120 and 230.
     */
    public float columnX(int i, RectF bounds) {
        if (i == 0 || i == 3 || i == 6) {
            return bounds.left + margin;
        } else if (i == 1 || i == 4 || i == 7) {
            // itemSize is an int, so dividing by 2.0F keeps the half pixel.
            return bounds.left + bounds.width() / 2 - itemSize / 2.0F;
        } else {
            return bounds.right - margin - itemSize;
        }
    }

    /**
     * Rows depend on icon heights, so icons 3, 5, 6, 7 and 8 must be non-null here, even though
     * drawIcon itself skips null cells.
     */
    public float rowY(int i, RectF bounds) {
        if (i < 3) {
            return bounds.top + margin;
        } else if (i < 6) {
            // The middle row is centred on the taller of the two side icons, 3 and 5.
            return bounds.top + bounds.height() / 2 -
                    Math.max(icons[3].getHeight(), icons[5].getHeight()) / 2.0F;
        } else {
            // Tallest icon of the bottom row
            float bottomHeight;
            if (icons[6].getHeight() >= icons[7].getHeight()
                && icons[6].getHeight() >= icons[8].getHeight()) {
                bottomHeight = icons[6].getHeight();
            } else if (icons[7].getHeight() >= icons[8].getHeight()) {
                bottomHeight = icons[7].getHeight();
            } else {
                bottomHeight = icons[8].getHeight();
            }
            // The tallest bottom icon ends exactly margin above the bottom edge.
            return bounds.bottom - margin - bottomHeight;
        }
    }

    public void drawIcon(Canvas canvas, Paint paint, float left, float top, int i) {
        if (icons[i] != null) {
            if (variant == 0) {
                // In variant 0, a cell whose action id is in blankCellActions is left empty.
                // App.actionIds must line up with icons index for index.
                int id = App.actionIds[i];
                if (ActionAccessibilityService.blankCellActions.contains(id)) {
                    return;
                }
            }
            canvas.drawBitmap(icons[i], left, top, paint);
            if (debugBounds) {
                canvas.drawRect(left, top, left + icons[i].getWidth(), top + icons[i].getHeight(), outlinePaint);
            }
        }
    }

    public void drawIcons(Canvas canvas, Paint paint, RectF bounds, boolean pixelAlign) {
        // Nothing is drawn when the bounds are narrower than two margins plus one cell, or when
        // the paint is fully transparent. Example: margin 10 and itemSize 60 need a width of at
        // least 80.
        if (!(bounds.width() < margin * 2 + itemSize) && paint.getAlpha() != 0) {
            // Rows come from cells 0, 3 and 6 and columns from cells 0, 1 and 2, and all nine
            // cells share them.
            float y1 = rowY(0, bounds);
            float y2 = rowY(3, bounds);
            float y3 = rowY(6, bounds);
            float x1 = columnX(0, bounds);
            float x2 = columnX(1, bounds);
            float x3 = columnX(2, bounds);

            if (pixelAlign) {
                // The int cast truncates toward zero, snapping each edge to a whole pixel.
                y1 = (float) ((int) y1);
                y2 = (float) ((int) y2);
                y3 = (float) ((int) y3);
                x1 = (float) ((int) x1);
                x2 = (float) ((int) x2);
                x3 = (float) ((int) x3);
            }

            drawIcon(canvas, paint, x1, y1, 0);
            drawIcon(canvas, paint, x2, y1, 1);
            drawIcon(canvas, paint, x3, y1, 2);
            drawIcon(canvas, paint, x1, y2, 3);
            drawIcon(canvas, paint, x2, y2, 4);
            drawIcon(canvas, paint, x3, y2, 5);
            drawIcon(canvas, paint, x1, y3, 6);
            drawIcon(canvas, paint, x2, y3, 7);
            drawIcon(canvas, paint, x3, y3, 8);
        }
    }
}
