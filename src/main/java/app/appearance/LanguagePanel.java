/*
 * Builds one tick row per entry of languageCodes and ticks the row whose code equals
 * App.languageLocale. A click maps the row back to its code through its label id, stores that code
 * and recreates the activity. Every row receives the same items array through setGroup.
 */
package app.appearance;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.support.MenuItemListener;
import compat.ClickActionListener;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.OverlayDecor2;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuGroupLayout;
import ios.smooth.assistive.assisitivetouch.ui.views.MenuItemLayout;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleImageButton;
import androidx.core.content.ContextCompat;

/**
 * Lists the app languages as tick rows with the stored one ticked; a pick stores its locale code
 * and recreates the activity in that language
 */
public final class LanguagePanel extends BasePanel implements MenuItemListener {

    /**
     * languageLabelIds[i] names languageCodes[i]; index 0 is the system default, whose code is ""
     */
    public static final int[] languageLabelIds = {R.string.language_system_default,
            R.string.language_en, R.string.language_ja, R.string.language_ko,
            R.string.language_zh_cn, R.string.language_zh_tw, R.string.language_de,
            R.string.language_fr, R.string.language_es, R.string.language_it, R.string.language_pt,
            R.string.language_ru, R.string.language_ar, R.string.language_hi, R.string.language_id,
            R.string.language_th, R.string.language_vi, R.string.language_tr};
    /**
     * Both arrays must keep the same length and order, because createView sizes the rows by
     * languageCodes and reads the labels at the same index.
     */
    public static final String[] languageCodes = {"", "en", "ja", "ko", "zh-CN", "zh-TW", "de",
            "fr", "es", "it", "pt", "ru", "ar", "hi", "id", "th", "vi", "tr"};

    public LanguagePanel(Activity c, FrameLayout container, ScreenPagerAdapter adapter) {
        super(c, container, adapter);
    }

    @Override
    public final void createView() {
        contentView = inflater.inflate(R.layout.fragment_language, container, false);

        TextView title = contentView.findViewById(R.id.titleTextView);
        title.setText(R.string.menu_item_language2);

        SquircleImageButton back = contentView.findViewById(R.id.backButton);
        back.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_back));
        back.setOnClickListener(new ClickActionListener(10, this));

        MenuGroupLayout group = contentView.findViewById(R.id.menuGroupLanguage);
        MenuItemLayout[] items = new MenuItemLayout[languageCodes.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = (MenuItemLayout) inflater.inflate(R.layout.menu_item_tick, group, false);
            setLabel(items[i], languageLabelIds[i]);
            // The tick layout's icon is hidden, since language rows show only a label.
            items[i].findViewById(R.id.icon).setVisibility(View.GONE);
            group.addView(items[i]);
        }

        // A second pass runs after every row exists, so setGroup always receives a fully filled
        // array.
        for (int i = 0; i < items.length; i++) {
            items[i].setGroup(items);
            items[i].setOnItemClickListener(this);
            // If no code equals the stored locale, no row is ticked; an empty stored locale ticks
            // the system default row at index 0.
            if (languageCodes[i].equals(App.languageLocale)) items[i].setTick(true);
        }
    }

    @Override
    public final void onItemClicked(MenuItemLayout item) {
        for (int i = 0; i < languageLabelIds.length; i++) {
            // A row labelled R.string.language_de matches at i = 6 and stores "de". A label
            // missing from the table stores nothing and leaves the activity as it is.
            if (languageLabelIds[i] == item.getTextResId()) {
                app.applySetting(OverlayDecor2.SETTING_KEY_LANGUAGE_LOCALE, languageCodes[i]);
                // the activity applies App.languageLocale when it is created again
                activity.recreate();
                return;
            }
        }
    }

    /**
     * Selection changes need no work here, since the pick is handled in onItemClicked.
     */
    @Override
    public final void onSelectedChanged(boolean selected) {
    }
}
