/*
 * Click listener whose handler does nothing; the panel reference it stores is never read.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
  NoOpClickListener(ColorPanel uiControllerColorPanel) {
    panel = uiControllerColorPanel;
  }

  final ColorPanel panel;

  public void onClick(View v) {}
}
