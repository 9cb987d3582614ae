/*
 * Holds the outcome of one parsed single-item response: the status as an ApiError and one parsed
 * item.
 */
package com.samsung.android.penup.internal.response;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.model.Duplicable;

/**
 * It stores data associated with a response.
 */
class ResponseData {

	private ApiError error = null;

	private Duplicable data = null;

	void setError(int code, String message) {
		error = new ApiError(code, message);
	}

	ApiError getError() {
		return error;
	}

	Duplicable getData() {
		return data;
	}

	/**
	 * Keeps the result of copy() rather than the passed object; a null argument throws
	 * NullPointerException.
	 */
	void setData(Duplicable data) {
		this.data = data.copy();
	}
}
