/*
 * Keeps the welcome guide's indicators, buttons and animations in step with ViewPager scrolling.
 * While the pager scrolls, it cross-fades the page indicators, hides handImage and fades the next,
 * skip and start buttons by how near the last page is. When the reported page index changes, it
 * cancels the old page's animations, resets the other pages and starts the new page's animation.
 * currentPosition holds the page it last acted on. When a scroll state change begins, a showing
 * finger guide is faded out.
 */
package com.samsung.smartcalli.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeGuideActivity activity;
    /**
     * Starts at 0, so scrolling within page 0 does not enter the page-change branch until another
     * page is reported.
     */
    private int currentPosition;

    WelcomePageChangeListener(WelcomeGuideActivity activity) {
        this.activity = activity;
        this.currentPosition = 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // At position 1 with offset 0.3, indicator 2 is passed 0.3 and indicator 1 is passed 0.7.
        this.activity.updateIndicatorAlpha(position + 1, positionOffset);
        this.activity.updateIndicatorAlpha(position, 1.0f - positionOffset);
        this.activity.animationTargets.handImage.setVisibility(View.INVISIBLE);
        // Settling on the first page restarts the text animation only while animationsEnabled is
        // set. The flag is cleared first, so repeated callbacks at offset 0 do not restart the
        // animation until the flag is set again.
        if (position == 0 && positionOffset == 0.0f && this.activity.animationsEnabled) {
            this.activity.animationsEnabled = false;
            this.activity.animationTargets.resetSecondPage();
            this.activity.startTextAnimation();
        }
        int lastPage = this.activity.pagerAdapter.getCount() - 1;
        Log.d("TAG", "welcome onPageScrolled position=" + position + ",lastPage=" + lastPage + ",positionOffset=" + positionOffset
                + ",currentPosition=" + this.currentPosition);
        // While scrolling from the page before the last, start fades in with the offset and next
        // fades out. At offset 0.4, start is passed 0.4 and next 0.6.
        if (position + 1 == lastPage) {
            this.activity.updateViewVisibility(this.activity.startButton, positionOffset);
            this.activity.updateViewVisibility(this.activity.nextButton, 1.0f - positionOffset);
        }
        // The last page shows only start. Every other page shows skip and, except while fading
        // toward the last page, sets start to 0.
        if (position == lastPage) {
            this.activity.updateViewVisibility(this.activity.skipButton, 0.0f);
            this.activity.updateViewVisibility(this.activity.nextButton, 0.0f);
            this.activity.updateViewVisibility(this.activity.startButton, 1.0f);
        } else {
            this.activity.updateViewVisibility(this.activity.skipButton, 1.0f);
            if (position + 1 != lastPage) {
                this.activity.updateViewVisibility(this.activity.startButton, 0.0f);
            }
        }
        if (position != this.currentPosition) {
            this.activity.cancelPageAnimations(this.currentPosition);
            // The position reported here is the left page of the visible pair. Moving forward
            // clears the indicator one behind it, and moving back clears the one two ahead.
            if (position - this.currentPosition > 0) {
                this.activity.updateIndicatorAlpha(position - 1, 0.0f);
            } else {
                this.activity.updateIndicatorAlpha(position + 2, 0.0f);
                // On arriving back at two pages before the last, start is hidden and next is shown
                // again.
                if (position + 2 == lastPage) {
                    this.activity.updateViewVisibility(this.activity.startButton, 0.0f);
                    this.activity.updateViewVisibility(this.activity.nextButton, 1.0f);
                }
            }
            // currentPosition is updated before the switch, so each page's set-up runs once per
            // arrival rather than on every scroll frame.
            this.currentPosition = position;
            switch (this.currentPosition) {
                case 0:
                    if (this.activity.paletteAnimatorSet != null) {
                        this.activity.paletteAnimatorSet.cancel();
                    }
                    this.activity.animationTargets.resetSecondPage();
                    break;
                case 1:
                    if (this.activity.textAnimatorSet != null) {
                        this.activity.textAnimatorSet.cancel();
                    }
                    this.activity.animationTargets.resetFirstPage();
                    // The hand and layer animators are cancelled only once hasFinishedGuide is
                    // true, and case 2 sets that on the first arrival at page 2.
                    if (this.activity.hasFinishedGuide) {
                        if (this.activity.hand1AnimatorSet != null) {
                            this.activity.hand1AnimatorSet.cancel();
                        }
                        if (this.activity.hand2AnimatorSet != null) {
                            this.activity.hand2AnimatorSet.cancel();
                        }
                        if (this.activity.layer1AnimatorSet != null) {
                            this.activity.layer1AnimatorSet.cancel();
                        }
                        if (this.activity.hand3AnimatorSet != null) {
                            this.activity.hand3AnimatorSet.cancel();
                        }
                        if (this.activity.hand4AnimatorSet != null) {
                            this.activity.hand4AnimatorSet.cancel();
                        }
                        if (this.activity.layerMoveAnimator != null) {
                            this.activity.layerMoveAnimator.cancel();
                        }
                    }
                    this.activity.animationTargets.resetThirdPage();
                    this.activity.isTransitioning = true;
                    this.activity.startPaletteAnimation();
                    return;
                case 2:
                    if (this.activity.paletteAnimatorSet != null) {
                        this.activity.paletteAnimatorSet.cancel();
                    }
                    this.activity.animationTargets.resetFirstPage();
                    this.activity.animationTargets.resetSecondPage();
                    // The finger animations are stopped and the container hidden before
                    // showFingerGuide is called for this page with the value 1200.
                    this.activity.fingerPointer.animate().cancel();
                    this.activity.fingerContainer.animate().cancel();
                    this.activity.fingerContainer.setVisibility(View.GONE);
                    this.activity.showFingerGuide(this.currentPosition, 1200);
                    this.activity.hasFinishedGuide = true;
                    this.activity.startHandAnimations();
                    return;
                // Pages past index 2 have no set-up beyond the cancelling and indicator changes
                // above.
                default:
                    return;
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A nonzero scroll state while the finger container has visibility 0 and nonzero alpha
        // sets lastPosition to −1. It then fades the container out over 33 ms, and
        // HideViewRunnable hides the container only if lastPosition is still −1 at the end.
        if (state != 0 && this.activity.fingerContainer.getVisibility() == 0 && this.activity.fingerContainer.getAlpha() != 0.0f) {
            this.activity.lastPosition = -1;
            if (this.activity.fingerContainer.getVisibility() == 0 && this.activity.fingerContainer.getAlpha() != 0.0f) {
                this.activity.fingerPointer.animate().cancel();
                this.activity.fingerContainer.animate().cancel();
                this.activity.fingerContainer.animate().setStartDelay(0).setDuration(33).alpha(0.0f).withEndAction(new HideViewRunnable(this));
            } else {
                this.activity.fingerPointer.animate().cancel();
                this.activity.fingerContainer.animate().cancel();
                this.activity.fingerContainer.setVisibility(View.GONE);
            }
        }
    }
}
