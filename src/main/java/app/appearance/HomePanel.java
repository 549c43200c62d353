/*
 * Home screen. createView inflates the layout, wires the start, action, appearance and unlock
 * buttons to one PanelClickListener and the share and rate buttons to one ClickActionListener, and
 * stores itself in app.homePanelRef as a weak reference, so the app holds it without keeping the
 * panel alive. refresh switches the title and hides the unlock button depending on
 * app.isRunning(). setShareProgress toggles a progress bar over the share button, and
 * updateStartButton relabels the start button from the active flag and the accessibility state.
 * Labels go through setLabel, so clicks route by string id.
 */
package app.appearance;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.controls.LayoutCallback;
import compat.ClickActionListener;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.MainActivity;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.PosterCanvasView;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleButton;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleImageButton;

import java.lang.ref.WeakReference;

import utils.AppUtils;
import androidx.core.content.ContextCompat;

public final class HomePanel extends BasePanel {

    public View spacerA;
    public PosterCanvasView poster;
    public TextView titleText;
    public SquircleButton startButton;
    public SquircleButton actionButton;
    public SquircleButton appearanceButton;
    public SquircleButton rateButton;
    public SquircleButton shareButton;
    public SquircleImageButton unlockButton;
    public ProgressBar progressBar;
    public int defaultTextColor;
    public View spacerB, spacerC, spacerD;
    /** The rate dialog's buttons, set when ClickActionListener opens it. */
    public View rateActionButton, feedbackButton, closeButton, backButton;

    public HomePanel(Activity activity, FrameLayout container, ScreenPagerAdapter pager, int position) {
        super(activity, container, pager);
    }

    @Override
    public final void createView() {
        View mView = inflater.inflate(R.layout.fragment_home, container, false);
        this.contentView = mView;


        poster = mView.findViewById(R.id.poster);
        poster.postDelayed(new androidx.activity.k_2(21, this), 300L);

        titleText = mView.findViewById(R.id.title);

        startButton = mView.findViewById(R.id.button_start);
        actionButton = mView.findViewById(R.id.button_action);
        appearanceButton = mView.findViewById(R.id.button_appearance);
        shareButton = mView.findViewById(R.id.button_share);
        rateButton = mView.findViewById(R.id.button_rate);
        unlockButton = mView.findViewById(R.id.button_unlock);
        progressBar = mView.findViewById(R.id.progressShare);
        // Read before any progress state blanks the text, so setShareProgress(false) can restore
        // this color.
        defaultTextColor = shareButton.getCurrentTextColor();

        Activity activity = this.activity;
        App app = (App) activity.getApplication();
        // Runs after startButton is found, because updateStartButton returns early while the field
        // is null.
        updateStartButton(app.active);
        setLabel(actionButton, R.string.button_action);
        setLabel(appearanceButton, R.string.button_appearance);
        setLabel(shareButton, R.string.button_share);
        setLabel(rateButton, R.string.button_rate);

        unlockButton.setIcon(ContextCompat.getDrawable(activity, R.drawable.purchase_ic_premium));

        PanelClickListener actionClickListener = new PanelClickListener(this, 4, app);
        appearanceButton.setOnClickListener(actionClickListener);
        actionButton.setOnClickListener(actionClickListener);
        startButton.setOnClickListener(actionClickListener);
        unlockButton.setOnClickListener(actionClickListener);

        ClickActionListener shareRateListener = new ClickActionListener(9, this);
        shareButton.setOnClickListener(shareRateListener);
        rateButton.setOnClickListener(shareRateListener);

        shareButton.setMaxLines(1);
        rateButton.setMaxLines(1);
        shareButton.setEllipsize(TextUtils.TruncateAt.END);
        rateButton.setEllipsize(TextUtils.TruncateAt.END);
        // Starts idle: the progress bar is invisible and the share text keeps its default color.
        setShareProgress(false);

        View parent = (View) shareButton.getParent();
        // The layout callback watches the share and rate buttons' parent, not the whole content
        // view.
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutCallback(1, parent, this));
        app.homePanelRef =
                new WeakReference<>(this);

        // The bottom view is hidden only for a MainActivity whose bottomVisible is false; other
        // activities keep it.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (!mainActivity.bottomVisible) {
                View bottomView = mView.findViewById(R.id.bottomView);

                if (bottomView != null) bottomView.setVisibility(View.GONE);
            }
        }
        // Called last because it uses titleText and unlockButton, which must already be found.
        refresh();
    }

    @Override
    public final void refresh() {
        if (!app.isRunning()) titleText.setText(R.string.app_name);
        else {
            titleText.setText(R.string.app_name_premium);
            unlockButton.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the progress bar and sets text color 0, which is fully transparent, so the label
     * vanishes under the spinner. false hides the bar with INVISIBLE, which keeps its layout
     * space, and restores defaultTextColor. Each view is changed only when its current state
     * differs. Before createView, the null check makes this a no-op.
     */
    public final void setShareProgress(boolean inProgress) {
        if (progressBar == null || shareButton == null) return;

        int visibility, textColor;
        if (inProgress) {
            visibility = View.VISIBLE;
            textColor = 0;
        } else {
            visibility = View.INVISIBLE;
            textColor = defaultTextColor;
        }

        if (progressBar.getVisibility() != visibility)
            progressBar.setVisibility(visibility);

        if (shareButton.getCurrentTextColor() != textColor)
            shareButton.setTextColor(textColor);
    }

    /**
     * Shows stop only when active is true and the accessibility service for this package is
     * enabled; active with the service off still shows start. Does nothing before createView sets
     * startButton.
     */
    public final void updateStartButton(boolean active) {
        SquircleButton startButton = this.startButton;
        if (startButton == null) return;

        if (!active) setLabel(startButton, R.string.button_start);
        else {
            Context context = activity;
            if (!AppUtils.isAccessibilityEnabled(context, context.getPackageName()))
                setLabel(this.startButton, R.string.button_start);
            else
                setLabel(this.startButton, R.string.button_stop);
        }
    }

}
