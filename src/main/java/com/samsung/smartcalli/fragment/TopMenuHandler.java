/*
 * Relays undo and redo availability to the fragment: what 0 sets the undo button and what 1 the
 * redo button, from the Boolean in obj. Other codes are ignored.
 */
package com.samsung.smartcalli.fragment;

import android.os.Handler;
import android.os.Message;

class TopMenuHandler extends Handler {
  boolean undoFlag = false;
  boolean redoFlag = false;

  final TopMenuFragment topMenu;

  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      case 0:
        // obj must be a non-null Boolean; the cast or the unboxing throws otherwise.
        undoFlag = (Boolean) message.obj;
        topMenu.setUndoEnabled(undoFlag);
        break;
      case 1:
        redoFlag = (Boolean) message.obj;
        topMenu.setRedoEnabled(redoFlag);
        break;
    }
    super.handleMessage(message);
  }

  TopMenuHandler(TopMenuFragment topMenu) {
    this.topMenu = topMenu;
  }
}
