/*
 * Holds one layer's state for the layer list: a thumbnail pixel buffer, visibility, lock, opacity,
 * color name and selection. The pixel array is sized once from the thumbnail dimension resources
 * and later filled by copying, so getPixels keeps returning the same array.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import android.content.Context;
import android.util.Log;

import com.samsung.smartcalli.R;

public class LayerBean {
	/**
	 * ARGB ints sized width times height of the thumbnail dimens; for example, 60 by 40 gives 2400
	 * entries.
	 */
	private int[] pixels;
	private String colorName;
	/**
	 * Kept from 0.0 to 1.0 by the adapter, which shows it as seekbar progress times 100.
	 */
	private float opacity;
	private boolean selected;

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	private boolean visible;

	private boolean locked;

	public LayerBean(boolean visible, boolean locked, Context context) {
		this.pixels = new
				int[context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width) * context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height)];
		this.visible = visible;
		this.locked = locked;
		this.colorName = "red";
		this.selected = false;
		this.opacity = 1.0f;
	}

	/**
	 * This constructor leaves colorName null and selected false.
	 */
	public LayerBean(boolean visible, boolean locked, float op, Context context) {
		this.pixels = new
				int[context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width) * context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height)];
		this.visible = visible;
		this.locked = locked;
		this.opacity = op;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isVisible() {
		return visible;
	}

	public int[] getPixels() {
		return pixels;
	}

	/**
	 * Copies into the existing array: a src longer than the buffer throws
	 * ArrayIndexOutOfBoundsException, and a shorter one leaves the remaining entries unchanged.
	 */
	public void setPixels(int[] src) {
		System.arraycopy(src, 0, pixels, 0, src.length);
	}

	public float getOpacity() {
		return opacity;
	}

	public void setOpacity(float opacity) {
		Log.d("tag", "morgan layerbean setOpcity opcity = " + opacity);
		this.opacity = opacity;
	}
}
