/*
 * Builds the assistive-icon picker page: 16 shape icons in four rows of four and 32 bitmap icons
 * in eight rows of four, 48 SquircleImageButtons in all. Each button gets a drawable looked up by
 * resource name, a running iconIndex from 0 to 47, and that name. All buttons join one shared
 * group list and the shared IconTickListener, and the button whose name equals App.iconName starts
 * checked. Both section titles show a lock when app.isRunning() is false.
 */
package app.appearance;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import compat.ClickActionListener;
import icons.IconTickListener;
import ios.smooth.assistive.assisitivetouch.App;
import ios.smooth.assistive.assisitivetouch.R;
import ios.smooth.assistive.assisitivetouch.ui.views.SquircleImageButton;
import ios.smooth.assistive.assisitivetouch.ui.views.TextViewLock;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

public final class IconPickerScreen extends BasePanel {

    //ティックリスナ
    public final IconTickListener tickListener = new IconTickListener(this);

    public IconPickerScreen(Activity activity, FrameLayout container, ScreenPagerAdapter host) {
        super(activity, container, host);
    }

    @Override
    public final void createView() {
        contentView = inflater.inflate(R.layout.fragment_icon, container, false);
        ((TextView) contentView.findViewById(R.id.titleTextView)).setText(R.string.menu_item_assistive_icon);
        SquircleImageButton backButton = (SquircleImageButton) contentView.findViewById(R.id.backButton);
        backButton.setIcon(ContextCompat.getDrawable(activity, R.drawable.ic_back));
        backButton.setOnClickListener(new ClickActionListener(8, this));
        shapeTitle = (TextViewLock) contentView.findViewById(R.id.titleIcon1);
        shapeTitle.setText(R.string.title_shape_icons);
        emojiTitle = (TextViewLock) contentView.findViewById(R.id.titleIcon2);
        emojiTitle.setText(R.string.title_emoji_icons);
        if (!app.isRunning()) {
            shapeTitle.showLock();
            emojiTitle.showLock();
        }
        // Collects all buttons in index order; this list becomes the group passed to every button.
        final ArrayList<SquircleImageButton> iconButtons = new ArrayList();
        final int l = iconNames.length;
        Drawable[] icons = new Drawable[l];
        // Entry 0 uses the ic_ab drawable by direct reference; the rest are found by name with
        // getIdentifier, which returns 0 for a missing name, and getDrawable would then throw.
        icons[0] = ContextCompat.getDrawable(activity, R.drawable.ic_ab);
        for (int i = 1, k = icons.length; i < k; i++) {
            String iconName = iconNames[i];
            icons[i] = ContextCompat.getDrawable(activity, activity.getResources().getIdentifier(iconName, "drawable", activity.getPackageName()));
        }
        // The layout must hold exactly 16 buttons, four rows each with icon1 to icon4, filled row
        // by row, so buttons[5] is row2's icon2.
        SquircleImageButton[] buttons = new SquircleImageButton[l];
        //全アイコンの通し番号
        int iconIndex = 0;
        {
            LinearLayout column1 = (LinearLayout) contentView.findViewById(R.id.row1);
            LinearLayout column2 = (LinearLayout) contentView.findViewById(R.id.row2);
            LinearLayout column3 = (LinearLayout) contentView.findViewById(R.id.row3);
            LinearLayout column4 = (LinearLayout) contentView.findViewById(R.id.row4);
            int index = 0;
            buttons[index++] = (SquircleImageButton) column1.findViewById(R.id.icon1);
            buttons[index++] = (SquircleImageButton) column1.findViewById(R.id.icon2);
            buttons[index++] = (SquircleImageButton) column1.findViewById(R.id.icon3);
            buttons[index++] = (SquircleImageButton) column1.findViewById(R.id.icon4);
            buttons[index++] = (SquircleImageButton) column2.findViewById(R.id.icon1);
            buttons[index++] = (SquircleImageButton) column2.findViewById(R.id.icon2);
            buttons[index++] = (SquircleImageButton) column2.findViewById(R.id.icon3);
            buttons[index++] = (SquircleImageButton) column2.findViewById(R.id.icon4);
            buttons[index++] = (SquircleImageButton) column3.findViewById(R.id.icon1);
            buttons[index++] = (SquircleImageButton) column3.findViewById(R.id.icon2);
            buttons[index++] = (SquircleImageButton) column3.findViewById(R.id.icon3);
            buttons[index++] = (SquircleImageButton) column3.findViewById(R.id.icon4);
            buttons[index++] = (SquircleImageButton) column4.findViewById(R.id.icon1);
            buttons[index++] = (SquircleImageButton) column4.findViewById(R.id.icon2);
            buttons[index++] = (SquircleImageButton) column4.findViewById(R.id.icon3);
            buttons[index++] = (SquircleImageButton) column4.findViewById(R.id.icon4);
            // Button k gets icons[k] and iconNames[k]; iconIndex ends at 16, and the bitmap
            // buttons continue numbering from there.
            for (SquircleImageButton button : buttons) {
                button.setIcon(icons[iconIndex]);
                button.iconIndex = iconIndex;
                button.iconName = iconNames[iconIndex];
                iconIndex++;
                iconButtons.add(button);
            }
        }

        //padding
        buttons[0].setPadding(0, 0, 0, 0);
        //ビットマップアイコン
        SquircleImageButton[] buttons2 = new SquircleImageButton[32];
        {
            Drawable[] icons2 = new Drawable[32];
            String[] iconNames2 = new String[icons2.length];
            //名前生成
            for (int i = 0; i < icons2.length; i++) {
                // Numbers are zero-padded to two digits: i 0 gives assistive_ic_bmp_01, i 8 gives
                // _09, i 9 gives _10, up to _32 at i 31.
                String iconName = "assistive_ic_bmp_" + (i < 9 ? "0" + (i + 1) : String.valueOf(i + 1));
                iconNames2[i] = iconName;
            }

            //画像生成
            for (int i = 0; i < icons2.length; i++) {
                icons2[i] = ContextCompat.getDrawable(activity, activity.getResources().getIdentifier(iconNames2[i], "drawable", activity.getPackageName()));
            }
            //ボタンの生成
            {
                LinearLayout column1 = (LinearLayout) contentView.findViewById(R.id.bmpRow1);
                LinearLayout column2 = (LinearLayout) contentView.findViewById(R.id.bmpRow2);
                LinearLayout column3 = (LinearLayout) contentView.findViewById(R.id.bmpRow3);
                LinearLayout column4 = (LinearLayout) contentView.findViewById(R.id.bmpRow4);
                LinearLayout column5 = (LinearLayout) contentView.findViewById(R.id.bmpRow5);
                LinearLayout column6 = (LinearLayout) contentView.findViewById(R.id.bmpRow6);
                LinearLayout column7 = (LinearLayout) contentView.findViewById(R.id.bmpRow7);
                LinearLayout column8 = (LinearLayout) contentView.findViewById(R.id.bmpRow8);
                LinearLayout column = column1;

                for (int i = 0; i < buttons2.length; i++) {
                    // Four buttons per row: i 13 gives row index 3, so bmpRow4, and view id icon2
                    // from 13 % 4 + 1.
                    int line = i / 4;
                    switch (line) {
                        case 0:
                            column = column1;
                            break;
                        case 1:
                            column = column2;
                            break;
                        case 2:
                            column = column3;
                            break;
                        case 3:
                            column = column4;
                            break;
                        case 4:
                            column = column5;
                            break;
                        case 5:
                            column = column6;
                            break;
                        case 6:
                            column = column7;
                            break;
                        case 7:
                            column = column8;
                            break;
                    }
                    // The id is found by name at runtime, so each bmpRow layout needs ids icon1 to
                    // icon4; i 13 also gets iconIndex 29 and the name assistive_ic_bmp_14.
                    buttons2[i] = (SquircleImageButton) column.findViewById(activity.getResources().getIdentifier("icon" + ((i % 4) + 1), "id", activity.getPackageName()));
                    buttons2[i].setIcon(icons2[i]);
                    buttons2[i].iconIndex = iconIndex;
                    buttons2[i].iconName = iconNames2[i];
                    iconIndex++;
                    iconButtons.add(buttons2[i]);
                }
            }
        }

        // -1 means no match has been found yet.
        int selected = -1;
        //初期選択するアイコン
        for (SquircleImageButton button : iconButtons) {
            // The loop stops after the first match, so if two buttons share a name the earlier
            // index wins.
            if (selected != -1) {
                break;
            }
            if (button.iconName.equals(App.iconName)) {
                selected = button.iconIndex;
            }
        }
        // Fallback for the ic_ab name when the scan found nothing; it picks button 0, the one
        // holding ic_ab.
        if (selected == -1 && App.iconName.equals("ic_ab")) {
            selected = 0;
        }
        //選択者の設定
        for (SquircleImageButton button : buttons) {
            // Every button gets the full 48-button list as its group; only the matching one is
            // checked, and with no match none are.
            button.setGroup(iconButtons);
            button.setOnTickListener(tickListener);
            if (button.iconIndex == selected) {
                button.setChecked(true, false);
            }
        }
        //選択者の設定2
        {
            for (SquircleImageButton button : buttons2) {
                button.setGroup(iconButtons);
                button.setOnTickListener(tickListener);
                if (button.iconIndex == selected) {
                    button.setChecked(true, false);
                }
            }
        }
    }

    /**
     * アイコンの名前とインデックス
     */
    public static final String[] iconNames;
    /**
     * Raw map from icon name to a PointF; only shape icons 1, 5, 7, 12 and 15 have entries, so a
     * lookup for any other name gives null.
     */
    public static final HashMap iconOffsets;

    public TextViewLock shapeTitle, emojiTitle;

    static {
        iconOffsets = new HashMap();
        // One slot per shape button: index 0 is ic_ab, and each index i from 1 to 15 is
        // assistive_ic__ followed by i and an underscore, for example assistive_ic__7_.
        iconNames = new String[16];
        iconNames[0] = "ic_ab";
        for (int i = 1, k = iconNames.length; i < k; i++) {
            iconNames[i] = "assistive_ic__" + i + "_";
        }
        iconOffsets.put(iconNames[1], new PointF(0.027272727F, 0.0F));
        iconOffsets.put(iconNames[5], new PointF(0.0F, -0.04F));
        iconOffsets.put(iconNames[7], new PointF(0.0F, 0.02F));
        iconOffsets.put(iconNames[12], new PointF(0.0F, -0.05F));
        iconOffsets.put(iconNames[15], new PointF(0.0F, -0.04F));
    }
}
