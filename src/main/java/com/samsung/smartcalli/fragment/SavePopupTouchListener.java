/*
 * Dismisses the save popup and clears saveDialog when its root view receives a touch while
 * showing; returns false so the touch is not consumed.
 */
package com.samsung.smartcalli.fragment;

import android.view.MotionEvent;
import android.view.View;

class SavePopupTouchListener implements View.OnTouchListener {
  final TopMenuFragment topMenu;

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    if (topMenu.saveDialog.isShowing()) {
      topMenu.saveDialog.dismiss();
      topMenu.saveDialog = null;
    }
    return false;
  }

  SavePopupTouchListener(TopMenuFragment topMenu) {
    this.topMenu = topMenu;
  }
}
