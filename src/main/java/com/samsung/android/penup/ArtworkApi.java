package com.samsung.android.penup;

import android.net.Uri;

import com.samsung.android.penup.internal.HttpMethod;
import com.samsung.android.penup.internal.Validator;
import com.samsung.android.penup.internal.dialog.PostDialog;
import com.samsung.android.penup.internal.request.ApiRequestThread;
import com.samsung.android.penup.internal.request.UrlBuilder;
import com.samsung.android.penup.internal.response.ResponseType;
import com.samsung.android.penup.model.Artwork;

/**
 * Provides APIs to upload artwork.
 */
public class ArtworkApi {

  /**
   * Uploads an artwork resource together with its image.
   *
   * @param penupClient The <code>PenupClient</code> to use.
   * @param resource The <code>Artwork</code> to upload.
   * @param imageUri The URI of the image resource.
   * @param callback The callback to execute after this method is finished.
   */
  public static void uploadArtwork(PenupClient penupClient, Artwork resource, Uri imageUri,
                            ResourceCallback callback) {
    // Every argument is checked before the token. Bad input fails even for an unauthenticated
    // client.
    Validator.checkNotNull(penupClient, "penupClient");
    Validator.checkNotNull(resource, "artworkResource");
    Validator.checkNotNull((Object) imageUri, "imageUri");
    Validator.checkImageFile(imageUri, "imageUri");
    Validator.checkNotNull(callback, "resourceCallback");

    // Without a valid token, no request is sent. Error 3000 is handed to a request thread instead,
    // so the callback is reached by the same path as a real response.
    if (penupClient.getTokenManager().isValid(penupClient)) {
      UrlBuilder urlBuilder = new UrlBuilder("artwork");
      // The token travels as a query parameter of the artwork URL.
      urlBuilder.appendParam("access_token", penupClient.getTokenManager().getAccessToken());

      ApiRequestThread requestThread = new ApiRequestThread(penupClient.getContext(),
          urlBuilder.build(), resource, imageUri, HttpMethod.POST, ResponseType.ARTWORK, callback);
      requestThread.start();
    } else {
      ApiError error = new ApiError(3000,
          "The authentication is required.");
      ApiRequestThread requestThread = new ApiRequestThread(penupClient.getContext(), error,
          ResponseType.ARTWORK, callback);
      requestThread.start();
    }
  }

  /**
   * Opens the post dialog for an image given from the application.
   *
   *  @param penupClient The <code>PenupClient</code> to use.
   *  @param imageUri The URI of the image resource.
   *  @param callback The callback to execute after this method is finished.
   */
  public static void uploadImage(PenupClient penupClient, Uri imageUri, ResourceCallback callback) {
    Validator.checkNotNull(penupClient, "penupClient");
    Validator.checkNotNull((Object) imageUri, "imageUri");
    Validator.checkImageFile(imageUri, "imageUri");
    Validator.checkNotNull(callback, "resourceCallback");

    // Both scopes are required. If either is missing, error 3100 is reported without checking the
    // token.
    if (penupClient.hasScope(Scope.POST_RESOURCES)
        && penupClient.hasScope(Scope.READ_MY_RESOURCES)) {
      if (penupClient.getTokenManager().isValid(penupClient)) {
        // The dialog takes over the upload, so no request is built here.
        PostDialog dialog = PostDialog.getInstance(penupClient);
        dialog.open(imageUri, callback);
      } else {
        ApiError error = new ApiError(3000,
            "The authentication is required.");
        ApiRequestThread requestThread = new ApiRequestThread(penupClient.getContext(), error,
            ResponseType.ARTWORK, callback);
        requestThread.start();
      }
    } else {
      ApiError error = new ApiError(3100,
          "This action is not allowed for this application.");
      ApiRequestThread requestThread = new ApiRequestThread(penupClient.getContext(), error,
          ResponseType.ARTWORK, callback);
      requestThread.start();
    }
  }
}
