package ios.smooth.assistive.assisitivetouch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.appearance.BasePanel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H1TmpShots {
    MainActivity a;

    @Test
    public void shots() throws Exception {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        shot("home");
        BasePanel home = a.pagerController.screens[0];
        go(R.string.button_action, "select_action");
        go(R.string.menu_double_tap, "action_list");
        go(R.string.button_appearance, "appearance");
        go(R.string.menu_item_assistive_icon, "icon");
        go(R.string.menu_item_colors, "colors");
        go(R.string.menu_item_animation_style, "animation");
        go(R.string.menu_item_language2, "language");
        go(R.string.button_start, "request");
        try { home.showDialog(R.layout.dialog_rate); idle(); dialog("rate"); } catch (Throwable t) { t.printStackTrace(); }
        try { home.showDialog(R.layout.dialog_seekbar); idle(); dialog("seekbar"); } catch (Throwable t) { t.printStackTrace(); }
        try { home.showColorPicker(0xFF0A84FF, null, null); idle(); dialog("palette"); } catch (Throwable t) { t.printStackTrace(); }
    }

    void go(int id, String name) {
        try {
            BasePanel cur = a.pagerController.screens[a.pager.getCurrentItem()];
            cur.onMenuItemSelected(id);
            idle();
            shot(name);
        } catch (Throwable t) { t.printStackTrace(); }
    }

    void dialog(String name) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        save(d.getWindow().getDecorView(), name);
        d.dismiss();
    }

    void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }

    void shot(String name) throws Exception { save(a.getWindow().getDecorView(), name); }

    static void save(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("/tmp/h1/shots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
