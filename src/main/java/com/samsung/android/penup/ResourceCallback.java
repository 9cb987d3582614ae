package com.samsung.android.penup;

import com.samsung.android.penup.model.Duplicable;

/**
 * Defines the callback interface to access PENUP.
 */
public interface ResourceCallback {

	/**
	 * This is called to return the result of the API.
	 *
	 * @param error Error object received from the server.
	 * @param resource  Object type of Resource retrieved if request is successful.
	 */
	void onResult(ApiError error, Duplicable resource);

}
