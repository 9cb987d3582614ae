/*
 * Touch handler for one swatch in the panel's color grid. A horizontal drag of more than 150 raw
 * pixels flips the panel's selectedIndex between 0 and 1 and rebuilds the buttons. A touch that
 * moves less than 20 pixels selects the swatch's single or mixed color and sets colorChanged.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ColorSwipeTouchListener implements View.OnTouchListener {
  ColorSwipeTouchListener(ColorPanel uiControllerColorPanel, int rowIndex, int columnIndex) {
    panel = uiControllerColorPanel;
    row = rowIndex;
    column = columnIndex;
  }

  float currentX;
  float deltaX;
  float downX;
  final ColorPanel panel;
  final int row;
  final int column;

  public boolean onTouch(View v, MotionEvent event) {
    Log.d("zzz", "mColorButton1.setOnTouchListene");
    boolean res = true;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getRawX();
        deltaX = 0.0f;
        break;
      case MotionEvent.ACTION_MOVE:
        currentX = event.getRawX();
        // downX is reset to zero on ACTION_UP, so a move that arrives without a preceding down
        // starts measuring from here instead of from the screen edge.
        if (downX == 0.0f)
          downX = currentX;
        deltaX = currentX - downX;
        if (deltaX > 150.0f || deltaX < -150.0f) {
          if (panel.selectedIndex == 1) {
            panel.selectedIndex = 0;
            panel.initColorButton(panel.selectedIndex);
            break;
          } else if (panel.selectedIndex == 0) {
            panel.selectedIndex = 1;
            panel.initColorButton(panel.selectedIndex);
            break;
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        if (Math.abs(deltaX) < 20.0f) {
          // The grid is eight columns wide, so row 2, column 3 reads entry 19 of colorInfos.
          if (panel.colorInfos.get(row * 8 + column).singleColor) {
            panel.setColor(panel.colorInfos.get(row * 8 + column).mColor, null, false);
          } else {
            panel.setMixedColor(panel.colorInfos.get(row * 8 + column).mColors);
          }
          panel.colorChanged = true;
        }
        downX = 0.0f;
        break;
      default:
        break;
    }
    return res;
  }
}
