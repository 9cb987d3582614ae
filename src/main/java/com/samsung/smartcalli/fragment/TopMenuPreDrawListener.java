/*
 * Captures the top menu view's left, top and measured size into the fragment once, just before its
 * first draw.
 */
package com.samsung.smartcalli.fragment;

import android.view.ViewTreeObserver;

class TopMenuPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final TopMenuFragment topMenu;

  TopMenuPreDrawListener(TopMenuFragment topMenu) {
    this.topMenu = topMenu;
  }

  @Override
  public boolean onPreDraw() {
    // layoutMeasured stops later passes from overwriting the values, and returning true lets every
    // draw proceed.
    if (!topMenu.layoutMeasured) {
      topMenu.menuLeft = topMenu.topMenuView.getLeft();
      topMenu.menuTop = topMenu.topMenuView.getTop();
      topMenu.menuWidth = topMenu.topMenuView.getMeasuredWidth();
      topMenu.menuHeight = topMenu.topMenuView.getMeasuredHeight();
      topMenu.layoutMeasured = true;
    }
    return true;
  }
}
