package com.samsung.android.penup;

/**
 * Defines the callback interface to be notified about the connection of the client.
 */
public interface ConnectionCallback {
  /**
   * Called when the <code>PenupClient</code> is connected.
   */
  void onConnected();

  /**
   * Called when a connection problem occurs for some reason.
   *
   * @param error The <code>ApiError</code> object that describes the error.
   */
  void onError(ApiError error);
}
