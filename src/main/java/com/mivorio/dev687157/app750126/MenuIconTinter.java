package com.mivorio.dev687157.app750126;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

/**
 * Tints a menu item's icon in place. A null item or icon is ignored.
 */
public final class MenuIconTinter {
    public static void tintMenuIcon(MenuItem item, int colour) {
        if (item != null) {
            Drawable d = item.getIcon();
            if (d != null) {
                d = DrawableCompat.wrap(d);
                // mutate gives the wrapped icon its own state, so the tint does not reach other
                // users of the same drawable.
                DrawableCompat.setTint(d.mutate(), colour);
                item.setIcon(d);
            }
        }
    }
}
