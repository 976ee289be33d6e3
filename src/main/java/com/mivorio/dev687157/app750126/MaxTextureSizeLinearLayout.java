/*
 * Records the hardware canvas's maximum bitmap width and height into BitmapDecoder's static fields
 * during the first draw. The constructors turn drawing on, and onDraw turns it off again after one
 * pass, so later frames skip the check. Values are recorded only on API 14 and later when the
 * canvas is hardware accelerated.
 */
package com.mivorio.dev687157.app750126;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Check to be sure this canvas supports max size
            if (canvas.isHardwareAccelerated()) {
                BitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
                BitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }

        // Turned off after the first draw even when the canvas was not accelerated. A software
        // first draw therefore leaves the BitmapDecoder limits unchanged.
        setWillNotDraw(true);
    }
}
