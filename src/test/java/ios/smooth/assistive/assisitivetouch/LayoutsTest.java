package ios.smooth.assistive.assisitivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates in a context themed like its activities (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyAppLayoutInflates() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        // R.layout also holds the libraries' layouts; only the app's own files are checked.
        File dir = new File("src/main/res/layout");
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            if (!new File(dir, field.getName() + ".xml").isFile()) continue;
            count++;
            try {
                inflater.inflate(field.getInt(null), parent, false);
            } catch (RuntimeException e) {
                failures.add(field.getName() + ": " + e);
            }
        }
        assertEquals(dir.list().length, count);
        assertTrue(failures.toString(), failures.isEmpty());
    }
}
