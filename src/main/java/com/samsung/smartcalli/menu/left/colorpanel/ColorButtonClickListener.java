/*
 * Click handler that applies the ColorPanel's preset color at the index fixed at construction,
 * passing no HSV array.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import android.view.View;

class ColorButtonClickListener implements View.OnClickListener {
  ColorButtonClickListener(ColorPanel uiControllerColorPanel, int i) {
    panel = uiControllerColorPanel;
    index = i;
  }

  final ColorPanel panel;
  final int index;

  public void onClick(View v) {
    panel.setColor(panel.presetColors[index], null, false);
  }
}
