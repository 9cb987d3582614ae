package com.samsung.smartcalli.menu.left.colorpanel;

import android.view.View;

import com.samsung.smartcalli.menu.left.hsvpopwindow.ColorSelectionListener;

/**
 * Holds the panel and a view; declares no methods of its own.
 */
class PickerHostListener implements ColorSelectionListener {
  PickerHostListener(ColorPanel uiControllerColorPanel, View paramView) {
    panel = uiControllerColorPanel;
    view = paramView;
  }

  final View view;
  final ColorPanel panel;

}
