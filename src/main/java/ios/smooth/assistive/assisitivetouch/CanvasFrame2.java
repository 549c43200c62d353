/*
 * Lays out a floating button and the square panel that opens from it, and pre-renders the panel's
 * cell icons. onSizeChanged does all the work on each size change. It keeps the button centre
 * inside the edges, decides whether the panel fits beside the button (smallScreen, tall), and uses
 * getButtonGravity to choose where the panel centre goes. It then draws eight labelled add icons
 * into panelBitmaps and sets animRect, minCorner and maxCorner. getCornerSize reads those values,
 * so it needs at least one onSizeChanged call with a non-zero size first.
 */
package ios.smooth.assistive.assisitivetouch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import utils.AppUtils;

import shapes.PathShapes;

import androidx.core.content.ContextCompat;

public class CanvasFrame2 extends FrameLayout {
    public final TextPaint textPaint;
    public int minCorner;
    public int maxCorner;
    public Bitmap backBitmap;
    /**
     * Minus one means the button has no position yet; onSizeChanged then places it on the right
     * edge at half the height.
     */
    public int buttonX = -1;
    public int buttonY = -1;
    public final int buttonMargin;
    public final int panelMinSize;
    public int panelMaxSize;
    public int edgeLeft;
    public int edgeTop;
    public int edgeRight;
    public int edgeBottom;
    /**
     * A quarter of the shorter side, so 1080 by 1920 gives 270; getButtonGravity adds it to the
     * button reach to decide which edges the button counts as near.
     */
    public int snapDistance;
    public int iconSize;
    public final Rect panelRect = new Rect();
    public final Rect buttonRect = new Rect();
    /**
     * Starts equal to buttonRect after each size change; getCornerSize derives the corner radius
     * from its width.
     */
    public final RectF animRect = new RectF();
    /**
     * Index 4, the centre cell, is never filled, so it stays null.
     */
    public final Bitmap[] panelBitmaps = new Bitmap[9];
    public final int vMargin;
    public final int hMargin;
    public final Paint fillPainter;
    /**
     * Holds children 1 to 9 at indexes 0 to 8; getChildAt gives null for any child that does not
     * exist.
     */
    public final View[] childViews = new View[9];

    public int viewWidth;
    public int viewHeight;
    public boolean smallScreen;
    public boolean tall;

