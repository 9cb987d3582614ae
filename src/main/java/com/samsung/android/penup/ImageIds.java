/*
 * Copies the app's drawable IDs into the SDK's constants once, when the class loads, so SDK code
 * such as CollectionNameDialog can use them.
 */
package com.samsung.android.penup;

import com.samsung.smartcalli.R;

// Drawable resource IDs.
public final class ImageIds {

	public final static int edit_text;
	public final static int btn_tag_normal;
	public final static int btn_post_download_default;
	public final static int btn_post_download_off;

	static {
		edit_text = R.drawable.edit_text;
		btn_tag_normal = R.drawable.btn_tag_normal;
		btn_post_download_default = R.drawable.btn_post_download_default;
		btn_post_download_off = R.drawable.btn_post_download_off;
	}
}
