/*
 * Click handler for a gallery thumbnail. It flips the row's checkbox, toggles the item in the
 * adapter's selection and then forwards the click to the adapter's selection listener, using the
 * position captured when the row was bound.
 */
package com.samsung.smartcalli.utility.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class PageItemClickListener implements View.OnClickListener{
    final GalleryPageAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    PageItemClickListener(GalleryPageAdapter adapter, RecyclerView.ViewHolder holder, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((ItemViewHolder) holder).checkBox
                .setChecked(!((ItemViewHolder) holder).checkBox
                        .isChecked());
        // toggleSelection refreshes no rows, so the checkbox is flipped directly to show the
        // change at once.
        adapter.toggleSelection(position);
        adapter.selectionListener.onItemClick(((ItemViewHolder) holder).thumbnail, position);
    }
}
