package com.samsung.android.penup;

import com.samsung.android.penup.internal.HttpMethod;
import com.samsung.android.penup.internal.Validator;
import com.samsung.android.penup.internal.request.ApiRequestThread;
import com.samsung.android.penup.internal.request.UrlBuilder;
import com.samsung.android.penup.internal.response.ResponseType;

/**
 * Provides APIs to manage collection of PENUP.
 */
public class CollectionApi {

  /**
   * Gets the collection list of the current authenticated user.
   *
   * @param penupClient The <code>PenupClient</code> to use.
   * @param maxResults The maximum number of results to be retrieved.
   * @param after An optional cursor value sent as the "after" parameter.
   * @param callback The callback to execute after this method is finished.
   */
  public static void getCollectionList(PenupClient penupClient, int maxResults, String after,
                                       ResourceListCallback callback) {
    Validator.checkNotNull(penupClient, "penupClient");
    // maxResults is checked up front and later sent as the "limit" parameter.
    Validator.checkInRange(maxResults, "maxResults");
    Validator.checkNotNull(callback, "resourceListCallback");

    // Without a valid token, error 3000 goes through a request thread, so the callback path
    // matches a real response.
    if (penupClient.getTokenManager().isValid(penupClient)) {
      UrlBuilder urlBuilder = new UrlBuilder("me", "collection");
      urlBuilder.appendParam("access_token", penupClient.getTokenManager().getAccessToken());
      urlBuilder.appendParam("limit", String.valueOf(maxResults));
      // A cursor that fails the encoding check is dropped silently. The request goes out without
      // "after" instead of failing.
      if (Validator.isValidUrlEncoding(after)) {
        urlBuilder.appendParam("after", after);
      }

      // Start asynchronous process.
      ApiRequestThread requestThread = new ApiRequestThread(penupClient.getContext(),
          urlBuilder.build(), HttpMethod.GET, ResponseType.COLLECTION_LIST, callback);
      requestThread.start();
    } else {
      ApiError error = new ApiError(3000,
          "The authentication is required.");
      ApiRequestThread requestThread = new ApiRequestThread(penupClient.getContext(), error,
          ResponseType.COLLECTION_LIST, callback);
      requestThread.start();
    }
  }

  /**
   * Adds the new collection to the PENUP.
   *
   * @param penupClient The <code>PenupClient</code> to use.
   * @param collectionName The name of the new collection. The maximum length is 25.
   * @param callback The callback to execute after this method is finished.
   */
  public static void createCollection(PenupClient penupClient, String collectionName,
                                      ResourceCallback callback) {
    Validator.checkNotNull(penupClient, "penupClient");
    // The name must be non-empty and at most 25 characters. Both rules are checked before the
    // token, so bad names fail even when unauthenticated.
    Validator.checkNotEmpty(collectionName, "collectionName");
    Validator.checkMaxLength(collectionName, 25, "collectionName");
    Validator.checkNotNull(callback, "resourceCallback");

    if (penupClient.getTokenManager().isValid(penupClient)) {
      UrlBuilder urlBuilder = new UrlBuilder("collection");
      urlBuilder.appendParam("access_token", penupClient.getTokenManager().getAccessToken());

      // Start asynchronous process.
      ApiRequestThread requestThread = new ApiRequestThread(penupClient.getContext(),
          urlBuilder.build(), collectionName, HttpMethod.POST, ResponseType.NEW_COLLECTION,
          callback);
      requestThread.start();
    } else {
      // Same error code and message as the other calls use for a missing or invalid token.
      ApiError error = new ApiError(3000,
          "The authentication is required.");
      ApiRequestThread requestThread = new ApiRequestThread(penupClient.getContext(), error,
          ResponseType.NEW_COLLECTION, callback);
      requestThread.start();
    }
  }
}
