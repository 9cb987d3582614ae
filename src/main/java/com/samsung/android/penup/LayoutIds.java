/*
 * Sets the SDK's progress dialog layout constant from the app's resources.
 */
package com.samsung.android.penup;

import com.samsung.smartcalli.R;

// Layout resource IDs.
public final class LayoutIds {

	public final static int progress_dialog;

	static {
		progress_dialog = R.layout.progress_dialog;
	}
}
