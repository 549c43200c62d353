/*
 * Formats each slider value into its text view through BasePanel.setValueText, with the slider's
 * range and a percent suffix; it only displays the value and stores nothing.
 */
package seekbar;

import android.widget.TextView;

import app.appearance.AppearanceScreen;
import app.appearance.BasePanel;
import callbacks.NumberSink;

/**
 * Shows the slider's value while it is dragged, as a percent of its range
 */
public final class SeekbarChangeListener implements NumberSink {
    public final AppearanceScreen screen;
    public final TextView valueView;
    public final int min, max;

    public SeekbarChangeListener(AppearanceScreen screen, TextView valueView, int min, int max) {
        this.screen = screen;
        this.valueView = valueView;
        this.min = min;
        this.max = max;
    }

    @Override
    public final void accept(Number value) {
        // intValue drops any fraction before formatting.
        BasePanel.setValueText(valueView, value.intValue(), min, max, "%");
    }
}
