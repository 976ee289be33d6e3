/*
 * An ImageView that colours its content from a colour-state list, applied as a colour filter in
 * SRC_IN mode. In that mode the drawable keeps its own alpha but takes the tint's colour. The tint
 * is read from the tint attribute at construction, and it is applied again on each drawable-state
 * change when the list varies by state.
 */
package com.mivorio.dev687157.app750126;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
	private ColorStateList tintColors;
	private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

	public TintableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		loadAttributes(context, attrs, 0);
	}

	public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		loadAttributes(context, attrs, defStyle);
	}

	private void applyTint() {
		if (tintColors != null) {
			// 0, which is fully transparent, is used when no state in the list matches; under
			// SRC_IN that makes the content invisible.
			int color = tintColors.getColorForState(getDrawableState(), 0);
			setColorFilter(color, tintMode);
		}
	}

	private void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
		// A null context skips attribute loading, so no tint is set.
		if (context == null) return;

		try {
			TintTypedArray attrSet = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.TintableImageView, defStyle, 0);

			int listId = attrSet.getResourceId(R.styleable.TintableImageView_tint, 0);

			// A resource reference is resolved through AppCompatResources. Otherwise the attribute
			// is read directly as a colour-state list, which may be null and leaves the view
			// untinted.
			if (listId != 0) {
				tintColors = AppCompatResources.getColorStateList(context, listId);
			} else {
				tintColors = attrSet.getColorStateList(R.styleable.TintableImageView_tint);
			}

			attrSet.recycle();
			applyTint();
		} catch (Resources.NotFoundException e) {
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// A stateless list gives the same colour in every state, so it was fully applied at load
		// and need not be applied again.
		if (tintColors != null && tintColors.isStateful()) {
			applyTint();
		}
	}
}
