/*
 * Click handler bound to one gallery row: it toggles that position's selection in the adapter,
 * then reports the click with the row's thumbnail.
 */
package com.samsung.smartcalli.utility.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final GalleryPageAdapter adapter;
    final int position;
    final RecyclerView.ViewHolder holder;

    ItemClickListener(GalleryPageAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.toggleSelection(position);
        // The holder must be an ItemViewHolder and the adapter's selectionListener must be set, or
        // this line throws.
        adapter.selectionListener.onItemClick(((ItemViewHolder)holder).thumbnail, position);
    }
}
