/*
 * Accessibility delegate whose behavior depends on mode and on the host view type it casts to.
 * Mode 0 covers a MaterialButtonToggleGroup's buttons, 1 a CheckableImageButton, 2 a
 * NavigationMenuItemView, and 3 a SmoothViewPager backed by a ScreenPagerAdapter. For node info,
 * any mode other than 0 to 2 takes the pager path. Node info is first filled by a plain
 * View.AccessibilityDelegate, and each mode then adds checked, checkable, collection-item or
 * scroll data. Pager actions move one page at a time within 0 to containers.length - 1.
 */
package app.ui.button;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.CollectionItemInfoCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.appearance.ScreenPagerAdapter;

import ios.smooth.assistive.assisitivetouch.ui.views.SmoothViewPager;

public final class ViewAccessibilityDelegate extends AccessibilityDelegateCompat {
	public final int mode;
	public final View host;

	public ViewAccessibilityDelegate(View view, int mode) {
		super();
		this.mode = mode;
		this.host = view;
	}

	@Override
	public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
		// For events, mode 1 adds the button's checked state and mode 3 reports the
		// SmoothViewPager class name. Other modes keep the default event.
		switch (mode) {
			case 1:
				super.onInitializeAccessibilityEvent(view, accessibilityEvent);
				accessibilityEvent.setChecked(((CheckableImageButton) host).isChecked());
				break;
			case 3:
				super.onInitializeAccessibilityEvent(view, accessibilityEvent);
				accessibilityEvent.setClassName(SmoothViewPager.class.getName());
				break;
			default:
				super.onInitializeAccessibilityEvent(view, accessibilityEvent);
				break;
		}
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
		AccessibilityNodeInfo unwrap = nodeInfo.unwrap();
		int mode = this.mode;
		View hostView = host;
		// A fresh platform delegate supplies the default node info rather than super, and it
		// writes straight into the unwrapped node.
		final View.AccessibilityDelegate delegate = new View.AccessibilityDelegate();
		switch (mode) {
			case 0:
				delegate.onInitializeAccessibilityNodeInfo(view, unwrap);
				MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) hostView;
				materialButtonToggleGroup.getClass();
				int index;
				if (view instanceof MaterialButton) {
					index = 0;
					// The index counts only earlier MaterialButton children that are not GONE, so
					// it is the position among those buttons.
					for (int child = 0; child < materialButtonToggleGroup.getChildCount(); child++) {
						if (materialButtonToggleGroup.getChildAt(child) == view) {
							// The button is reported as one column in a single row, marked
							// selected when it is checked. For example, with children A, a
							// TextView, B set to GONE, and C, the index for C is 1, because only A
							// is counted.
							nodeInfo.setCollectionItemInfo(CollectionItemInfoCompat.obtain(0, 1, index, 1, false, ((MaterialButton) view).isChecked()));
							return;
						}
						if ((materialButtonToggleGroup.getChildAt(child) instanceof MaterialButton) && materialButtonToggleGroup.getChildAt(child).getVisibility() != View.GONE) {
							index++;
						}
					}
				}
				// The button was not found in the group.
				index = -1;
				nodeInfo.setCollectionItemInfo(CollectionItemInfoCompat.obtain(0, 1, index, 1, false, ((MaterialButton) view).isChecked()));
				break;
			case 1:
				delegate.onInitializeAccessibilityNodeInfo(view, unwrap);
				CheckableImageButton checkableImageButton = (CheckableImageButton) hostView;
				// Mode 1 mirrors the host button's checkable and checked flags.
				unwrap.setCheckable(checkableImageButton.isCheckable());
				unwrap.setChecked(checkableImageButton.isChecked());
				break;
			case 2:
				delegate.onInitializeAccessibilityNodeInfo(view, unwrap);
				// Mode 2 takes checkability from the menu item's data.
				unwrap.setCheckable(((NavigationMenuItemView) hostView).getItemData().isCheckable());
				break;
			default:
				delegate.onInitializeAccessibilityNodeInfo(view, unwrap);
				nodeInfo.setClassName(SmoothViewPager.class.getName());
				SmoothViewPager smoothViewPager = (SmoothViewPager) hostView;
				PagerAdapter adapter = smoothViewPager.getAdapter();
				boolean scrollable = false;
				// The pager is marked scrollable only when its adapter has more than one
				// container.
				if (adapter != null && ((ScreenPagerAdapter) adapter).containers.length > 1) {
					scrollable = true;
				}
				unwrap.setScrollable(scrollable);
				PagerAdapter adapter2 = smoothViewPager.getAdapter();
				if (adapter2 != null) {
					int current = smoothViewPager.getCurrentItem();
					// Forward scrolling is offered except on the last page. With 3 containers,
					// pages 0 and 1 get it and page 2 does not. Backward scrolling is offered on
					// pages 1 and 2.
					if (current >= 0 && current < ((ScreenPagerAdapter) adapter2).containers.length - 1) {
						nodeInfo.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
					}
				}
				PagerAdapter adapter3 = smoothViewPager.getAdapter();
				if (adapter3 != null) {
					int current2 = smoothViewPager.getCurrentItem();
					if (current2 > 0 && current2 < ((ScreenPagerAdapter) adapter3).containers.length) {
						nodeInfo.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
						break;
					}
				}
				break;
		}
	}

	@Override
	public final boolean performAccessibilityAction(View view, int action, Bundle bundle) {
		switch (mode) {
			case 3:
				// The default handling goes first, and the pager scroll actions apply only when it
				// does not consume the action.
				if (super.performAccessibilityAction(view, action, bundle)) {
					return true;
				}
				View hostView = host;
				if (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD) {
					SmoothViewPager smoothViewPager = (SmoothViewPager) hostView;
					PagerAdapter adapter = smoothViewPager.getAdapter();
					if (adapter != null) {
						int current = smoothViewPager.getCurrentItem();
						if (current >= 0 && current < ((ScreenPagerAdapter) adapter).containers.length - 1) {
							// This uses the same bounds as the forward action offered in node
							// info, so with 3 containers, page 2 returns false.
							smoothViewPager.setCurrentItem(current + 1);
							return true;
						}
					}
					return false;
				}
				if (action != AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD) {
					return false;
				}
				SmoothViewPager smoothViewPager2 = (SmoothViewPager) hostView;
				PagerAdapter adapter2 = smoothViewPager2.getAdapter();
				if (adapter2 != null) {
					int current2 = smoothViewPager2.getCurrentItem();
					if (current2 > 0 && current2 < ((ScreenPagerAdapter) adapter2).containers.length) {
						// This moves back one page, and it returns false on page 0 or when there
						// is no adapter.
						smoothViewPager2.setCurrentItem(current2 - 1);
						return true;
					}
				}
				return false;
			default:
				// Modes other than 3 keep the default action handling.
				return super.performAccessibilityAction(view, action, bundle);
		}
	}
}
