/*
 * Callback from the HSV picker popup. It applies the chosen color and HSV to the panel, logs the
 * event and clears colorChanged. It also stores the HSV in hsvButton, which PickerOpenListener
 * reads when it next shows the popup.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import com.samsung.smartcalli.menu.left.hsvpopwindow.ColorSelectedCallback;

class PickerColorListener implements ColorSelectedCallback {
  PickerColorListener(ColorPanel uiControllerColorPanel) {
    panel = uiControllerColorPanel;
  }

  final ColorPanel panel;

  @Override
  public void onColorSelected(int color, float[] hsv) {
    panel.setColor(color, hsv, false);
    panel.eventLogger.insertLog2("ACCS", "Color Picker", -1L);
    panel.colorChanged = false;
    panel.hsvButton.setHsv(hsv);
  }
}
