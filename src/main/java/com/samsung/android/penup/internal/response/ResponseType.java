package com.samsung.android.penup.internal.response;

/**
 * The enum of response type
 */
public enum ResponseType {

	/* Single resource callback */
	ARTIST(false),
	ARTWORK(false),
	COLLECTION(false),
	NEW_COLLECTION(false),
	TAG(false),
	/* List resource callback */
	ARTIST_LIST(true),
	ARTWORK_LIST(true),
	COLLECTION_LIST(true),
	TAG_LIST(true),
    POPULAR_ARTWORK_LIST(true),
	;

	private boolean mIsListType;

	ResponseType(boolean isList) {
		mIsListType = isList;
	}

	/**
	 * True for the list types, whose results carry items and a pagination cursor.
	 */
	public boolean isResponseListType() {
		return mIsListType;
	}
}
