/*
 * Adds spacing to gallery list items. Adapter positions 0 and 1 get topOffset above them, and
 * every odd position gets leftOffset on its left. Each call logs the resulting top offset.
 */
package com.samsung.smartcalli.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

public class GalleryItemDecoration extends RecyclerView.ItemDecoration {
    final GalleryPageRecyclerViewActivity activity;
    private int topOffset;
    private int leftOffset;

    public GalleryItemDecoration(GalleryPageRecyclerViewActivity activity, int top, int left) {
        this.activity = activity;
        this.topOffset = top;
        this.leftOffset = left;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
            outRect.top = this.topOffset;
        }
        // Position 1 gives (1 + 1) % 2 == 0, so positions 1, 3 and 5 get the left offset, while 0,
        // 2 and 4 keep none.
        if ((parent.getChildAdapterPosition(view) + 1) % 2 == 0) {
            outRect.left = this.leftOffset;
        }
        Log.d("GalleryActivity", "getitmeoffset=" + outRect.top);
    }
}
