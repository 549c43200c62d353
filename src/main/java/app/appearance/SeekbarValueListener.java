/*
 * Receives the slider's final value, rewrites the value text with the fixed percent unit, then
 * hands the value and the row to the callback.
 */
package app.appearance;

import android.widget.TextView;

import callbacks.NumberReceiver;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;

//値のリスナ
public final class SeekbarValueListener implements NumberReceiver {

    public final TextView valueView;

    //範囲
    public final int min, max;

    //単位
    public final String unit;

    //リスナ
    public final LayoutValueCallback callback;

    //レイヤ
    public final MenuItemLayout layout;

    public SeekbarValueListener(TextView valueView, int min, int max, LayoutValueCallback callback, MenuItemLayout itemLayout) {
        this.valueView = valueView;
        this.min = min;
        this.max = max;
        unit = "%";
        this.callback = callback;
        layout = itemLayout;
    }

    @Override
    public final void receive(Number newValue) {
        //表示の更新
        BasePanel.setValueText(valueView, newValue.intValue(), min, max, unit);
        {
            callback.apply(newValue.intValue(), layout);
        }
    }
}
