package com.samsung.android.penup;

import android.os.Handler;
import android.os.Message;

/**
 * Every message becomes error 9000. msg.obj must be a ConnectionCallback, or the cast throws.
 */
final class CallbackHandler extends Handler {
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    // Every message posted here is reported to the callback as a network connection error.
    ApiError error = new ApiError(9000,
        "The network connection error occurred.");
    ((ConnectionCallback) msg.obj).onError(error);
  }
}
