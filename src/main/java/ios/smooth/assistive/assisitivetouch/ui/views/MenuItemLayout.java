/*
 * A menu row that finds its child views by id (label, tick, switch, color circle, info text, lock
 * icon), caches them in fields and offers setters for their content. onAttachedToWindow fills all
 * the caches and wires click handling unless the row was locked first. Touches and size changes go
 * to the MenuCursorState helper, whose path and paint onDraw uses to draw the highlight. Items
 * that share a group array act as a single-choice set through setTick.
 */
package ios.smooth.assistive.assisitivetouch.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.kyleduo.switchbutton.SwitchButton;

import app.ui.support.MenuCursorState;
import app.ui.support.MenuItemListener;

import compat.ClickActionListener;

import ios.smooth.assistive.assisitivetouch.R;

import listeners.CheckedChangeListener;

public class MenuItemLayout extends LinearLayoutCompat {
    public MenuItemListener itemClickListener;
    public TextView labelView, infoText;
    public View tickView;
    public SwitchButton switchButton;
    public ColorCircle colorCircle;
    /**
     * Items to uncheck when this one is ticked; the array may include this item, which setTick
     * skips.
     */
    public MenuItemLayout[] group;
    public boolean locked;
    public View lockIcon;
    public final MenuCursorState rippleHelper;

