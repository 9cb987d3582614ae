/*
 * Receives a chosen canvas size: its ratio and resolution text and the raw width and height array
 * values, before dp conversion.
 */
package com.samsung.smartcalli.utility.customview;

public interface CanvasSizeListener {

	 void onCanvasSizeSelected(String ratio, String resolution, int imageViewWidth, int imageViewHeight);
	
}
