/*
 * Holds one canvas size row's preview image and its two text lines. They are looked up by id once,
 * when the holder is built, so binding can set them without searching again; titleView gets the
 * ratio and subtitleView the resolution.
 */
package com.samsung.smartcalli.utility.customview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.smartcalli.R;

public class CanvasSizeViewHolder extends RecyclerView.ViewHolder {
	final CanvasSizeAdapter adapter;
	ImageView imageView;
	TextView titleView;
	TextView subtitleView;

	public CanvasSizeViewHolder(CanvasSizeAdapter adapter, View itemView) {
        super(itemView);
		this.adapter = adapter;
		imageView = (ImageView) itemView
				.findViewById(R.id.id_canvas_setting_item_iv);
		titleView = (TextView) itemView
				.findViewById(R.id.id_canvas_setting_item_tv1);
		subtitleView = (TextView) itemView
				.findViewById(R.id.id_canvas_setting_item_tv2);
	}

}
