/*
 * Builds the panel that asks the user to turn on the accessibility service, with OK and cancel
 * buttons and an explanatory text. It is built through createView like the other BasePanel
 * screens, and both buttons share one PanelClickListener.
 */
package app.appearance;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ios.smooth.assistive.assisitivetouch.MainActivity;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleButton;

public final class AccessibilityRequestScreen extends BasePanel {

    public AccessibilityRequestScreen(Activity c, FrameLayout container, ScreenPagerAdapter adapter) {
        super(c, container, adapter);
    }

    @Override
    public final void createView() {
        contentView = inflater.inflate(R.layout.fragment_request_enable_accessibility_service, container, false);

        SquircleButton ok = contentView.findViewById(R.id.buttonOK);
        SquircleButton cancel = contentView.findViewById(R.id.buttonCancel);

        ok.setText(R.string.label_ok);
        cancel.setText(R.string.label_cancel);

        TextView textView = contentView.findViewById(R.id.text3);

        // The message template takes the OK button's current text and the service name as its two
        // format arguments, so the button label set above must come first; the formatted result is
        // then parsed as HTML.
        textView.setText(Html.fromHtml(String.format(activity.getString(R.string.msg_enable_accessibility_service3),
                ok.getText(), activity.getString(R.string.service_name))));

        PanelClickListener listener = new PanelClickListener(this, 2, cancel);

        ok.setOnClickListener(listener);
        cancel.setOnClickListener(listener);

        // Hides the bottom view when the host is a MainActivity whose bottomVisible flag is false;
        // other activities keep it.
        if (activity instanceof MainActivity
                && !((MainActivity) activity).bottomVisible) {
            View bottomView = contentView.findViewById(R.id.bottomView);
            if (bottomView != null)
                bottomView.setVisibility(View.GONE);
        }
    }
}
