package ios.smooth.assistive.assisitivetouch;

import static org.robolectric.Shadows.shadowOf;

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
        go(R.string.button_action, "select_action");
        go(R.string.menu_double_tap, "action_list");
        go(R.string.button_appearance, "appearance");
        go(R.string.menu_item_assistive_icon, "icon");
    }

    void go(int id, String name) throws Exception {
        BasePanel cur = a.pagerController.screens[a.pager.getCurrentItem()];
        cur.onMenuItemSelected(id);
        idle();
        View v = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("/tmp/h1/shots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    void idle() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); }
}
