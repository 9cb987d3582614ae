/*
 * Holds the outcome of one parsed list response: the status as an ApiError, the parsed items in
 * the order they were added, and the cursor for the next page.
 */
package com.samsung.android.penup.internal.response;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.model.Duplicable;

import java.util.ArrayList;

/**
 * It stores data associated with list response.
 */
class ListResponseData {

	private ApiError error = null;

	private ArrayList items = new ArrayList();

	private String after = null;

	void setError(int code, String message) {
		error = new ApiError(code, message);
	}

	ApiError getError() {
		return error;
	}

	ArrayList getItems() {
		return items;
	}

	void addItem(Duplicable newItem) {
		items.add(newItem);
	}

	String getAfter() {
		return after;
	}

	/**
	 * A null cursor is ignored, so any value set earlier stays in place.
	 */
	void setAfter(String str) {
		if (str != null) {
			after = new String(str);
		}
	}
}
