/*
 * Tests view rules on MainActivity's own pages and on views built on their own: touch slop on
 * SquircleButton, the premium span on a locked title, accessibility paging, measured sizes, drawn
 * pixels and a fading highlight. setUp builds the activity and takes the home page from the pager
 * controller's first screen. touch dispatches an event and then runs the paused main looper, so
 * that posted clicks and page changes land before the assertions. Tests that check pixels switch
 * to native graphics.
 */
package ios.smooth.assistive.assisitivetouch.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.appearance.AppearanceScreen;
import app.appearance.HomePanel;
import app.appearance.IconPickerScreen;
import app.ui.support.MenuCursorState;
import app.ui.support.PremiumLockSpan;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.MainActivity;
import ios.smooth.assistive.assisitivetouch.R;

/** Rules of the app's own views that the page tests do not reach. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private MainActivity activity;
    private HomePanel home;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // screens[0] is the home page; the appearance and icon-picker pages follow at indices 1
        // and 2.
        home = (HomePanel) activity.pagerController.screens[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    @Test
    public void squircleButtonClicksOnlyWhenReleasedNearThePress() {
        SquircleButton button = home.appearanceButton;
        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        // Released three times touchSlop away from the press: no click is made, and the pager
        // stays on page 0.
        touch(button, MotionEvent.ACTION_UP, 5 + 3 * App.touchSlop, 5);
        assertEquals(0, activity.pager.getCurrentItem());

        touch(button, MotionEvent.ACTION_DOWN, 5, 5);
        // Released exactly touchSlop away, which still counts as a click; the click moves the
        // pager to page 1.
        touch(button, MotionEvent.ACTION_UP, 5 + App.touchSlop, 5);
        assertEquals(1, activity.pager.getCurrentItem());
    }

    @Test
    public void lockedTitleEndsWithThePremiumIcon() {
        home.appearanceButton.performClick();
        idle();
        ((AppearanceScreen) activity.pagerController.screens[1]).iconItem.performClick();
        idle();
        TextViewLock title = ((IconPickerScreen) activity.pagerController.screens[2]).shapeTitle;
        Spanned text = (Spanned) title.getText();
        assertTrue(text.toString().startsWith(activity.getString(R.string.title_shape_icons)));
        PremiumLockSpan[] spans = text.getSpans(0, text.length(), PremiumLockSpan.class);
        assertEquals(1, spans.length);
        // A single span ending at the text's end puts the lock icon after the title text.
        assertEquals(text.length(), text.getSpanEnd(spans[0]));
    }

    @Test
    public void pagerScrollsByOnePageThroughAccessibility() {
        SmoothViewPager pager = activity.pager;
        // Each accessibility scroll returns true and moves exactly one page: forward to 1, then
        // back to 0.
        assertTrue(pager.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void squareFrameAndColourPreviewTakeTheirHeightFromAnExactWidth() {
        int exact = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int atMost = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
        SquareFrameLayout panel = new SquareFrameLayout(activity, null);
        // The width is exact at 300 and the height only capped at 500, yet the height comes out as
        // 300: it is copied from the width.
        panel.measure(exact, atMost);
        assertEquals(300, panel.getMeasuredWidth());
        assertEquals(300, panel.getMeasuredHeight());

        ColorSelectorPreview preview = new ColorSelectorPreview(activity, null);
        preview.measure(exact, atMost);
        // The preview's height is the width minus both dimensions; for example, panelMinSize 100
        // and menuGroupMargin 20 would give 300 − 100 − 20 = 180.
        assertEquals(300 - activity.getResources().getDimensionPixelSize(R.dimen.panelMinSize)
                - activity.getResources().getDimensionPixelSize(R.dimen.menuGroupMargin), preview.getMeasuredHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colorCircleShowsItsBorderAroundTheFill() {
        ColorCircle circle = new ColorCircle(activity, null);
        circle.setColor(Color.RED);
        // layout alone gives the view its 100×100 bounds, which is all draw needs here.
        circle.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        // On the centre column, at a depth of borderWidth from the top, the pixel falls on the
        // ring and takes outerPaint's colour.
        assertEquals(circle.outerPaint.getColor(), bitmap.getPixel(50, circle.borderWidth));
    }

    @Test
    public void posterFitsItsBackgroundInATallViewWithoutStretching() {
        // In a view 400 wide and 1000 tall, the background fills the width and keeps its own
        // aspect ratio, within 0.01.
        home.poster.layout(0, 0, 400, 1000);
        Drawable background = home.poster.background;
        Rect bounds = background.getBounds();
        assertEquals(400, bounds.width());
        assertEquals(background.getIntrinsicWidth() / (float) background.getIntrinsicHeight(),
                bounds.width() / (float) bounds.height(), 0.01f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void releasedHighlightFadesToItsMinimumAlphaWhileItsColourChanges() {
        MenuCursorState cursor = new MenuCursorState(new View(activity), Color.BLUE, Color.RED, Color.GREEN, 0, 255);
        cursor.initPaint();
        cursor.setPressed(true);
        // Released straight after the press, so the fade starts from the pressed state.
        cursor.setPressed(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(App.defaultAnimDuration + 100));
        assertEquals(0, cursor.paint.getAlpha());
        // Only the RGB bits are compared, because the alpha was checked separately and is 0; the
        // colour ends as BLUE, the first colour given to the cursor.
        assertEquals(Color.BLUE & 0xFFFFFF, cursor.paint.getColor() & 0xFFFFFF);
    }
}
