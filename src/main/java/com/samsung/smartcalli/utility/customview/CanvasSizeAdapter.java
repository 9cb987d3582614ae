/*
 * Lists the canvas size choices for one of three canvas kinds. Each row shows a ratio, a
 * resolution and a preview image sized from resource arrays. The constructor loads four parallel
 * arrays for the chosen kind. Binding reads them by position and attaches a
 * CanvasSizeClickListener that passes the same four values to the CanvasSizeListener set through
 * setListener.
 */
package com.samsung.smartcalli.utility.customview;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.DimensionUtils;

public class CanvasSizeAdapter extends RecyclerView.Adapter {

	/**
	 * The constructor and binding compare the type with these three values; any other type leaves
	 * every array null.
	 */
	public static int TYPE_DIGITAL = 0;
	public static int TYPE_PRINT = 1;
	public static int TYPE_ONE_TAB = 2;
	
	private Context context;

	/**
	 * ratios, resolutions, widths and heights are read at the same position, so each array must be
	 * at least as long as ratios, which alone sets the item count.
	 */
	public String[] ratios;
	public String[] resolutions;
	public int[] widths;
	public int[] heights;
	private int type;
	/**
	 * Must be set before any row is tapped, because the click listener calls it without a null
	 * check.
	 */
	CanvasSizeListener listener;
	
	
	@Override
	public int getItemCount() {
		return ratios.length;
	}
	
	public CanvasSizeAdapter(Context context, int type) {
		this.context = context;
		this.type = type;

		// Widths and heights come from integer arrays and are converted with DimensionUtils.dpToPx
		// only at bind time.
		Resources resources = context.getResources();
		if (type == TYPE_DIGITAL) {
			ratios = resources
					.getStringArray(R.array.digital_canvas_size_ratio);
			resolutions = resources
					.getStringArray(R.array.digital_canvas_size_resolution);
			widths = resources
					.getIntArray(R.array.digital_canvas_size_image_view_width);
			heights = resources
					.getIntArray(R.array.digital_canvas_size_image_view_height);
		} else if (type == TYPE_PRINT) {
			ratios = resources.getStringArray(R.array.print_canvas_size_ratio);
			resolutions = resources
					.getStringArray(R.array.print_canvas_size_resolution);
			widths = resources
					.getIntArray(R.array.print_canvas_size_image_view_width);
			heights = resources
					.getIntArray(R.array.print_canvas_size_image_view_height);
		} else if (type == TYPE_ONE_TAB) {
			ratios = resources.getStringArray(R.array.one_tab_canvas_size_ratio);
			resolutions = resources
					.getStringArray(R.array.one_tab_canvas_size_resolution);
			widths = resources.getIntArray(
							R.array.one_tab_canvas_size_image_view_width);
			heights = resources
					.getIntArray(R.array.one_tab_canvas_size_image_view_height);
		}
	}

	public void setListener(CanvasSizeListener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored; every row uses the same layout and holder type.
		return createCanvasHolder(parent, viewType);
	}

	public CanvasSizeViewHolder createCanvasHolder(ViewGroup parent,
			int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.canvas_size_setting_recyclerview_item, parent, false);
		return new CanvasSizeViewHolder(this, v);
	}

	public void bindCanvasHolder(CanvasSizeViewHolder viewHolder,
			final int position) {

		ViewGroup.LayoutParams layoutParams = viewHolder.imageView
				.getLayoutParams();

		// The holder's existing layout params are resized in place and then set again so the image
		// view lays out at the new size.
		layoutParams.width = DimensionUtils
				.dpToPx(context, widths[position]);
		layoutParams.height = DimensionUtils.dpToPx(context,
				heights[position]);

		viewHolder.imageView.setLayoutParams(layoutParams);

		// Each branch sets an image for every position, so a recycled holder never keeps the
		// drawable of its previous row.
		if (type == TYPE_DIGITAL || type == TYPE_ONE_TAB) {
			// Only the first row of the TYPE_DIGITAL and TYPE_ONE_TAB lists shows the default-size
			// drawable.
			if (position == 0) {
				viewHolder.imageView
						.setImageResource(R.drawable.ac_size_digital_default);
			} else {
				viewHolder.imageView
						.setImageResource(R.drawable.ac_size_digital);
			}
		} else if (type == TYPE_PRINT) {

			// In the print list, positions 4 and 5 use the second print drawable and every other
			// row uses the first.
			if (position == 4 || position == 5) {
				viewHolder.imageView
						.setImageResource(R.drawable.ac_size_print_02);
			} else {
				viewHolder.imageView
						.setImageResource(R.drawable.ac_size_print_01);
			}
		}

		viewHolder.titleView.setText(ratios[position]);
		viewHolder.subtitleView.setText(resolutions[position]);

		// A new listener per bind captures this row's position and replaces any listener left from
		// the holder's previous row.
		viewHolder.itemView.setOnClickListener(new CanvasSizeClickListener(this, position));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
		bindCanvasHolder((CanvasSizeViewHolder) vh, position);
	}
}
