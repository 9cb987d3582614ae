package com.samsung.android.penup;

import java.util.List;

/**
 * Defines the callback interface to access PENUP.
 */
public interface ResourceListCallback {

	/**
	 * This is called to return the result of the API.
	 *
	 * @param error Error object received from the server.
	 * @param list List of resources retrieved if the request is successful.
	 * @param cursor Cursor to the previous or next page.
	 */
	void onResourceList(ApiError error, List list, String cursor);

}
