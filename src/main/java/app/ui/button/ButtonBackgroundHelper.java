package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import g0.u0_2;

import ios.smooth.assistive.assisitivetouch.R;

import java.util.WeakHashMap;

import y3.g_2;
import y3.h_2;
import y3.k_2;
import y3.v_2;

public final class ButtonBackgroundHelper {
	public final MaterialButton button;
	public k_2 shapeModel;

	public int insetLeft;
	public int insetRight;
	public int insetTop;
	public int insetBottom;

	public int cornerRadius;
	public int strokeWidth;
	public int checkedAlpha;

	public PorterDuff.Mode tintMode;
	public ColorStateList backgroundTint;
	public ColorStateList strokeColor;
	public ColorStateList rippleColor;

	public boolean useSurfaceColor = false;
	public boolean skipLayout = false;
	public boolean pending = false;
	public boolean invalidated;
	public boolean enabled = true;

	public h_2 maskDrawable;
	public RippleDrawable rippleDrawable;

	public ButtonBackgroundHelper(MaterialButton materialButton, k_2 shapeModel) {
		button = materialButton;
		this.shapeModel = shapeModel;
	}

	/**
	 * The foreground is layer 2 when there are three or more layers, otherwise layer 1. A ripple
	 * with one layer or none has no foreground, so this returns null.
	 */
	public final v_2 getForegroundDrawable() {
		LayerDrawable layerDrawable = rippleDrawable;
		if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) return null;
		if (layerDrawable.getNumberOfLayers() > 2) return (v_2) layerDrawable.getDrawable(2);
		return (v_2) layerDrawable.getDrawable(1);
	}

	// Layer 1 is the tinted background, layer 0 the surface-colored stroke underlay.
	public final h_2 getShapeDrawable(boolean surface) {
		LayerDrawable layerDrawable = rippleDrawable;
		if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) return null;
		// Unwraps ripple layer 0, which is the inset, to reach the two-layer stack built in
		// updateBackground.
		return (h_2) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
	}

	/**
	 * Stores the model so the next updateBackground uses it, and also pushes it into any drawables
	 * that already exist.
	 */
	public final void updateShapeAppearance(k_2 model) {
		shapeModel = model;
		if (getShapeDrawable(false) != null) {
			getShapeDrawable(false).setShapeAppearanceModel(model);
		}
		if (getShapeDrawable(true) != null) {
			getShapeDrawable(true).setShapeAppearanceModel(model);
		}
		if (getForegroundDrawable() != null) {
			getForegroundDrawable().setShapeAppearanceModel(model);
		}
	}

	/**
	 * Replaces the vertical insets and shifts padding by the difference, so the content keeps its
	 * place against the background. Example: top padding 12 with the inset moving from 6 to 10
	 * gives padding 16.
	 */
	public final void updatePadding(int top, int bottom) {
		WeakHashMap weakHashMap = u0_2.a;
		int paddingStart = button.getPaddingStart();
		int paddingTop = button.getPaddingTop();
		int paddingEnd = button.getPaddingEnd();
		int paddingBottom = button.getPaddingBottom();
		int insetTop = this.insetTop;
		int insetBottom = this.insetBottom;
		this.insetBottom = bottom;
		this.insetTop = top;
		// With skipLayout set, the rebuild is deferred, but the padding is still adjusted.
		if (!skipLayout) {
			updateBackground();
		}
		button.setPaddingRelative(paddingStart, paddingTop + top - insetTop, paddingEnd, paddingBottom + bottom - insetBottom);
	}

	/**
	 * Rebuilds the whole background from the current fields. A tinted, stroked shape sits over a
	 * surface-colored stroke underlay, both inset and wrapped in a ripple masked by the same
	 * shape.
	 */
	public final void updateBackground() {
		h_2 sheetDrawable = new h_2(shapeModel);
		sheetDrawable.h(button.getContext());
		a0.a_2.h(sheetDrawable, backgroundTint);
		PorterDuff.Mode mode = tintMode;
		if (mode != null) {
			a0.a_2.i(sheetDrawable, mode);
		}
		float f = strokeWidth;
		ColorStateList colorStateList = strokeColor;
		g_2 sheetState = sheetDrawable.g;
		sheetState.k = f;
		sheetDrawable.invalidateSelf();
		// State is only reassigned and refreshed when a different list instance is given.
		if (sheetState.d != colorStateList) {
			sheetState.d = colorStateList;
			sheetDrawable.onStateChange(sheetDrawable.getState());
		}
		h_2 sheetDrawable2 = new h_2(shapeModel);
		// The underlay fill is transparent, so only its stroke shows.
		sheetDrawable2.setTint(0);
		int surfaceColor;
		if (useSurfaceColor) {
			surfaceColor = z2.a_2.K(button, R.attr.colorSurface);
		} else {
			// Without the surface color, the underlay stroke is color 0, which is fully
			// transparent.
			surfaceColor = 0;
		}
		g_2 sheetState2 = sheetDrawable2.g;
		sheetState2.k = f;
		sheetDrawable2.invalidateSelf();
		ColorStateList valueOf = ColorStateList.valueOf(surfaceColor);
		if (sheetState2.d != valueOf) {
			sheetState2.d = valueOf;
			sheetDrawable2.onStateChange(sheetDrawable2.getState());
		}
		maskDrawable = new h_2(shapeModel);
		// The mask is filled with -1, which is opaque white with all bits set, so the ripple is
		// clipped to the shape.
		a0.a_2.g(maskDrawable, -1);
		ColorStateList rippleColors = w3.a_2.a(rippleColor);
		button.setInternalBackground(rippleDrawable = new RippleDrawable(rippleColors, new InsetDrawable(new LayerDrawable(new Drawable[]{sheetDrawable2, sheetDrawable}), insetLeft, insetTop, insetRight, insetBottom), maskDrawable));
		// The new ripple must be assigned before getShapeDrawable can find the tinted layer.
		h_2 shapeDrawable = getShapeDrawable(false);
		if (shapeDrawable != null) {
			shapeDrawable.i(checkedAlpha);
			shapeDrawable.setState(button.getDrawableState());
		}
	}

	/**
	 * Refreshes stroke width and colors on the existing drawables without rebuilding them. It does
	 * nothing before updateBackground has run. The underlay is only updated when the tinted layer
	 * exists.
	 */
	public final void updateColors() {
		int defaultColor;
		h_2 shapeDrawable = getShapeDrawable(false);
		h_2 shapeDrawable2 = getShapeDrawable(true);
		if (shapeDrawable != null) {
			float f = strokeWidth;
			ColorStateList colorStateList = strokeColor;
			g_2 sheetState = shapeDrawable.g;
			sheetState.k = f;
			shapeDrawable.invalidateSelf();
			if (sheetState.d != colorStateList) {
				sheetState.d = colorStateList;
				shapeDrawable.onStateChange(shapeDrawable.getState());
			}
			if (shapeDrawable2 != null) {
				if (useSurfaceColor) {
					defaultColor = z2.a_2.K(button, R.attr.colorSurface);
				} else {
					defaultColor = 0;
				}
				g_2 sheetState2 = shapeDrawable2.g;
				sheetState2.k = f;
				shapeDrawable2.invalidateSelf();
				ColorStateList valueOf = ColorStateList.valueOf(defaultColor);
				if (sheetState2.d != valueOf) {
					sheetState2.d = valueOf;
					shapeDrawable2.onStateChange(shapeDrawable2.getState());
				}
			}
		}
	}
}