    /**
     * Reads the panel, button and margin sizes from dimension resources into fields that
     * onSizeChanged depends on, and sets up the fill and text paints.
     */
    public CanvasFrame2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);

        fillPainter = new Paint();
        Paint crossPainter = new Paint();
        textPaint = new TextPaint();
        Paint textBkgrPaint = new Paint();
        Path clipPath = new Path();
        new Rect();
        new RectF();
        new RectF();
        new Rect();

        NinePatchDrawable buttonOnShadow = (NinePatchDrawable) ContextCompat.getDrawable(this.getContext(), 2131231101);
        BitmapFactory.decodeResource(context.getResources(), R.drawable.panel_bkgr);

        panelMaxSize = getResources().getDimensionPixelSize(R.dimen.panelMaxSize);
        panelMinSize = getResources().getDimensionPixelSize(R.dimen.panelMinSize);
        buttonMargin = getResources().getDimensionPixelSize(R.dimen.buttonMargin);
        vMargin = getResources().getDimensionPixelSize(R.dimen.panelMarginVertical);
        hMargin = getResources().getDimensionPixelSize(R.dimen.panelMarginHorizontal);
        fillPainter.setColor(Color.BLUE);
        fillPainter.setStyle(Paint.Style.FILL);
        fillPainter.setAntiAlias(true);
        textBkgrPaint.setStyle(Paint.Style.FILL);
        textBkgrPaint.setAntiAlias(true);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf"));

        crossPainter.setColor(Color.GREEN);
        crossPainter.setStrokeWidth(3.0F);
        crossPainter.setStyle(Paint.Style.STROKE);
        ContextCompat.getDrawable(this.getContext(), R.drawable.ic_ab);

        PathShapes.addRoundedRect(clipPath, 50.0f, 100.0f, 100.0f);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        // Stops before any sizes are derived, because a zero width would make panelMaxSize 0 and
        // Bitmap.createBitmap rejects a zero size.
        if (w == 0 || h == 0) return;

        snapDistance = Math.min(w, h) / 4;
        System.out.getClass();

        // Starts from the resource size on every change, so a wider size restores it. Example:
        // width 500 with panelMaxSize 600 gives 400.
        panelMaxSize = getResources().getDimensionPixelSize(R.dimen.panelMaxSize);
        if (panelMaxSize >= w) {
            panelMaxSize = w * 8 / 10;
        }
        // The edges bound where the button centre may go, one button radius plus buttonMargin in
        // from each side; panelMinSize 120 and buttonMargin 10 on a width of 1080 give edgeLeft 70
        // and edgeRight 1010.
        int buttonRadius = panelMinSize / 2;
        int margin = buttonRadius + buttonMargin;
        this.edgeRight = this.edgeLeft = margin;
        this.edgeBottom = this.edgeTop = margin;
        this.edgeRight = w - edgeRight;
        this.edgeBottom = h - edgeBottom;

        if (buttonX == -1 || buttonY == -1) {
            buttonX = edgeRight;
            buttonY = h / 2;
        }
        // A placed button is pulled back inside the edges of a smaller size.
        buttonX = Math.max(edgeLeft, Math.min(buttonX, edgeRight));
        buttonY = Math.max(edgeTop, Math.min(buttonY, edgeBottom));

        // This is the room the panel needs with its margins on both sides; if that reaches the
        // view size, the panel is centred on that axis instead of placed next to the button.
        int panelStartWidth = (panelMaxSize + 2 * (edgeLeft + hMargin));
        int panelStartHeight = (panelMaxSize + 2 * (edgeTop + vMargin));
        // The panel cannot sit beside the button when it does not fit or the screen is narrower than 600dp
        smallScreen = panelStartWidth >= w || AppUtils.toDp(w, this.getContext()) < 600.0F;
        tall = panelStartHeight >= h;

        int panelRadius = this.panelMaxSize / 2;
        // buttonRect is a panelMinSize square centred on the button, and panelRect starts as a
        // panelMaxSize square on the same centre.
        int btnL = this.buttonX - buttonRadius;
        int btnT = this.buttonY - buttonRadius;
        int btnR = this.buttonX + buttonRadius;
        int btnB = this.buttonY + buttonRadius;
        this.buttonRect.set(btnL, btnT, btnR, btnB);
        int pLeft = buttonX - panelRadius;
        int pTop = buttonY - panelRadius;
        int pRight = buttonX + panelRadius;
        int pBottom = buttonY + panelRadius;

        Rect targetRect = this.panelRect;
        targetRect.set(pLeft, pTop, pRight, pBottom);

        int posHoriz;
        int ctrlGravity = getButtonGravity();
        // A button near the top or bottom keeps the panel in line with its x. A button near the
        // left or right puts the panel against that edge. Otherwise the panel is centred, so a
        // button at x 1010 on a 1080-wide view puts the panel centre at edgeRight minus hMargin
        // minus half the panel.
        if (!smallScreen) {
            boolean posConstraint = (ctrlGravity & Gravity.TOP) == Gravity.TOP || (ctrlGravity & Gravity.BOTTOM) == Gravity.BOTTOM;
            if (posConstraint) posHoriz = buttonX;
            else if ((ctrlGravity & Gravity.LEFT) == Gravity.LEFT)
                posHoriz = edgeLeft + hMargin + panelMaxSize / 2;
            else if ((ctrlGravity & Gravity.RIGHT) == Gravity.RIGHT)
                posHoriz = edgeRight - hMargin - panelMaxSize / 2;
            else
                posHoriz = viewWidth / 2;
        } else {
            posHoriz = viewWidth / 2;
        }
        int posVert;
        // Same rule as the horizontal one with the axes swapped: near the left or right, the panel
        // follows the button's y.
        if (!tall) {
            boolean posConstraint = (ctrlGravity & Gravity.LEFT) == Gravity.LEFT || (ctrlGravity & Gravity.RIGHT) == Gravity.RIGHT;
            if (posConstraint) posVert = this.buttonY;
            else if ((ctrlGravity & Gravity.TOP) == Gravity.TOP)
                posVert = edgeTop + vMargin + panelMaxSize / 2;
            else if ((ctrlGravity & Gravity.BOTTOM) == Gravity.BOTTOM)
                posVert = edgeBottom - vMargin - panelMaxSize / 2;
            else
                posVert = viewHeight / 2;
        } else {
            posVert = viewHeight / 2;
        }
        // If the panel would cross a view border, its centre moves to the matching edge position,
        // or to the view centre when the axis does not fit; the chosen centre then goes to
        // AppUtils.positionRect with panelRect.
        int posTop = (posVert - panelRadius);
        int posBottom = (posVert + panelRadius);
        int posLeft = (posHoriz - panelRadius);
        int posRight = (posHoriz + panelRadius);
        // Keep the panel inside the view
        if (posBottom >= viewHeight) {
            posVert = tall ? viewHeight / 2 : (edgeBottom - vMargin - panelMaxSize / 2);
        } else if (posTop <= 0) {
            posVert = tall ? viewHeight / 2 : (edgeTop + vMargin + panelMaxSize / 2);
        }
        if (posRight >= viewWidth) {
            posHoriz = smallScreen ? viewWidth / 2 : edgeRight - hMargin - panelMaxSize / 2;
        } else if (posLeft <= 0) {
            posHoriz = smallScreen ? viewWidth / 2 : edgeLeft + hMargin + panelMaxSize / 2;
        }

        AppUtils.positionRect(targetRect, posHoriz, posVert);

        float maxSize = panelMaxSize;
        // Three columns share the panel width after two paddings of 14% of a third. panelMaxSize
        // 600 gives a third of 200, padding 28 and iconSize (600 - 56) / 3 = 181.
        float horizontalPadding = (maxSize / 3f) * 0.14f;
        iconSize = (int) ((maxSize - horizontalPadding - horizontalPadding) / 3f);

        for (int i = 0; i < 9; ++i) {
            if (i != 4) {
                boolean even = i % 2 == 0;
                // With iconSize 181, boxSize is 162, the glyph is 97 wide and starts at x 42,
                // inset is 9.5, and the glyph ends at y 106.5.
                int boxSize = (int) (iconSize * 0.9f);
                int glyphWidth = boxSize * 3 / 5;
                int startX = Math.round((iconSize - glyphWidth) / 2f);
                float inset = (iconSize - boxSize) / 2f;
                float glyphStartY = inset;
                float glyphEndY = glyphWidth + glyphStartY;

                String txt = getResources().getString(R.string.label_add);
                TextPaint txtPainter = textPaint;
                // The text size comes from the box width the glyph leaves over: (162 - 97) * 0.95
                // gives 61, and 61 / 2.2 is about 27.7.
                int textWidth = (int) ((boxSize - glyphWidth) * 0.95f);
                txtPainter.setTextSize(textWidth / 2.2f);
                // The layout is boxSize wide and keeps at most two lines, cut with an ellipsis at
                // the end.
                StaticLayout.Builder layoutBuilder = StaticLayout.Builder.obtain(txt, 0, txt.length(), txtPainter, boxSize);
                layoutBuilder.setAlignment(Layout.Alignment.ALIGN_CENTER).setMaxLines(2).setEllipsize(TextUtils.TruncateAt.END);
                StaticLayout txtLayout = layoutBuilder.build();
                // The height is the glyph bottom plus the text plus one inset, with two more
                // insets when the label fits on one line, matching the extra gap used for the text
                // offset below.
                Bitmap ic = Bitmap.createBitmap(iconSize, (int) ((txtLayout.getLineCount() < 2 ? txtLayout.getHeight() + inset + inset : txtLayout.getHeight()) + inset + glyphEndY), Bitmap.Config.ARGB_8888);
                Canvas icCanvas = new Canvas(ic);
                Drawable addIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_add);
                DrawableCompat.setTint(addIcon, Color.WHITE);
                addIcon.setBounds(startX, Math.round(glyphStartY), startX + glyphWidth, Math.round(glyphEndY));
                addIcon.draw(icCanvas);
                // The translate only moves the label's origin; restore returns the canvas to its
                // untranslated state.
                icCanvas.save();
                // A StaticLayout is as wide as its build width (boxSize here), so this offset
                // centres the label by the same margin on both sides.
                float txtStartX = (iconSize - txtLayout.getWidth()) / 2f;
                // A single line of text gets an extra gap below the glyph
                float txtStartY = glyphEndY + (txtLayout.getLineCount() >= 2 ? 0 : inset);
                icCanvas.translate(txtStartX, txtStartY);
                txtPainter.setColor(Color.WHITE);
                txtLayout.draw(icCanvas);
                icCanvas.restore();

                this.panelBitmaps[i] = ic;
            }
        }

        this.backBitmap = Bitmap.createBitmap(this.panelMaxSize, this.panelMaxSize, Bitmap.Config.ARGB_8888);
        Canvas backCanvas = new Canvas(this.backBitmap);

        for (int i = 1; i <= 9; ++i) {
            View child = this.getChildAt(i);
            this.childViews[i - 1] = child;
        }

        animRect.set(this.buttonRect);

        // panelMinSize 120 gives minCorner 52 and maxCorner 88.
        this.minCorner = (int) ((panelMinSize / 2.29f));
        maxCorner = (int) (this.minCorner * 1.7f);
    }

    // Gravity flags of the view edges the button is close to
    private int getButtonGravity() {
        int distTop = this.buttonY;
        int distBottom = this.viewHeight - this.buttonY;
        int distLeft = this.buttonX;
        int distRight = this.viewWidth - this.buttonX;
        int maxDistance = this.snapDistance + this.panelMinSize / 2 + buttonMargin;
        int angle = 0;
        if (distTop <= maxDistance) {
            angle = Gravity.TOP;
        }
        if (distBottom <= maxDistance) {
            angle |= Gravity.BOTTOM;
        }
        if (distLeft <= maxDistance) {
            angle |= Gravity.LEFT;
        }
        if (distRight <= maxDistance) {
            angle |= Gravity.RIGHT;
        }
        return angle;
    }

    /**
     * Scales linearly with animRect width, from minCorner at panelMinSize to maxCorner at
     * panelMaxSize; with 120, 600, 52 and 88, a width of 360 gives 70.
     */
    public float getCornerSize() {
        float minCorner = (float) this.minCorner;
        float width = this.animRect.width();
        float buttonSize = (float) this.panelMinSize;
        float growth = (float) (panelMaxSize - this.panelMinSize);
        float growthRatio = (width - buttonSize) / growth;
        return minCorner + growthRatio * (this.maxCorner - minCorner);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Each draw resets the fill paint to the gray panel colour at full opacity.
        Resources resources = getResources();
        int gray = resources.getColor(R.color.gray_panel);
        fillPainter.setColor(gray);
        fillPainter.setAlpha(255);
        float minWidth = iconSize * 1.2f;
        float maxWidth = panelMaxSize;
        Math.max(0.0f, (animRect.width() - minWidth) / (maxWidth - minWidth));
        fillPainter.setAlpha(255);
        System.out.getClass();
    }
}