    public MenuItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The helper is built around this view, and its paint is prepared before any size or touch
        // event reaches it.
        rippleHelper = new MenuCursorState(this);
        rippleHelper.initPaint();
    }

    public final View findOrCachedView(View cache, int resId) {
        // Returns the cached view if there is one, otherwise searches the children. A null result
        // leaves the caller's field null, so the next call searches again.
        return cache != null ? cache : findViewById(resId);
    }

    public final void adjustWeights() {
        labelView = (TextView) findOrCachedView(labelView, R.id.label);
        infoText = (TextView) findOrCachedView(infoText, R.id.infoTextView);
        if (infoText == null) {
            return;
        }

        // Both casts assume LinearLayoutCompat params. With weight 1 the label fills the free
        // space, and with weight 0 the info text keeps its own width.
        LayoutParams labelParams = (LayoutParams) labelView.getLayoutParams();
        LayoutParams infoTextParams = (LayoutParams) infoText.getLayoutParams();
        labelParams.weight = 1f;
        infoTextParams.weight = 0f;
    }

    public final void setPercentText(float percent) {
        if (infoText == null) {
            infoText = (TextView) findViewById(R.id.infoTextView);
        }
        // Math.round(float) gives an int, e.g. 42.6 becomes 43, which is formatted into the
        // unit_percent string.
        String percentText = String.format(
                getResources().getString(R.string.unit_percent),
                Math.round(percent));
        // Texts of 4 characters or fewer switch the label to fill the row; longer texts leave the
        // weights as they are.
        if (percentText.length() <= 4) {
            adjustWeights();
        }
        infoText.setText(percentText);
    }

    public final void showLock() {
        // locked is set before the lock icon lookup, so it stays set even when the row has no lock
        // icon, and a later onAttachedToWindow then skips click wiring.
        locked = true;

        labelView = (TextView) findOrCachedView(labelView, R.id.label);
        lockIcon = findOrCachedView(lockIcon, R.id.iconLock);
        if (lockIcon == null) {
            return;
        }

        LayoutParams labelParams = (LayoutParams) labelView.getLayoutParams();
        LayoutParams lockIconParams = (LayoutParams) lockIcon.getLayoutParams();
        labelParams.weight = 1f;
        lockIconParams.weight = 0f;
        lockIcon.setVisibility(VISIBLE);
        // Only controls already cached in their fields are hidden here; before onAttachedToWindow
        // has looked them up, these fields can still be null.
        if (tickView != null) {
            this.tickView.setVisibility(GONE);
        }
        if (switchButton != null) {
            switchButton.setVisibility(GONE);
        }
        if (colorCircle != null) {
            colorCircle.setVisibility(GONE);
        }
        if (infoText != null) {
            infoText.setVisibility(GONE);
        }
    }

    public final void setSwitchChecked(boolean checked) {
        if (switchButton == null) {
            switchButton = (SwitchButton) findViewById(R.id.switchButton);
        }
        if (switchButton == null) {
            return;
        }
        // Through the SwitchButton library, sets the state at once, without animation and without
        // calling the checked-change listener.
        switchButton.setCheckedImmediatelyNoEvent(checked);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        labelView = (TextView) findOrCachedView(labelView, R.id.label);
        tickView = findOrCachedView(tickView, R.id.tick);
        switchButton = (SwitchButton) findOrCachedView(switchButton, R.id.switchButton);
        colorCircle = (ColorCircle) findOrCachedView(colorCircle, R.id.colorCircle);
        infoText = (TextView) findOrCachedView(infoText, R.id.infoTextView);
        lockIcon = findOrCachedView(lockIcon, R.id.iconLock);
        // A locked row still gets its views cached but receives no click or checked-change
        // listeners.
        if (locked) {
            return;
        }
        // A row with a switch gets both a row click and a checked-change listener, a row with only
        // a tick gets the row click, and other rows get no listener here.
        if (switchButton != null) {
            super.setOnClickListener(clickAction);
            switchButton.setOnCheckedChangeListener(new CheckedChangeListener(3, this));
        } else if (tickView != null) {
            super.setOnClickListener(clickAction);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        MenuCursorState rs = rippleHelper;
        // The helper's cursor path is drawn only while its paint alpha is above zero, so a fully
        // transparent highlight costs no draw call.
        if (rs.paint.getAlpha() > 0) {
            canvas.drawPath(rs.cursorPath, rs.paint);
        }
    }

    public void setOnItemClickListener(MenuItemListener listener) {
        this.itemClickListener = listener;
    }

    public int getTextResId() {
        // The tag holds the string resource id stored by setTextResId; unboxing a null tag or
        // casting a tag of another type throws.
        return (int) getTag();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The highlight path is rebuilt to the new size on every size change.
        rippleHelper.buildPath(w, h);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent runs first so normal click handling happens, and its result is passed
        // to the helper, which returns the final value.
        return rippleHelper.onTouchEvent(event, super.onTouchEvent(event));
    }

    public void setColor(int color) {
        if (colorCircle == null) {
            colorCircle = (ColorCircle) findViewById(R.id.colorCircle);
        }
        colorCircle.setColor(color);
    }

    public void setGroup(MenuItemLayout... group) {
        this.group = group;
    }

    public void setInfo(String text) {
        if (infoText == null) {
            infoText = (TextView) findViewById(R.id.infoTextView);
        }
        // Same weight rule as setPercentText: 4 characters or fewer let the label fill the row.
        // text must not be null.
        if (text.length() <= 4) {
            adjustWeights();
        }
        infoText.setText(text);
    }

    public void setTextColor(int color) {
        labelView = (TextView) findOrCachedView(labelView, R.id.label);
        labelView.setTextColor(color);
    }

    public void setTextResId(int resId) {
        if (labelView == null) {
            labelView = (TextView) findViewById(R.id.label);
        }
        labelView.setText(resId);
        // The tag keeps the resource id so that getTextResId can return it later.
        setTag(resId);
    }

    public void setTick(boolean checked) {
        if (tickView == null) {
            tickView = findViewById(R.id.tick);
        }
        if (tickView == null) {
            return;
        }
        // An unchecked tick becomes INVISIBLE rather than GONE, so the row keeps its layout.
        tickView.setVisibility(checked ? VISIBLE : INVISIBLE);

        // Ticking one item clears every other item in the group; e.g. with A, B and C grouped,
        // A.setTick(true) calls setTick(false) on B and C, which do not recurse because checked is
        // false.
        if (group != null && checked) {
            for (MenuItemLayout item : group) {
                if (item != this) {
                    item.setTick(false);
                }
            }
        }
    }

    /**
     * Built with this row and set as the row's click listener in onAttachedToWindow for rows with
     * a switch or a tick.
     */
    public final ClickActionListener clickAction = new ClickActionListener(11, this);
}
