/*
 * Holder of a ColorPanel and a View that implements ColorSelectionListener without declaring any
 * methods of its own.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import android.view.View;

import com.samsung.smartcalli.menu.left.hsvpopwindow.ColorSelectionListener;

class PickerHostListener implements ColorSelectionListener {
  PickerHostListener(ColorPanel uiControllerColorPanel, View view) {
    panel = uiControllerColorPanel;
    this.view = view;
  }

  final View view;
  final ColorPanel panel;

}
