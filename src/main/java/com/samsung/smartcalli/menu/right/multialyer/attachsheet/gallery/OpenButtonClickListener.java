/*
 * Handles the open button on a media cell by passing the cell's item to the adapter's
 * SelectionListener.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import android.view.View;

class OpenButtonClickListener implements View.OnClickListener {

    final GalleryGridAdapter adapter;

    OpenButtonClickListener(GalleryGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The button stays disabled for 700 ms to absorb repeated taps; ReenableViewTask turns it
        // back on.
        view.setEnabled(false);
        View parent = (View)view.getParent();
        // The holder comes from the tag of the button's parent view.
        GalleryViewHolder holder = (GalleryViewHolder)parent.getTag();
        if (adapter.selectionListener != null && holder != null) {
            adapter.selectionListener.onItemSelected(holder.media);
        }
        view.postDelayed(new ReenableViewTask(this, view), 700);
    }
}
