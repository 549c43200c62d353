/*
 * One class filling three roles, and each instance should only get the callback that matches the
 * objects it captured; calling another role's callback throws ClassCastException when owner or
 * target is cast. apply and onValue write settings through App, and onPageSelected runs onEnter on
 * the screen just shown.
 */
package listeners;

import androidx.viewpager.widget.ViewPager;

import app.appearance.BasePanel;
import app.appearance.ColorMenuClickListener;
import app.appearance.LayoutValueCallback;
import app.appearance.ScreenPagerAdapter;
import app.appearance.ValueListener;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;

/**
 * Listener told apart by what it captures: (AppearanceClickListener, App) is the speed slider,
 * (ColorMenuClickListener, App) the icon colour, (ScreenPagerAdapter, pager) the page change
 */
public final class SettingsChangeListener implements LayoutValueCallback, ValueListener, ViewPager.OnPageChangeListener {
    public final Object owner, target;
    public final int id;

    public SettingsChangeListener(Object owner, Object target, int id) {
        this.owner = owner;
        this.target = target;
        this.id = id;
    }

    /**
     * Speed is shown inverted over a duration of 0 to 500 ms, so 100% is 0 ms and 0% is 500 ms
     */
    @Override
    public final void apply(int newValue, MenuItemLayout itemLayout) {
        ((App) target).applySetting(OverlayDecor2.SETTING_KEY_ANIMATION_DURATION, Float.valueOf((100 - newValue) * 5F));
        // Example: a slider value of 80 stores (100 - 80) * 5 = 100 ms and shows 80 percent.
        itemLayout.setPercentText(newValue);
    }

    @Override
    public final void onValue(int value) {
        ((App) target).applySetting(OverlayDecor2.SETTING_KEY_ICON_COLOR, value);
        ((ColorMenuClickListener) owner).owner.updateColors(App.panelColor, value, App.cursorColor);
    }

    @Override
    public final void onPageSelected(int position) {
        // Screens are built as they are navigated to, so the slot of an unbuilt page is null and
        // that page gets no onEnter.
        BasePanel screen = ((ScreenPagerAdapter) owner).screens[position];
        if (screen != null) screen.onEnter();
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
