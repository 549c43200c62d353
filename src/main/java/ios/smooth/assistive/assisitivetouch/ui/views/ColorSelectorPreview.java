/*
 * Paints a preview of the floating menu: a rounded square panel as tall as the view, a translucent
 * shadow square inside it, a three-by-three grid of cell glyphs in selectedColor with the center
 * left empty, and an icon on a rounded tile in the bottom-right corner. onSizeChanged computes
 * every path, offset and size from the view's dimensions, and onDraw only replays them, so a size
 * pass must come before the first draw. The three color fields are read on every draw and nothing
 * in this class assigns them. onMeasure ties height to width, and touches briefly scale the view.
 */
package ios.smooth.assistive.assisitivetouch.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ios.smooth.assistive.assisitivetouch.R;

import shapes.PathShapes;

import androidx.core.content.ContextCompat;

public class ColorSelectorPreview extends View {
    public Paint paint;
    public int cornerSize;
    public int paddingX, paddingY, innerX, innerY;
    public int iconX, iconY;
    public int firstColumnX, secondColumnX, thirdColumnX;
    public int firstRowY, secondRowY, thirdRowY;
    public int cellSize, iconSize;
    public Path outerPath, innerPath, tickPath, iconPath;
    public Drawable icon;

    public int outerColor, selectedColor, shadowColor;

