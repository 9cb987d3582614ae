package com.samsung.smartcalli.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;

/**
 * When the run ends, puts every guide view back to its starting state and recycles the bitmaps
 * used for that run.
 */
class ResetAnimationListener extends AnimatorListenerAdapter {
    final Bitmap firstBitmap;
    final Bitmap secondBitmap;
    final Bitmap thirdBitmap;
    final Bitmap revealBitmap;
    final Bitmap fifthBitmap;
    final Bitmap sixthBitmap;
    final Bitmap seventhBitmap;
    final WelcomeGuideActivity activity;

    ResetAnimationListener(WelcomeGuideActivity activity, Bitmap firstBitmap, Bitmap secondBitmap, Bitmap thirdBitmap, Bitmap revealBitmap,
            Bitmap fifthBitmap, Bitmap sixthBitmap, Bitmap seventhBitmap) {
        this.activity = activity;
        this.firstBitmap = firstBitmap;
        this.secondBitmap = secondBitmap;
        this.thirdBitmap = thirdBitmap;
        this.revealBitmap = revealBitmap;
        this.fifthBitmap = fifthBitmap;
        this.sixthBitmap = sixthBitmap;
        this.seventhBitmap = seventhBitmap;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // onAnimationEnd also runs after a cancel, so a cancelled run is reset and recycled too.
        super.onAnimationEnd(animator);
        // Translations, rotation and alphas go back to the values the update listeners start from,
        // so the next run begins from the same state.
        this.activity.animationTargets.handImage.setTranslationX(0.0f);
        this.activity.animationTargets.handImage.setTranslationY(0.0f);
        this.activity.animationTargets.panelView.setTranslationY(0.0f);
        this.activity.animationTargets.arrowImage.setRotation(0.0f);
        this.activity.animationTargets.collapsedLabel.setAlpha(1.0f);
        this.activity.animationTargets.expandedLabel.setAlpha(0.0f);
        this.activity.animationTargets.expandedLabel.setTranslationY(0.0f);
        this.activity.animationTargets.firstLayerView.setAlpha(0.0f);
        this.activity.animationTargets.firstLayerView.setBackground(null);
        this.activity.animationTargets.secondLayerView.setBackground(null);
        this.activity.animationTargets.thirdLayerView.setBackground(null);
        this.activity.animationTargets.layerListView.setAlpha(0.0f);
        this.activity.animationTargets.firstFadeView.setAlpha(0.0f);
        this.activity.animationTargets.secondFadeView.setAlpha(0.0f);
        // Recycled bitmaps cannot be drawn again, so each new run needs a fresh set of bitmaps.
        this.firstBitmap.recycle();
        this.secondBitmap.recycle();
        this.thirdBitmap.recycle();
        this.revealBitmap.recycle();
        this.secondBitmap.recycle();
        this.fifthBitmap.recycle();
        this.sixthBitmap.recycle();
        this.seventhBitmap.recycle();
    }
}
