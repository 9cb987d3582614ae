/*
 * UI-thread callbacks from CameraPhotoTask: onStart before the save, then onResult with the file
 * path.
 */
package com.samsung.smartcalli.menu.right.multialyer;

public interface CameraInsertListener {
	void onStart();

	void onResult(String s);
}