    public ColorSelectorPreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        cornerSize = getResources().getDimensionPixelSize(R.dimen.menuGroupCornerSize);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_ab);
        // If the drawable has no constant state or cannot be copied, the exception is printed and
        // the drawable returned by getDrawable is kept.
        try {
            // use a private mutable copy of the drawable
            icon = icon.getConstantState().newDrawable().mutate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws one menu item glyph in a cell: a small rounded square near the top, centered
     * horizontally, and a pill-shaped bar below it. tickPath is rebuilt on every call, so it must
     * already exist from onSizeChanged. E.g. a 100x100 cell gives cellPadding 20 and padding
     * 100-20-20-6-20 = 34: a 34-pixel square at offset (33, 20) and a bar from x 20 to 80, y 74 to
     * 80.
     */
    public final void drawCell(Canvas canvas,
                          Paint paint,
                          int cellX,
                          int cellY,
                          int cellWidth,
                          int cellHeight) {
        int cellPadding = cellWidth / 5;
        int padding = cellHeight - cellPadding - cellPadding - cellPadding / 3 - cellPadding;
        tickPath.rewind();
        PathShapes.addRoundedRect(tickPath,
                        cornerSize / 2, padding, padding);

        canvas.save();
        // The path is placed by translating the canvas, and save/restore keeps the shift away from
        // the bar drawn next in plain cell coordinates.
        canvas.translate(cellX + (cellWidth - padding) / 2, cellY + cellPadding);
        canvas.drawPath(tickPath, paint);
        canvas.restore();
        // A corner radius of 100 exceeds the bar's size, so both ends come out fully round.
        canvas.drawRoundRect(cellX+cellPadding,
                cellY + cellPadding + padding + cellPadding,
                cellX + cellWidth - cellPadding,
                cellY + cellHeight - cellPadding,
                100, 100, paint);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(outerColor);
        canvas.save();
        canvas.translate(paddingX, paddingY);
        canvas.drawPath(outerPath, paint);
        // This translate adds to the first one, so the net offset for innerPath is (innerX,
        // innerY).
        canvas.translate(innerX - paddingX, innerY - paddingY);
        paint.setColor(shadowColor);
        // setAlpha after setColor replaces the shadow color's own alpha with 120 of 255. The same
        // paint is reused, so the setAlpha(255) below is needed to keep the cells opaque.
        paint.setAlpha(120);
        canvas.drawPath(innerPath, paint);
        canvas.restore();

        // draw grid elements
        paint.setColor(selectedColor);
        paint.setAlpha(255);
        drawCell(canvas, paint, firstColumnX, firstRowY, cellSize, cellSize);
        drawCell(canvas, paint, secondColumnX, firstRowY, cellSize, cellSize);
        drawCell(canvas, paint, thirdColumnX, firstRowY, cellSize, cellSize);
        drawCell(canvas, paint, firstColumnX, secondRowY, cellSize, cellSize);
        // The second column of the second row is skipped, which leaves the center of the grid
        // empty.
        drawCell(canvas, paint, thirdColumnX, secondRowY, cellSize, cellSize);
        drawCell(canvas, paint, firstColumnX, thirdRowY, cellSize, cellSize);
        drawCell(canvas, paint, secondColumnX, thirdRowY, cellSize, cellSize);
        drawCell(canvas, paint, thirdColumnX, thirdRowY, cellSize, cellSize);

        // draw icon background
        paint.setColor(outerColor);
        // The opposite translate afterwards returns the canvas to view coordinates, which the icon
        // bounds below are given in.
        canvas.translate(iconX, iconY);
        canvas.drawPath(iconPath, paint);
        canvas.translate(-iconX, -iconY);
        // draw icon
        int iconBgPadding = (int) (iconSize * 0.03f);
        icon.setBounds(iconX + iconBgPadding, iconY + iconBgPadding,
                iconX + iconSize - iconBgPadding, iconY + iconSize - iconBgPadding);
        icon.draw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Height is forced only when the width is exact; otherwise the incoming height spec is
        // passed through unchanged.
        if (widthMode == MeasureSpec.EXACTLY) {
            Resources res = getResources();
            int panelMinSize = res.getDimensionPixelSize(R.dimen.panelMinSize);
            int margin = res.getDimensionPixelSize(R.dimen.menuGroupMargin);
            // height is derived from the available width
            heightSize = widthSize - margin - panelMinSize - margin - margin + margin + margin;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Paths are created on the first size change and rewound on later ones, so each rebuild
        // starts from empty paths without reallocating.
        if (outerPath == null) {
            outerPath = new Path();
            innerPath = new Path();
            tickPath = new Path();
            iconPath = new Path();
        } else {
            outerPath.rewind();
            innerPath.rewind();
            tickPath.rewind();
            iconPath.rewind();
        }
        Resources res = getResources();
        int padding = res.getDimensionPixelSize(R.dimen.menuGroupPadding);
        // The panel is a square whose side is the height minus padding top and bottom; the width
        // to its right holds the icon.
        int menuSize = h - padding - padding;
        PathShapes.addRoundedRect(outerPath,
                cornerSize, menuSize, menuSize);
        paddingX = padding;
        paddingY = padding;

        // innerSize is 20% of a third of the panel; e.g. menuSize 300 gives innerSize 20 and
        // cellSize (300 - 40) / 3 = 86, so the 258-pixel grid leaves 20 pixels at the top and left
        // and 22 at the right and bottom.
        int innerSize = (int) ((menuSize / 3f) * 0.2f);
        cellSize = (menuSize - innerSize - innerSize) / 3;
        // The shadow square is one cell in size and is drawn at the top-left cell's position, with
        // its corners reduced by innerSize.
        PathShapes.addRoundedRect(innerPath,
                cornerSize - innerSize, cellSize, cellSize);

        innerX = paddingX + innerSize;
        innerY = paddingY + innerSize;

        firstColumnX = innerX;
        secondColumnX = innerX + cellSize;
        thirdColumnX = innerX + cellSize + cellSize;
        firstRowY = innerY;
        secondRowY = innerY + cellSize;
        thirdRowY = innerY + cellSize + cellSize;
        // The icon takes the width left after the panel and four paddings; e.g. w 500, h 340 and
        // padding 20 give menuSize 300, iconSize 500 - 20 - 300 - 60 = 120, and an icon tile at
        // (360, 200).
        iconSize = w - padding - menuSize - padding - padding - padding;
        PathShapes.addRoundedRect(iconPath,
                cornerSize * 2 / 3, iconSize, iconSize);
        iconX = w - padding - iconSize;
        iconY = h - padding - iconSize;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // On press, any running animation is cancelled and the view jumps to 102% scale. On
        // release or cancel it animates back to full size over 350 ms. Returning super's result
        // keeps the normal click handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                animate().cancel();
                setScaleX(1.02f);
                setScaleY(1.02f);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                animate().scaleX(1.0f).scaleY(1.0f).setDuration(350);
                break;
            }
        }
        return super.onTouchEvent(event);
    }
}
