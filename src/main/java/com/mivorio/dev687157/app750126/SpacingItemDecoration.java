package com.mivorio.dev687157.app750126;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a 2dp offset on every side of each item and the same padding around the RecyclerView. Items
 * then sit 4dp apart (2dp plus 2dp), and the outer items are also 4dp from the edge (padding plus
 * offset).
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(Context context) {
        spacing = DimensionUtils.dpToPx(context, 2f);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // The padding is set only when the left padding differs. clipToPadding false lets items
        // scroll through the padded area.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        rect.top = spacing;
        rect.bottom = spacing;
        rect.left = spacing;
        rect.right = spacing;
    }
}
