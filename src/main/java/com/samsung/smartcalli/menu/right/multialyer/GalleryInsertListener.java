/*
 * UI-thread callbacks from GalleryImportTask: onStart first, then onResult with the path or null.
 */
package com.samsung.smartcalli.menu.right.multialyer;

public interface GalleryInsertListener {
	void onStart();
	void onResult(String s);
}
