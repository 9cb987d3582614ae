/*
 * Delivers one server reply to a callback, run as a Runnable. A task carries either a ready
 * ApiError, passed on with null data, or a body plus a ResponseType that picks the parser and the
 * callback kind. Before parsing, it resets the parser's shared status, so after a JSONException
 * the notify helpers can tell whether the server's status was read. The callback kind must match
 * the type, or calling it throws NullPointerException.
 */
package com.samsung.android.penup.internal.response;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.ResourceCallback;
import com.samsung.android.penup.ResourceListCallback;

import org.json.JSONException;

/**
 * The task which executes response
 */
public class ResponseTask implements Runnable {

	private String body;
	private ResponseType responseType;
	private ResourceCallback singleListener = null;
	private ResourceListCallback listListener = null;
	private ApiError error = null;

	/**
	 * Error-only constructors: run skips parsing and hands this error to the callback with null
	 * data.
	 */
	public ResponseTask(ApiError error, ResourceCallback callback) {
		this.error = error;
		singleListener = callback;
	}

	public ResponseTask(ApiError error, ResourceListCallback callback) {
		this.error = error;
		listListener = callback;
	}

	public ResponseTask(String body, ResponseType responseType, ResourceCallback callback) {
		this.body = body;
		this.responseType = responseType;
		singleListener = callback;
	}

	public ResponseTask(String body, ResponseType responseType, ResourceListCallback callback) {
		this.body = body;
		this.responseType = responseType;
		listListener = callback;
	}

	@Override
	public void run() {

		// With a null callback the error is dropped and nothing is called.
		if (error != null) {
			if (singleListener != null) {
				singleListener.onResult(error, null);
			} else if (listListener != null) {
				listListener.onResourceList(error, null, null);
			}
			return;
		}

		// The reset must come before parsing: the statics are shared by every task, and a value
		// left by an earlier task would otherwise be reported as this task's status.
		ResponseParser.statusCode = -1;
		ResponseParser.statusMessage = "";

		switch (responseType) {

		/* Single resource callback */
			case ARTIST: {
				try {
					ResponseData responseData = ResponseParser.parseArtist(body);
					// The error passed here is the parsed status, which is never null on this
					// path, even when the request succeeded.
					singleListener.onResult(responseData.getError(), responseData.getData());
				} catch (JSONException e) {
					notifySingleError();
				}
			}
				break;

			case ARTWORK: {
				try {
					ResponseData responseData = ResponseParser.parseArtwork(body);
					singleListener.onResult(responseData.getError(), responseData.getData());
				} catch (JSONException e) {
					notifySingleError();
				}
			}
				break;

			case COLLECTION: {
				try {
					ResponseData responseData = ResponseParser.parseCollection(body);
					singleListener.onResult(responseData.getError(), responseData.getData());
				} catch (JSONException e) {
					notifySingleError();
				}
			}
				break;

			case NEW_COLLECTION: {
				try {
					ResponseData responseData = ResponseParser.parseNewCollection(body);
					singleListener.onResult(responseData.getError(), responseData.getData());
				} catch (JSONException e) {
					notifySingleError();
				}
			}
				break;

			case TAG: {
				try {
					ResponseData responseData = ResponseParser.parseTag(body);
					singleListener.onResult(responseData.getError(), responseData.getData());
				} catch (JSONException e) {
					notifySingleError();
				}
			}
				break;

			/* List resource callback */
			case ARTIST_LIST: {
				try {
					ListResponseData listResponseData = ResponseParser.parseArtistList(body);
					listListener.onResourceList(listResponseData.getError(), listResponseData.getItems(),
							listResponseData.getAfter());
				} catch (JSONException e) {
					notifyListError();
				}
			}
				break;

			// Popular artworks share the artwork list format and parser.
			case POPULAR_ARTWORK_LIST:
			case ARTWORK_LIST: {
				try {
					ListResponseData listResponseData = ResponseParser.parseArtworkList(body);
					listListener.onResourceList(listResponseData.getError(), listResponseData.getItems(),
							listResponseData.getAfter());
				} catch (JSONException e) {
					notifyListError();
				}
			}
				break;

			case COLLECTION_LIST: {
				try {
					ListResponseData listResponseData = ResponseParser.parseCollectionList(body);
					listListener.onResourceList(listResponseData.getError(), listResponseData.getItems(),
							listResponseData.getAfter());
				} catch (JSONException e) {
					notifyListError();
				}
			}
				break;

			case TAG_LIST: {
				try {
					ListResponseData listResponseData = ResponseParser.parseTagList(body);
					listListener.onResourceList(listResponseData.getError(), listResponseData.getItems(),
							listResponseData.getAfter());
				} catch (JSONException e) {
					notifyListError();
				}
			}
				break;

			// Every current constant has its own case, so this is reached only by a constant added
			// without one, which then gets no callback.
			default:
				break;
		}
	}

	/**
	 * For example, a body with code 404 whose result lacks a required key reports 404 and its
	 * message. A body that is not JSON leaves statusCode at -1 and reports 1000. If the code was
	 * read but the message was missing, the message stays empty.
	 */
	private void notifySingleError() {
		if (ResponseParser.statusCode != -1) {
			ApiError error = new ApiError(ResponseParser.statusCode, ResponseParser.statusMessage);
			singleListener.onResult(error, null);
		} else {
			ApiError error = new ApiError(1000, "The internal server error occurred.");
			singleListener.onResult(error, null);
		}
	}

	/**
	 * List counterpart of notifySingleError, passing null items and a null cursor.
	 */
	private void notifyListError() {
		if (ResponseParser.statusCode != -1) {
			ApiError error = new ApiError(ResponseParser.statusCode, ResponseParser.statusMessage);
			listListener.onResourceList(error, null, null);
		} else {
			ApiError error = new ApiError(1000, "The internal server error occurred.");
			listListener.onResourceList(error, null, null);
		}
	}

}
