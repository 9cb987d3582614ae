/*
 * Sets the SDK's progress dialog style constant from the app's resources.
 */
package com.samsung.android.penup;

import com.samsung.smartcalli.R;

// Style resource IDs.
public final class StyleIds {

	public final static int ProgressDialog;

	static {
		ProgressDialog = R.style.ProgressDialog;
	}
}
