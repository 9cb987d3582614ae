package com.samsung.smartcalli.menu.left.colorpanel;

import android.animation.Animator;

/**
 * For the expand without animation (expandImmediately): once the animation has jumped to its end,
 * the mixer is moved back on screen and flagged visible.
 */
class ExpandEndListener implements Animator.AnimatorListener {
  ExpandEndListener(ColorPanel colorPanel) {
    panel = colorPanel;
  }

  final ColorPanel panel;

  public void onAnimationCancel(Animator animation) {}

  public void onAnimationEnd(Animator animation) {
    panel.mixView.setTranslationX(0);
    panel.mixView.setHideView(false);
  }

  public void onAnimationRepeat(Animator animation) {}

  public void onAnimationStart(Animator animation) {}
}
