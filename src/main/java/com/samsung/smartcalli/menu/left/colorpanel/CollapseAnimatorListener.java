/*
 * Ends a color-panel collapse animation: when it finishes, the mixer view moves far off screen to
 * the left and is flagged hidden. The start, repeat and cancel callbacks do nothing.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import android.animation.Animator;

class CollapseAnimatorListener implements  Animator.AnimatorListener
{
   final ColorPanel panel;

CollapseAnimatorListener(ColorPanel colorPanel) {
	panel=colorPanel;
}

@Override
final public void onAnimationCancel(Animator animation) {
}

@Override
final public void onAnimationEnd(Animator animation) {
	panel.mixView.setTranslationX(-10000);
	panel. mixView.setHideView(true);
}

@Override
final public void onAnimationRepeat(Animator animation) {
}

@Override
final public void onAnimationStart(Animator animation) {
}
}
