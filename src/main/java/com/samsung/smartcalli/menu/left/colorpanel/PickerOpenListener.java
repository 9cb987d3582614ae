/*
 * Click handler that opens the HSV color picker. An expanded panel is first flagged open and
 * collapsed through collapseImmediately. The popup is then built from the HSV button's border
 * color and HSV, and shown below the sliding panel with a vertical offset taken from a dimension
 * resource.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import android.view.View;

import com.samsung.smartcalli.R;

class PickerOpenListener implements View.OnClickListener {
  PickerOpenListener(ColorPanel uiControllerColorPanel) {
    panel = uiControllerColorPanel;
  }

  final ColorPanel panel;

  public void onClick(View v) {
    if (panel.status == ColorPanel.COLORPANEL_STATUS.EXPAND) {
      panel.open = true;
      panel.collapseImmediately();
    }
    panel.showHsvPopup(panel.rootView, panel.hsvButton.getBorderColor(), panel.hsvButton.getHsv());
    panel.popup = panel.hsvPopup.getPopupWindow();
    int yOffset = (int)panel.context.getResources().getDimension(R.dimen.color_picker_diloag_yoff);
    panel.popup.showAsDropDown(panel.mSlidingPanel, 0, yOffset);
  }
}
