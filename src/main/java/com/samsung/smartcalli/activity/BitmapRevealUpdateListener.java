/*
 * Reveals three bitmaps from the top down in step with an animator and moves the hand image along
 * with them. On each frame it copies the top progress fraction of each source bitmap onto that
 * bitmap's canvas. It then wraps the matching background bitmap in a new drawable and sets it on
 * paletteColor01, 02 or 03. Nothing here clears the canvases, so each frame draws over the strip
 * drawn on the frame before. The caller supplies every canvas, source, paint, background and size.
 */
package com.samsung.smartcalli.activity;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

class BitmapRevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final Bitmap firstBitmap;
    final int secondHeight;
    final Bitmap secondBitmap;
    final int secondWidth;
    final Float startX;
    /**
     * Sets how far the hand travels left: at full progress the hand sits this far left of startX.
     */
    final Float previousProgress;
    final Float startY;
    final Float endY;
    final Paint firstPaint;
    final Paint secondPaint;
    final Bitmap firstBackground;
    final Bitmap secondBackground;
    final int firstHeight;
    final int firstWidth;
    final Canvas firstCanvas;
    final Canvas secondCanvas;
    final Canvas thirdCanvas;
    final Bitmap thirdBitmap;
    final int thirdHeight;
    final int thirdWidth;
    final Bitmap thirdBackground;
    final WelcomeGuideActivity activity;

    BitmapRevealUpdateListener(WelcomeGuideActivity activity, int firstHeight, int firstWidth, Canvas firstCanvas, Bitmap firstBitmap,
            Paint firstPaint, Bitmap firstBackground, int secondHeight, int secondWidth, Canvas secondCanvas, Bitmap secondBitmap,
            Paint secondPaint, Bitmap secondBackground, int thirdHeight, int thirdWidth, Canvas thirdCanvas, Bitmap thirdBitmap,
            Bitmap thirdBackground, Float startX, Float previousProgress, Float startY, Float endY) {
        this.activity = activity;
        this.firstHeight = firstHeight;
        this.firstWidth = firstWidth;
        this.firstCanvas = firstCanvas;
        this.firstBitmap = firstBitmap;
        this.firstPaint = firstPaint;
        this.firstBackground = firstBackground;
        this.secondHeight = secondHeight;
        this.secondWidth = secondWidth;
        this.secondCanvas = secondCanvas;
        this.secondBitmap = secondBitmap;
        this.secondPaint = secondPaint;
        this.secondBackground = secondBackground;
        this.thirdHeight = thirdHeight;
        this.thirdWidth = thirdWidth;
        this.thirdCanvas = thirdCanvas;
        this.thirdBitmap = thirdBitmap;
        this.thirdBackground = thirdBackground;
        this.startX = startX;
        this.previousProgress = previousProgress;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = ((Float) animation.getAnimatedValue()).floatValue();
        // The same two rectangles serve all three strips, so every field is set again before each
        // draw.
        Rect src = new Rect();
        Rect dst = new Rect();
        src.top = 0;
        src.left = 0;
        // With height 400 at progress 0.5 the first strip's bottom is 200, the same as the second
        // and third strips.
        src.bottom = (int) (((float) this.firstHeight) * progress);
        src.right = this.firstWidth;
        dst.top = 0;
        dst.left = 0;
        dst.bottom = (int) (((float) this.firstHeight) * progress);
        dst.right = this.firstWidth;
        // Source and destination rectangles are equal, so the strip is copied without scaling. At
        // progress 0 both have zero height and nothing is copied.
        this.firstCanvas.drawBitmap(this.firstBitmap, src, dst, this.firstPaint);
        // A new BitmapDrawable wraps firstBackground on every frame and is set as the view's
        // background.
        this.activity.animationTargets.paletteColor01.setBackground(new BitmapDrawable(this.firstBackground));
        src.top = 0;
        src.left = 0;
        src.bottom = (int) (((float) this.secondHeight) * progress);
        src.right = this.secondWidth;
        dst.top = 0;
        dst.left = 0;
        dst.bottom = (int) (((float) this.secondHeight) * progress);
        dst.right = this.secondWidth;
        this.secondCanvas.drawBitmap(this.secondBitmap, src, dst, this.secondPaint);
        this.activity.animationTargets.paletteColor02.setBackground(new BitmapDrawable(this.secondBackground));
        src.top = 0;
        src.left = 0;
        src.bottom = (int) (((float) this.thirdHeight) * progress);
        src.right = this.thirdWidth;
        dst.top = 0;
        dst.left = 0;
        dst.bottom = (int) (((float) this.thirdHeight) * progress);
        dst.right = this.thirdWidth;
        this.thirdCanvas.drawBitmap(this.thirdBitmap, src, dst, this.firstPaint);
        this.activity.animationTargets.paletteColor03.setBackground(new BitmapDrawable(this.thirdBackground));
        // With startX 100, previousProgress 80 and progress 0.5, the hand's x translation is 100 −
        // 40 = 60.
        this.activity.animationTargets.page2HandImage.setTranslationX(this.startX.floatValue() - this.previousProgress.floatValue() * progress);
        // Vertically the hand moves down from startY by endY times progress. With startY 20, endY
        // 100 and progress 0.5, y is 70.
        this.activity.animationTargets.page2HandImage.setTranslationY(progress * this.endY.floatValue() + this.startY.floatValue());
    }
}
