/*
 * Builds one of two screens, chosen by type: type 0 is the animation and misc settings page, any
 * other type the purchase page. firstView and secondView change meaning with type: the language
 * and keep-alive rows for type 0, the back button and the unlock button otherwise. Listeners are
 * AnimationSettingsListener, BackOrSelectClickListener and PurchaseClickListener instances that
 * call back into this screen, and onEnter refreshes the language label and keep-alive switch from
 * App for type 0 only.
 */
package app.appearance;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.controls.OverlayPermissionActivity;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.MainActivity;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleButton;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleImageButton;
import androidx.core.content.ContextCompat;

public final class MiscSettingsScreen extends BasePanel {

    /**
     * Fixed at construction; selects the layout in createView and the refresh in onEnter.
     */
    public final int type;

    public View firstView, secondView;

    public MiscSettingsScreen(Activity c, FrameLayout container, ScreenPagerAdapter adapter,
                              int screenCount, int type) {
        super(c, container, adapter);
        this.type = type;
    }

    @Override
    public final void createView() {
        switch (type) {
            case 0: {
                contentView = inflater.inflate(R.layout.fragment_animation_style, container, false);

                TextView title = contentView.findViewById(R.id.titleTextView);
                title.setText(R.string.menu_item_animation_style_title);

                SquircleImageButton back = contentView.findViewById(R.id.backButton);
                back.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_back));

                back.setOnClickListener(new BackOrSelectClickListener(this, 0));

                TextView title2 = contentView.findViewById(R.id.titleStyle);
                TextView title3 = contentView.findViewById(R.id.titleMisc);

                title2.setText(R.string.title_animation_style);
                title3.setText(R.string.title_misc);

                // menu items
                MenuItemLayout item1 = contentView.findViewById(R.id.itemAnimationStyle1);
                MenuItemLayout item2 = contentView.findViewById(R.id.itemAnimationStyle2);
                MenuItemLayout item3 = contentView.findViewById(R.id.itemCollapseBeforeAction);
                // Both views are assigned before the casts below, and onEnter depends on them.
                firstView = contentView.findViewById(R.id.itemLanguage);
                secondView = contentView.findViewById(R.id.itemKeepAlive);

                setLabel(item1, R.string.menu_item_animation_style_1);
                setLabel(item2, R.string.menu_item_animation_style_2);
                setLabel(item3, R.string.menu_item_collapse_before_action);
                setLabel((MenuItemLayout) firstView, R.string.menu_item_language2);
                setLabel((MenuItemLayout) secondView, R.string.keep_alive_menu_item);

                item1.setGroup(item2);
                item2.setGroup(item1);

                AnimationSettingsListener listener = new AnimationSettingsListener(this, 0);

                // Ticks follow App.animationStyle: 0 ticks the first style row and any other value
                // the second.
                if (App.animationStyle == 0) {
                    item1.setTick(true);
                } else {
                    item2.setTick(true);
                }

                item1.setOnItemClickListener(listener);
                item2.setOnItemClickListener(listener);

                item1.findViewById(R.id.icon).setBackgroundResource(R.drawable.ic_menu_ani_style);
                item2.findViewById(R.id.icon).setBackgroundResource(R.drawable.ic_menu_ani_style);
                item3.findViewById(R.id.icon).setBackgroundResource(R.drawable.ic_menu_collapse_2);

                setIconBackground((MenuItemLayout) firstView, R.drawable.ic_menu_language2);
                setIconBackground((MenuItemLayout) secondView, R.drawable.ic_menu_keep_alive3);

                item3.setSwitchChecked(App.collapseFirst);

                // The collapse row gets a mode 1 listener and the language row a mode 1
                // BackOrSelectClickListener, which forwards its id tag to onMenuItemSelected.
                item3.setOnItemClickListener(new AnimationSettingsListener(this, 1));
                ((MenuItemLayout) firstView).setOnClickListener(new BackOrSelectClickListener(this, 1));

                // onEnter sets the language info and keep-alive switch here, before the keep-alive
                // row gets its listener on the next line.
                onEnter();

                ((MenuItemLayout) secondView).setOnItemClickListener(new AnimationSettingsListener(this, 2));
                break;
            }
            default: {
                // The purchase layout is used for every type other than 0, and onEnter does
                // nothing for it.
                contentView = inflater.inflate(R.layout.fragment_purchase, container, false);

                secondView = contentView.findViewById(R.id.buttonPurchase);

                setLabel((SquircleButton) secondView, R.string.billing_button_unlock);

                firstView = contentView.findViewById(R.id.backButton);
                ((SquircleImageButton) firstView).setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_back));

                ((SquircleImageButton) firstView).setOnClickListener(new PurchaseClickListener(this, 0));

                ((SquircleButton) secondView).setOnClickListener(new PurchaseClickListener(this, 1));

                // Hides the bottom view when the host is a MainActivity whose bottomVisible flag
                // is false.
                if (activity instanceof MainActivity
                        && !((MainActivity) activity).bottomVisible) {
                    View bottomView = contentView.findViewById(R.id.bottomView);
                    if (bottomView != null)
                        bottomView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public final void onEnter() {
        switch (type) {
            case 0: {
                String locale = App.languageLocale;
                int labelId;

                // LanguagePanel keeps parallel arrays: the match index in languageCodes picks the
                // label in languageLabelIds.
                int[] resIds = LanguagePanel.languageLabelIds;

                // an unset or unknown locale shows the first entry
                if (locale == null || locale.isEmpty()) {
                    labelId = resIds[0];
                } else {
                    int idx = 0;
                    // Only the first 18 codes are searched; an unmatched locale leaves idx at 0,
                    // the same label as an unset one, while a locale equal to languageCodes[5]
                    // shows languageLabelIds[5].
                    for (int i = 0; i < 18; ++i) {
                        if (LanguagePanel.languageCodes[i].equals(locale)) {
                            idx = i;
                            break;
                        }
                    }
                    labelId = resIds[idx];
                }

                ((MenuItemLayout) firstView).setInfo(activity.getString(labelId));

                boolean keepAlive = App.keepAlive;

                // keep alive only shows as on while the overlay permission is granted
                if (keepAlive) {
                    // Only the overlay permission is checked here, whereas enabling through the
                    // listener requires the notification permission as well.
                    keepAlive = OverlayPermissionActivity.isOverlayPermissionGranted(activity);
                }

                ((MenuItemLayout) secondView).setSwitchChecked(keepAlive);
                break;
            }
        }
    }
}
