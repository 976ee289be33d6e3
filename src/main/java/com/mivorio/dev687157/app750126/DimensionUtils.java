/*
 * Converts dp to whole pixels using the screen density, rounded to nearest: 10 dp at density 1.5
 * gives 15.
 */
package com.mivorio.dev687157.app750126;

import android.content.Context;
import android.util.TypedValue;

final class DimensionUtils {
    static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
