/*
 * Animator listener that, when its animation ends, moves the panel's mix view to x = -10000 and
 * marks it hidden. Start, repeat and cancel are ignored.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import android.animation.Animator;

class PanelHideListener implements Animator.AnimatorListener {
  PanelHideListener(ColorPanel uiControllerColorPanel) {
    panel = uiControllerColorPanel;
  }

  final ColorPanel panel;

  public void onAnimationCancel(Animator animation) {}

  public void onAnimationEnd(Animator animation) {
    panel.mixView.setTranslationX(-10000.0f);
    panel.mixView.setHideView(true);
  }

  public void onAnimationRepeat(Animator animation) {}

  public void onAnimationStart(Animator animation) {}
}
