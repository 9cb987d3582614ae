/*
 * Hosts the focus indicator view and runs the animations that move, shrink, spin and expand it.
 * The animators' update listeners read and write the package-visible fields angle, outerWidth,
 * circleWidth and minWidth and push the results to focusView, so those fields are the state shared
 * between the layout and its listeners. setCircleWidth should be called first to size and attach
 * the view. showAt then places it inside the screen and starts the spin and shrink, expand
 * switches to the grow animation, and hide stops everything.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.focus;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.common.ScreenInfo;

public class FocusLayout extends FrameLayout {

    ValueAnimator scaleAnimator;
    FocusCircleView focusView;
    /**
     * Full diameter of the indicator; minWidth is the diameter the outer ring shrinks to.
     */
    int circleWidth = 400;
    int minWidth = 360;

    private ValueAnimator expandAnimator;
    private ValueAnimator rotateAnimator;
    private ValueAnimator shrinkAnimator;

    /**
     * Current arc angle in degrees; it only grows while rotating and showAt resets it to 0.
     */
    int angle = 0;

    float outerWidth;

    private Context context;

    public FocusLayout(Context context) {
        super(context);
        this.context = context;
        init(this.context);
    }

    private void init(Context context) {
        focusView = new FocusCircleView(context);
        focusView.setVisibility(View.INVISIBLE);
        rotateAnimator = new ValueAnimator();
        shrinkAnimator = new ValueAnimator();
        expandAnimator = new ValueAnimator();
        scaleAnimator = new ValueAnimator();
        outerWidth = 0;
        setupAnimators();
    }

    public void setCircleWidth(int width) {
        circleWidth = width;
        // The shrink target is 90 percent of the full width: width 400 gives 360.
        minWidth = (int) (circleWidth * 0.9);
        // The inner circle is 55 percent of the full width, 220 for 400.
        focusView.setBounds(circleWidth,circleWidth * 0.55f);
        // Removing first keeps a single child when the width is set again; the child is laid out
        // as a square of the circle width.
        removeAllViews();
        addView(focusView, circleWidth, circleWidth);
    }

    private void setupAnimators() {
        rotateAnimator = ValueAnimator.ofFloat(0, 1);
        // Six minutes lets the spin run until it is cancelled; the angle step comes from frames,
        // not from this duration.
        rotateAnimator.setDuration(360000);
        rotateAnimator.addUpdateListener(new AngleUpdateListener(this));

        shrinkAnimator = ValueAnimator.ofFloat(0,1);
        shrinkAnimator.setDuration(100);
        shrinkAnimator.addUpdateListener(new ShrinkUpdateListener(this));

        expandAnimator = ValueAnimator.ofFloat(0, 1);
        expandAnimator.setDuration(200);
        expandAnimator.addUpdateListener(new ExpandUpdateListener(this));
        expandAnimator.addListener(new ExpandAnimatorListener(this));

        // Runs from 1 down to 0 so the indicator scales away, with cosine easing.
        scaleAnimator = ValueAnimator.ofFloat(1,0);
        scaleAnimator.setDuration(100);
        scaleAnimator.setInterpolator(new CosineInterpolator());
        scaleAnimator.addUpdateListener(new ScaleUpdateListener(this));
        scaleAnimator.addListener(new ScaleAnimatorListener(this));
    }

    public void showAt(float midPointX, float midPointY) {
        // Cancelling first stops a running rotation or shrink before they restart for the new
        // position.
        cancelAll();
        // Centre the square on the point: point (100, 50) with width 400 gives left -100 and top
        // -150.
        float left = midPointX - (circleWidth/2.f);
        float top = midPointY - (circleWidth/2.f);
        RectF bound = new RectF(left,top, left + circleWidth, top + circleWidth);

        // Shift the square back inside the screen edge by edge; the example above moves to left 0,
        // top 0. Left and top are fixed before right and bottom, so if the square is larger than
        // the screen the right and bottom edges win.
        if (bound.left < 0) {
            bound.offset(-bound.left, 0);
        }

        if (bound.top < 0) {
            bound.offset(0, -bound.top);
        }

        if (bound.right > ScreenInfo.getScreenDimension(context).right) {
            bound.offset((ScreenInfo.getScreenDimension(context).right - bound.right), 0);
        }

        if (bound.bottom > ScreenInfo.getScreenDimension(context).bottom) {
            bound.offset(0, (ScreenInfo.getScreenDimension(context).bottom - bound.bottom));
        }

        // Restore full scale, which ScaleUpdateListener may have changed.
        focusView.setScaleX(1);
        focusView.setScaleY(1);
        focusView.setX(bound.left);
        focusView.setY(bound.top);

        if (rotateAnimator != null && shrinkAnimator != null) {
            // The spin restarts from 0 degrees each time the indicator is shown.
            angle = 0;
            rotateAnimator.start();
            shrinkAnimator.start();
        }
        focusView.setVisibility(View.VISIBLE);
    }

    public void expand() {
        if (expandAnimator != null) {
            // Rotation and shrink stop where they were; ExpandUpdateListener then grows the ring
            // starting from minWidth.
            cancelAll();
            expandAnimator.start();
        }
    }

    private void cancelAnimator(Animator animator) {
        // Only running animators are cancelled, so cancelAll is harmless when nothing runs.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    private void cancelAll() {
        cancelAnimator(rotateAnimator);
        cancelAnimator(shrinkAnimator);
        cancelAnimator(expandAnimator);
        cancelAnimator(scaleAnimator);
    }

    public void hide() {
        cancelAll();
        if (focusView != null) {
            // GONE rather than INVISIBLE, so the view takes no layout space until showAt makes it
            // visible again.
            focusView.setVisibility(GONE);
        }
    }

}
