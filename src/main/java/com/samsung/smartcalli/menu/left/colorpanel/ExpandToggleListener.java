/*
 * Click handler for the panel's menu button that switches between the EXPAND and NORMAL states. On
 * each switch it updates the button's content description, hover label and long-press tooltip. Any
 * other status leaves the click without effect.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import android.view.View;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.HoverUtil;
import com.samsung.smartcalli.utility.common.TooltipLongClickListener;

class ExpandToggleListener implements View.OnClickListener {
  ExpandToggleListener(ColorPanel uiControllerColorPanel) {
    panel = uiControllerColorPanel;
  }

  final ColorPanel panel;

  public void onClick(View v) {
    // The labels switch to the expand string before collapsing, because after this click the next
    // click on the button will expand the panel.
    if (panel.status == ColorPanel.COLORPANEL_STATUS.EXPAND) {
      panel.menuButton.setContentDescription(panel.context.getString(R.string.expand));
      HoverUtil.setHoverType(panel.menuButton, 1, panel.context.getString(R.string.expand), null);
      panel.menuButton.setOnLongClickListener(new TooltipLongClickListener(panel.context.getString(R.string.expand), 1));
      panel.collapse();
      panel.status = ColorPanel.COLORPANEL_STATUS.NORMAL;
    } else if (panel.status == ColorPanel.COLORPANEL_STATUS.NORMAL) {
      panel.menuButton.setContentDescription(panel.context.getString(R.string.collapse));
      HoverUtil.setHoverType(panel.menuButton, 1, panel.context.getString(R.string.collapse), null);
      panel.menuButton.setOnLongClickListener(new TooltipLongClickListener(panel.context.getString(R.string.collapse), 1));
      panel.expand();
      panel.status = ColorPanel.COLORPANEL_STATUS.EXPAND;
    }
  }
}
