package com.brideren.merchant.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same spacing in pixels around every row: between rows only once, in a vertical list
 * (displayMode 1) or a horizontal one (0).
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int spacing;
    private final int displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A row being removed gets NO_POSITION, -1, which never counts as last.
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == state.getItemCount() - 1;
        // With spacing 8 in a vertical list of three rows, every row gets 8 on top, left and
        // right, and only the last also gets 8 below. That leaves single 8 px gaps between rows.
        outRect.set(spacing, spacing, spacing, spacing);
        if (displayMode == VERTICAL) {
            outRect.bottom = last ? spacing : 0;
        } else {
            outRect.right = last ? spacing : 0;
        }
    }
}
