/*
 * Forwards a thumbnail tap, with the row's current adapter position, to the adapter's
 * ThumbnailClickListener, which must already be set.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import android.view.View;

class ThumbnailClickHandler implements View.OnClickListener {
	final LayerViewHolder holder;
	final LayerListAdapter adapter;

	ThumbnailClickHandler(LayerViewHolder holder, LayerListAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		holder.adapter.thumbnailClickListener
				.onThumbnailClick(v, holder.getAdapterPosition());
	}
}
