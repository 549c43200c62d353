/*
 * Moves the dialog's slider one step up or down on a plus or minus tap, refreshes the value text
 * and passes the rounded value to the row's callback.
 */
package app.appearance;

import androidx.core.math.MathUtils;

import android.view.View;
import android.widget.TextView;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;

import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;

import utils.AppUtils;

//プラスマイナスボタンのリスナ
public final class SeekbarPlusMinusListener implements View.OnClickListener {

    //オブジェクト
    public final CrystalSeekbar seekbar;
    public final TextView valueView;

    //単位
    public final String unit;

    //リスナ
    public final LayoutValueCallback callback;

    //レイヤ
    public final MenuItemLayout layout;

    public SeekbarPlusMinusListener(CrystalSeekbar seekbar, TextView valueView, LayoutValueCallback callback, MenuItemLayout itemLayout) {
        this.seekbar = seekbar;
        this.valueView = valueView;
        this.unit = "%";
        this.callback = callback;
        layout = itemLayout;
    }

    @Override
    public final void onClick(View view) {
        // Any view other than buttonPlus counts as minus.
        int increment = (view.getId() == R.id.buttonPlus) ? 1 : -1;
        //プラスマイナスが押されたら呼び出される
        float value = seekbar.getSelectedMinValue().floatValue();
        int max = (int) seekbar.getMaxValue();
        int min = (int) seekbar.getMinValue();
        // At max with plus, or at min with minus, the tap is ignored and no callback fires.
        if ((value >= max && increment > 0) || (value <= min && increment < 0)) {
            //何もしない
        } else {
            //プラスマイナスで値を更新
            float step = increment;
            Object tag = valueView.getTag();
            // With a Float tag on the value view, the step is one percent of the range rather than
            // one unit: min 100, max 200, tag 40 and plus give percent 41 and target 141, so the
            // step is 141 minus the current value.
            if (tag instanceof Float) {
                //表示中のパーセントから次の値を求める
                float percent = MathUtils.clamp(((Float) tag).floatValue() + step, 0.0F, 100.0F);
                step = MathUtils.clamp((max - min) * percent / 100.0F + min, min, max) - value;
            }
            float newValue = MathUtils.clamp(value + step, min, max);
            seekbar.m = newValue;
            seekbar.a();
            int rounded = Math.round(newValue);

            //表示の更新
            BasePanel.setValueText(valueView, rounded, min, max, unit);
            callback.apply(rounded, layout);
        }
    }
}
