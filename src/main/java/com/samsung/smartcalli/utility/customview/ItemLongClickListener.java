/*
 * Long-press handler for one gallery row: it flips the row's checkbox, toggles that position's
 * selection in the adapter, then reports the long press with the thumbnail.
 */
package com.samsung.smartcalli.utility.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {

    final GalleryPageAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    ItemLongClickListener(GalleryPageAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        ((ItemViewHolder)holder).checkBox.setChecked(!((ItemViewHolder)holder).checkBox.isChecked());
        adapter.toggleSelection(position);
        adapter.selectionListener.onItemLongClick(((ItemViewHolder)holder).thumbnail, position);
        // Returning true consumes the long press, so Android does not also deliver a click to the
        // row afterwards.
        return true;
    }
}
