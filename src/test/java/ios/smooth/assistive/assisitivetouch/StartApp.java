/*
 * Renders the settings screen and the overlay's open panel to PNG files under target/screens,
 * running both in Robolectric with native graphics so that drawing produces real pixels. Each
 * screen is built, the main looper is advanced two seconds so animations can settle, and then save
 * paints the view onto a bitmap that has been filled with a background colour.
 */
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): runs the app in Robolectric as the system would start it and saves
 * what it shows to target/screens/main.png (the settings app) and overlay.png (the floating button
 * with its panel open). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2);
        save(activity.getWindow().getDecorView(), Color.WHITE, "main.png");

        OverlayDecor2 service = Robolectric.buildService(OverlayDecor2.class).create().get();
        service.onServiceConnected();
        idle(2);
        // Called after the connect's reveal has already settled, so the panel animation starts
        // from the idle button.
        service.showFrame(0);
        idle(2);
        save(service.canvasFrame, Color.DKGRAY, "overlay.png");
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void save(View view, int background, String name) throws Exception {
        int w = view.getWidth(), h = view.getHeight();
        // A view that is not laid out has zero size, which would make createBitmap throw, so it is
        // measured and laid out at the display size first.
        if (w == 0 || h == 0) {
            w = view.getResources().getDisplayMetrics().widthPixels;
            h = view.getResources().getDisplayMetrics().heightPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background is painted first, so areas the view leaves transparent show this colour
        // instead of being saved as transparent.
        canvas.drawColor(background);
        view.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(dir, name).getAbsolutePath());
    }
}
