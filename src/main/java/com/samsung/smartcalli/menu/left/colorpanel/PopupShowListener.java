/*
 * Click handler that dismisses any open picker popup, shows the straw dialog's popup window and
 * logs the action.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import android.view.View;
import android.widget.PopupWindow;

import com.samsung.smartcalli.R;

class PopupShowListener implements View.OnClickListener {
  PopupShowListener(ColorPanel uiControllerColorPanel) {
    panel = uiControllerColorPanel;
  }

  final ColorPanel panel;

  public void onClick(View v) {
    if (panel.popup != null) {
      panel.popup.dismiss();
    }
    PopupWindow animal = panel.strawDialog.getPopupWindow();
    int height = (int)panel.context.getResources().getDimension(R.dimen.color_picker_spuid_radius);
    // Offsets are half the display size minus the dimension: on a 1600x2560 display with a
    // 40-pixel dimension they are 760 and 1240.
    animal.showAtLocation(panel.rootView, 51, panel.displayWidth / 2 - height, panel.displayHeight / 2 - height);
    panel.eventLogger.insertLog2("ACCS", "Color Soiud", -1L);
  }
}
