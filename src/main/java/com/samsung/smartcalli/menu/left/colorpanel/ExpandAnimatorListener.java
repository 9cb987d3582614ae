package com.samsung.smartcalli.menu.left.colorpanel;

import android.animation.Animator;

/**
 * Brings the mixer back when the panel expands: a finished collapse moved it 10000 px left and
 * flagged it hidden (CollapseAnimatorListener), so it is put back as the expand animation starts.
 */
class ExpandAnimatorListener implements Animator.AnimatorListener {
  ExpandAnimatorListener(ColorPanel colorPanel) {
    panel = colorPanel;
  }

  final ColorPanel panel;

  public void onAnimationCancel(Animator animation) {}

  public void onAnimationEnd(Animator animation) {}

  public void onAnimationRepeat(Animator animation) {}

  public void onAnimationStart(Animator animation) {
    panel.mixView.setTranslationX(0);
    panel.mixView.setHideView(false);
  }
}
