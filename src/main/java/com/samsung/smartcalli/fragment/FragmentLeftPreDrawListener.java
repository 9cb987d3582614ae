/*
 * Records the left menu root view's left, top, measured width and measured height in the
 * fragment's spareIndex fields on the first pre-draw pass.
 */
package com.samsung.smartcalli.fragment;

import android.util.Log;
import android.view.ViewTreeObserver;

class FragmentLeftPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final LeftMenuFragment leftMenu;

  FragmentLeftPreDrawListener(LeftMenuFragment leftMenu) {
    this.leftMenu = leftMenu;
  }

  @Override
  public boolean onPreDraw() {
    // pendingFlag makes the capture happen only once, and returning true never cancels the draw.
    if (!leftMenu.pendingFlag) {
      leftMenu.spareIndex1 = leftMenu.rootView.getLeft();
      leftMenu.spareIndex2 = leftMenu.rootView.getTop();
      leftMenu.spareIndex3 = leftMenu.rootView.getMeasuredWidth();
      leftMenu.spareIndex4 = leftMenu.rootView.getMeasuredHeight();
      Log.d("janedoe", "FragmentLeft: onPreDraw. Left: " + leftMenu.spareIndex1 + " Top: " + leftMenu.spareIndex2 + " Width: "
          + leftMenu.spareIndex3 + " Height: " + leftMenu.spareIndex4);
      leftMenu.pendingFlag = true;
    }
    return true;
  }
}
