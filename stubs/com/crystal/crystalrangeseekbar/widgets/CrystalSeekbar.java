package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import callbacks.NumberReceiver;
import callbacks.NumberSink;

/**
 * Stand-in for the crystalrangeseekbar library's CrystalSeekbar, which no served registry has: a
 * one-thumb slider with the fields and calls the app uses. Set the fields, then a() applies them.
 */
public class CrystalSeekbar extends View {
    /** Bar corner radius. */
    public float s;
    /** Bar colour, highlight colour (bar up to the thumb) and thumb colour (when no bitmap is set). */
    public int u = Color.GRAY, y = Color.GREEN, z = Color.DKGRAY;
    /** Thumb bitmap, and the one shown while pressed. */
    public Bitmap O, P;
    /** Data type of the reported values: 2 = Integer, otherwise Float. */
    public int r;
    /** Range min and max, and the absolute min and max (the same here). */
    public float i, j = 100, k, l = 100;
    /** Start value, taken by a(). */
    public float m;

    private float value;
    private boolean pressed;
    private NumberSink changeListener;
    private NumberReceiver finalValueListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;

    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** Applies the range and start value. */
    public void a() {
        value = Math.max(i, Math.min(j, m));
        invalidate();
    }

    public Number getSelectedMinValue() {
        return r == 2 ? (Number) Math.round(value) : (Number) value;
    }

    public float getMinValue() {
        return i;
    }

    public float getMaxValue() {
        return j;
    }

    /**
     * Takes the app's NumberSink, while the library's setter takes its own OnSeekbarChangeListener
     * interface, whose valueChanged method receives the Number.
     */
    public void setOnSeekbarChangeListener(NumberSink listener) {
        changeListener = listener;
    }

    public void setOnSeekbarFinalValueListener(NumberReceiver listener) {
        finalValueListener = listener;
    }

    private float thumbWidth() {
        return O != null ? O.getWidth() : 24 * density;
    }

    private float thumbHeight() {
        return O != null ? O.getHeight() : 24 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (200 * density) : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) thumbHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    /** Thumb centre x for the current value. */
    private float thumbX() {
        float fraction = j > i ? (value - i) / (j - i) : 0;
        return bar.left + fraction * bar.width();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = thumbWidth() / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float barHalfHeight = 2 * density;
        bar.set(getPaddingLeft() + half, cy - barHalfHeight, getWidth() - getPaddingRight() - half, cy + barHalfHeight);
        paint.setColor(u);
        canvas.drawRoundRect(bar, s, s, paint);

        float x = thumbX();
        paint.setColor(y);
        canvas.drawRoundRect(new RectF(bar.left, bar.top, x, bar.bottom), s, s, paint);

        Bitmap thumb = pressed && P != null ? P : O;
        if (thumb != null) {
            canvas.drawBitmap(thumb, x - thumb.getWidth() / 2f, cy - thumb.getHeight() / 2f, null);
        } else {
            paint.setColor(z);
            canvas.drawCircle(x, cy, half, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: the press also moves the thumb
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getX());
                if (changeListener != null) changeListener.accept(getSelectedMinValue());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                if (finalValueListener != null) finalValueListener.receive(getSelectedMinValue());
                break;
        }
        return true;
    }

    private void trackTouch(float x) {
        if (bar.width() <= 0) {
            float half = thumbWidth() / 2;
            bar.left = getPaddingLeft() + half;
            bar.right = getWidth() - getPaddingRight() - half;
        }
        float fraction = bar.width() > 0 ? Math.max(0, Math.min(1, (x - bar.left) / bar.width())) : 0;
        value = i + fraction * (j - i);
        invalidate();
    }
}
