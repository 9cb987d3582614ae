/*
 * Posts the client's connection callback to the shared callbackHandler, which reports it to that
 * callback as a network connection error.
 */
package com.samsung.android.penup;

import android.os.Message;

class ConnectionNotifier implements Runnable {
  final PenupClient client;
  ConnectionNotifier(PenupClient client) {
    this.client = client;
  }
  @Override
  public void run() {
    Message msg = PenupClient.callbackHandler.obtainMessage();
    msg.obj = client.connectionCallback;
    PenupClient.callbackHandler.sendMessage(msg);
  }
}
