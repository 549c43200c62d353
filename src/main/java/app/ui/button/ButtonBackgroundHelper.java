/*
 * Builds and keeps a layered ripple background for a MaterialButton from the shape, inset, stroke
 * and tint fields. updateBackground creates a RippleDrawable. Its content is an InsetDrawable over
 * a two-layer LayerDrawable, a surface underlay below the tinted background, and its mask is a
 * white shape. The getters reach back into that structure. Because of this, updateShapeAppearance
 * and updateColors only change something after updateBackground has run. The fields are read at
 * rebuild time, so they must be set before calling updateBackground.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import androidx.core.graphics.drawable.DrawableCompat;

import ios.smooth.assistive.assisitivetouch.R;

import java.util.WeakHashMap;

import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

public final class ButtonBackgroundHelper {
	public final MaterialButton button;
	public ShapeAppearanceModel shapeModel;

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
	/**
	 * When true, updatePadding changes the insets without rebuilding the background.
	 */
	public boolean skipLayout = false;
	public boolean pending = false;
	public boolean invalidated;
	public boolean enabled = true;

	public MaterialShapeDrawable maskDrawable;
	public RippleDrawable rippleDrawable;

	public ButtonBackgroundHelper(MaterialButton materialButton, ShapeAppearanceModel shapeModel) {
		button = materialButton;
		this.shapeModel = shapeModel;
	}

	public final Shapeable getForegroundDrawable() {
		LayerDrawable layerDrawable = rippleDrawable;
		// For the ripple built by updateBackground, which holds content and mask, there are two
		// layers, so layer 1 is returned, and that is the mask shape.
		if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) return null;
		if (layerDrawable.getNumberOfLayers() > 2) return (Shapeable) layerDrawable.getDrawable(2);
		return (Shapeable) layerDrawable.getDrawable(1);
	}

	// Layer 1 is the tinted background, layer 0 the surface-colored stroke underlay.
	public final MaterialShapeDrawable getShapeDrawable(boolean surface) {
		LayerDrawable layerDrawable = rippleDrawable;
		if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) return null;
		// The casts rely on the layout from updateBackground: layer 0 is the InsetDrawable, and it
		// wraps the two-layer LayerDrawable.
		return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
	}

	/**
	 * The model is stored first so that a later rebuild uses it. Each existing layer is then
	 * updated in place.
	 */
	public final void updateShapeAppearance(ShapeAppearanceModel model) {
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
	 * Shifts the padding by the change in inset so the content keeps its place inside the inset
	 * background. For example, with an old insetTop of 4, a new top of 10 and a top padding of 20,
	 * the new top padding is 20 + 10 - 4 = 26.
	 */
	public final void updatePadding(int top, int bottom) {
		int paddingStart = button.getPaddingStart();
		int paddingTop = button.getPaddingTop();
		int paddingEnd = button.getPaddingEnd();
		int paddingBottom = button.getPaddingBottom();
		int insetTop = this.insetTop;
		int insetBottom = this.insetBottom;
		this.insetBottom = bottom;
		this.insetTop = top;
		// The background is rebuilt with the new insets before the padding is applied, unless
		// skipLayout is set.
		if (!skipLayout) {
			updateBackground();
		}
		button.setPaddingRelative(paddingStart, paddingTop + top - insetTop, paddingEnd, paddingBottom + bottom - insetBottom);
	}

	public final void updateBackground() {
		// This is the tinted background layer, which carries the configured tint list, the tint
		// mode and the stroke.
		MaterialShapeDrawable sheetDrawable = new MaterialShapeDrawable(shapeModel);
		sheetDrawable.initializeElevationOverlay(button.getContext());
		DrawableCompat.setTintList(sheetDrawable, backgroundTint);
		PorterDuff.Mode mode = tintMode;
		if (mode != null) {
			DrawableCompat.setTintMode(sheetDrawable, mode);
		}
		float f = strokeWidth;
		ColorStateList colorStateList = strokeColor;
		sheetDrawable.setStrokeWidth(f);
		sheetDrawable.invalidateSelf();
		// The stroke color is reassigned only when it differs by reference.
		if (sheetDrawable.getStrokeColor() != colorStateList) {
			sheetDrawable.setStrokeColor(colorStateList);
		}
		// The underlay has a tint of 0 and a stroke color of 0, both fully transparent ARGB. Its
		// stroke width matches the main layer.
		MaterialShapeDrawable sheetDrawable2 = new MaterialShapeDrawable(shapeModel);
		sheetDrawable2.setTint(0);
		int surfaceColor;
			surfaceColor = 0;
		sheetDrawable2.setStrokeWidth(f);
		sheetDrawable2.invalidateSelf();
		ColorStateList valueOf = ColorStateList.valueOf(surfaceColor);
		if (sheetDrawable2.getStrokeColor() != valueOf) {
			sheetDrawable2.setStrokeColor(valueOf);
		}
		maskDrawable = new MaterialShapeDrawable(shapeModel);
		// A value of -1 is opaque white in ARGB. The mask only limits where the ripple is drawn.
		DrawableCompat.setTint(maskDrawable, -1);
		ColorStateList rippleColors = RippleUtils.sanitizeRippleDrawableColor(rippleColor);
		// The ripple is kept in rippleDrawable; it is not set as the button's background.
		rippleDrawable = new RippleDrawable(rippleColors, new InsetDrawable(new LayerDrawable(new Drawable[]{sheetDrawable2, sheetDrawable}), insetLeft, insetTop, insetRight, insetBottom), maskDrawable);
		MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
		if (shapeDrawable != null) {
			// checkedAlpha is used as the elevation of the tinted layer. The layer also takes the
			// button's current drawable state, so its state-dependent tint matches at once.
			shapeDrawable.setElevation(checkedAlpha);
			shapeDrawable.setState(button.getDrawableState());
		}
	}

	/**
	 * Reapplies the stroke width and color to the existing layers without rebuilding them. It does
	 * nothing before updateBackground has run, and the underlay is touched only when the tinted
	 * layer exists.
	 */
	public final void updateColors() {
		int defaultColor;
		MaterialShapeDrawable shapeDrawable = getShapeDrawable(false);
		MaterialShapeDrawable shapeDrawable2 = getShapeDrawable(true);
		if (shapeDrawable != null) {
			float f = strokeWidth;
			ColorStateList colorStateList = strokeColor;
			shapeDrawable.setStrokeWidth(f);
			shapeDrawable.invalidateSelf();
			if (shapeDrawable.getStrokeColor() != colorStateList) {
				shapeDrawable.setStrokeColor(colorStateList);
			}
			if (shapeDrawable2 != null) {
					defaultColor = 0;
				shapeDrawable2.setStrokeWidth(f);
				shapeDrawable2.invalidateSelf();
				ColorStateList valueOf = ColorStateList.valueOf(defaultColor);
				if (shapeDrawable2.getStrokeColor() != valueOf) {
					shapeDrawable2.setStrokeColor(valueOf);
				}
			}
		}
	}
}
