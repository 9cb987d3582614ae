/*
 * When the animation ends, puts the palette views back in their starting state and recycles the
 * bitmaps passed in. The hand, the palette layout and palette02Image return to zero translation,
 * and the open icon to zero rotation. palette01Image goes back to full alpha, while
 * palette02Image, paletteColor01 and all three recent colors go to zero alpha. The three color
 * views lose their backgrounds.
 */
package com.samsung.smartcalli.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;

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
        super.onAnimationEnd(animator);
        this.activity.animationTargets.page2HandImage.setTranslationX(0.0f);
        this.activity.animationTargets.page2HandImage.setTranslationY(0.0f);
        this.activity.animationTargets.paletteLayout.setTranslationY(0.0f);
        this.activity.animationTargets.paletteOpenIcon.setRotation(0.0f);
        this.activity.animationTargets.palette01Image.setAlpha(1.0f);
        this.activity.animationTargets.palette02Image.setAlpha(0.0f);
        this.activity.animationTargets.palette02Image.setTranslationY(0.0f);
        this.activity.animationTargets.paletteColor01.setAlpha(0.0f);
        // The color views' backgrounds are cleared here, before the recycle calls below.
        this.activity.animationTargets.paletteColor01.setBackground(null);
        this.activity.animationTargets.paletteColor02.setBackground(null);
        this.activity.animationTargets.paletteColor03.setBackground(null);
        this.activity.animationTargets.recentColor01.setAlpha(0.0f);
        this.activity.animationTargets.recentColor02.setAlpha(0.0f);
        this.activity.animationTargets.recentColor03.setAlpha(0.0f);
        // After recycle a bitmap can no longer be drawn, so these bitmaps cannot serve another
        // run. A new animation needs a new listener with new bitmaps.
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
