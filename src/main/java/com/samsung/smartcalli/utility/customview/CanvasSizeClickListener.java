/*
 * Click handler for one canvas size row. It looks up the four parallel values at its stored
 * position and hands them to the adapter's listener, which must already be set.
 */
package com.samsung.smartcalli.utility.customview;

import android.view.View;

class CanvasSizeClickListener implements View.OnClickListener{
	final CanvasSizeAdapter adapter;
	final int position;
	
	 CanvasSizeClickListener(CanvasSizeAdapter adapter, int position){
		  this.adapter = adapter;
		  this.position = position;
	  }
	
	
	@Override
	public void onClick(View view) {
		adapter.listener.onCanvasSizeSelected(adapter.ratios[position],
				adapter.resolutions[position], adapter.widths[position],
				adapter.heights[position]);
		
	}

}
