/*
 * Drives a resizable sheet by setting the layout height of a container view found in the activity,
 * moving it between a collapsed and an expanded height by finger drag or by a ValueAnimator.
 * setupContainer completes only once bounds (from setBounds or restoreState), an activity and a
 * content view are all present. It then registers a LayoutWatcher, whose layout passes measure the
 * real heights and call settle to apply any direction requested earlier. Touch events passed to
 * handleTouch or consumeTouch track velocity and resize the container, and on release the sheet
 * animates to one end or hides. Progress and state changes go to the SheetCallback and through the
 * Runnable kept in stateMap.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import java.util.Map;

public class AttachSheetBehavior {

    /**
     * Tree observer captured while the container's window is visible; LayoutWatcher unregisters
     * itself through this one and otherwise falls back to the container's current observer.
     */
    ViewTreeObserver observer;

    private Activity activity;

    /**
     * The running height animation, if any; ExpandAnimatorListener nulls it when it ends, and
     * every other height change cancels or ends it before starting.
     */
    ValueAnimator heightAnimator;
    ViewGroup container;
    View contentView;

    // watching if the content or any other layout will change the height of the sheet,
    // for calculation
    LayoutWatcher layoutWatcher;

    // the next pending height change is animated and the container fades in
    private boolean pendingAnimation = false;

    // the user is dragging the sheet
    boolean dragging = false;

    // the drag started in the status bar area of a fullscreen window, such drags don't move the sheet
    private boolean fromStatusBar = false;

    // measured and requested heights
    int collapsedHeight, expandedHeight;
    /**
     * minHeight is the collapsed height as requested and may be a layout code; collapsedHeight
     * starts equal to it and LayoutWatcher replaces it with the measured value, capped to
     * expandedHeight. expandedHeight is -1 until it has been measured.
     */
    int minHeight;
    /**
     * Requested expanded height, or MATCH_PARENT to fill the parent's inner height.
     */
    int maxHeight;
    /**
     * Subtracted from every height passed to onOffsetChange; only restoreState and reset assign
     * it.
     */
    int fixedHeight;


    // height at the start of the drag and the last reported height
    int  startHeight, lastHeight;

    // keeping up the velocity
    private float velocity;
    /**
     * Raw position of the touch-down, moved to the point where dragging starts so that the drag
     * offset begins at zero.
     */
    private float downX, downY;
    private float lastRawY;
    private long lastEventTime;

    // this will tell us if the content is expanded to its max height etc..
    int state = STATE_COLLAPSED;

    // thresholds determined by ViewConfiguration
    private int touchSlopSquared;
    /**
     * In pixels per second, the same unit as velocity.
     */
    private int minFlingVelocity;

    // Gives the ability to the developer to lock touch manually
    private boolean locked = false;

    // direction requested before the layout is ready: 1 expand, -1 collapse, 0 none
    private int pendingState = 0;

    // The expansion mode of the container content
    int expansionMode = 0;

    // space left below the sheet when the max height is smaller than the parent
    int bottomOffset = 0;

    // id of the container view in the activity
    private int containerId;

    // if true, a downward fling on the collapsed sheet hides it
    private boolean hideable = true;

    // state messages are passed through the "$runnable" stored here
    private Map stateMap;

    // true once the bounds were set or restored
    boolean attached;


    SheetCallback callback;

    /**
     * States 3 and 4 are settled at one end, 1 and 2 mean the height is between the ends, 5 is a
     * running hide animation and 6 is hidden with the container invisible.
     */
    static final int STATE_COLLAPSED = 3;
    static final int STATE_EXPANDED = 4;

    static final int STATE_SLIDING_UP = 1;
    static final int STATE_SLIDING_DOWN = 2;

    private static final int STATE_HIDDEN = 5;
    static final int STATE_REMOVED = 6;

    /**
     * MODE_UNKNOWN is replaced on the first measured layout: FIXED when the collapsed height is 0,
     * otherwise DYNAMIC.
     */
    static final int MODE_UNKNOWN = 0;
    static final int MODE_DYNAMIC = 1;
    static final int MODE_FIXED = 2;

    /**
     * The first call stores the bounds and marks expandedHeight as unmeasured so LayoutWatcher
     * recomputes it. Later calls record the current direction for settle, report a new offset when
     * a settled sheet's end changes, and reset expandedHeight only when maxHeight changed. Either
     * way setupContainer runs again.
     */
    public void setBounds(int id, int minHeight, int maxHeight){

        if(!attached){
            attached = true;

            containerId = id;
            this.collapsedHeight = minHeight;
            this.minHeight = minHeight;
            this.maxHeight = maxHeight;
            expandedHeight = -1;

        } else {
            computeDirection();
            if(callback != null){
                // Compares the measured expanded height with the new maxHeight, so an expanded
                // sheet measured at 600 and given maxHeight 800 reports 800 - fixedHeight. For a
                // collapsed sheet, a new minHeight of 0 reports the expanded end instead.
                if(state == STATE_EXPANDED && expandedHeight != maxHeight)
                    callback.onOffsetChange(maxHeight - fixedHeight);
                else if(state == STATE_COLLAPSED && this.collapsedHeight != minHeight){
                    // the collapsed height has changed, notify about the new state of affairs
                    if(minHeight == 0)
                        callback.onOffsetChange(maxHeight - fixedHeight);
                    else
                        callback.onOffsetChange(minHeight - fixedHeight);

                }
            }
            containerId = id;
            if(this.minHeight != minHeight){
                this.minHeight = this.collapsedHeight = minHeight;
            }

            if(this.maxHeight != maxHeight){
                this.maxHeight = maxHeight;
                expandedHeight = -1;
            }
        }

        setupContainer();
    }

    /**
     * Turns the current state into a pending direction for settle (-1 collapse, 1 expand), so that
     * the sheet returns to the same end after its heights change. It does nothing before the
     * container is found or while a direction is already pending, and states 5 and 6 leave it at
     * 0.
     */
    void computeDirection(){
        if(container!= null && pendingState == 0){
            if(state == STATE_COLLAPSED || state == STATE_SLIDING_DOWN)
                pendingState = -1;

            if(state == STATE_EXPANDED || state == STATE_SLIDING_UP)
                pendingState = 1;
        }
    }

    // Restores the bounds and the expansion state written by saveState
    public void restoreState(Bundle state){
        attached = true;
        containerId = state.getInt("$containerId");
        expansionMode = state.getInt("$expansionMode");
        minHeight = collapsedHeight = state.getInt("$minHeight");
        maxHeight = state.getInt("$maxHeight");
        fixedHeight = state.getInt("$fixedHeight");
        expandedHeight = -1;

        // expandedHeight is -1 here, so setExpandedInternal only stores the saved direction as
        // pending, without animation; the first measured layout applies it through settle.
        setExpandedInternal(state.getBoolean("$isExpanded"), false);

        setupContainer();
    }

    // Ends a running animation and clears the attached bounds
    public void reset(){
        // Ending rather than cancelling lets ExpandAnimatorListener commit the target state before
        // the bounds are zeroed.
        if(heightAnimator != null && heightAnimator.isStarted())
            heightAnimator.end();

        // With attached false, LayoutWatcher unregisters itself on its next layout pass.
        attached = false;
        containerId = 0;
        expansionMode = 0;
        fixedHeight = expandedHeight = collapsedHeight = maxHeight = minHeight = 0;
    }

    // Writes the bounds and the expansion state into the bundle
    public void saveState(Bundle state){
        state.putInt("$containerId", containerId);
        // Only a sheet settled at its expanded end with a found container saves true, so a sheet
        // that is mid-slide is restored collapsed.
        state.putBoolean("$isExpanded", isExpanded());
        state.putInt("$expansionMode", expansionMode);
        state.putInt("$minHeight", minHeight);
        state.putInt("$maxHeight", maxHeight);
        state.putInt("$fixedHeight", fixedHeight);
    }

    // attaches the activity once, later calls are ignored
    public void attachActivity(Activity act){
        if(activity == null) {
            activity = act;
            setupContainer();
        }
    }

    public void setContentView(View view){
        this.contentView = view;
        setupContainer();
    }

    /**
     * Called from setBounds, restoreState, attachActivity and setContentView, so whichever of them
     * comes last completes the setup. The container is looked up again on each call and the
     * LayoutWatcher is added only once.
     */
    private void setupContainer(){
        if(!attached || activity == null || contentView == null)
            return;

        container = (ViewGroup) activity.findViewById(containerId);
        if(container == null)
            return;

        if(layoutWatcher == null){
            layoutWatcher = new LayoutWatcher(this);
            container.getViewTreeObserver().addOnGlobalLayoutListener(layoutWatcher);
            // Kept only while the window is visible; otherwise LayoutWatcher captures the observer
            // on a later visible pass.
            if(container.getWindowVisibility() == View.VISIBLE)
                observer = container.getViewTreeObserver();
        }

        final ViewConfiguration configuration = ViewConfiguration.get(container.getContext().getApplicationContext());
        int touchSlop = configuration.getScaledTouchSlop();
        // Stored squared so that processTouch can compare slop * slop without a square root.
        touchSlopSquared = touchSlop * touchSlop;
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }


    /**
     * Called by LayoutWatcher after it stores new heights. It applies the pending direction, or,
     * when none is pending, picks the nearer end for a height left between the two.
     */
    final void settle(){
        boolean animate = pendingAnimation;

        // An animation interrupted by the relayout is restarted towards its target, again
        // animated.
        if(heightAnimator != null && heightAnimator.isStarted()){
            heightAnimator.cancel();
            animate = true;
        }

        int height = container.getMeasuredHeight();

        // Example: collapsed 100, expanded 500, measured 250; 250 < 300, so the sheet collapses,
        // and at 300 or more it expands.
        if(pendingState == 0 && height != collapsedHeight && height != expandedHeight){
            if(height < (expandedHeight + collapsedHeight) / 2)
                pendingState = -1;
            else
                pendingState = 1;
        }

        // A sheet whose collapsed height is 0 but which still shows some height is expanded rather
        // than collapsed to nothing.
        if(pendingState == -1 && collapsedHeight == 0 && height > 0){
            pendingState = 1;
        }

        if(pendingState != 0) {
            setExpandedInternal(pendingState == 1, animate);
            // skip the next draw pass once, so the jump to the new height isn't drawn
            if(!animate)
                container.getViewTreeObserver().addOnPreDrawListener(new PreDrawRemover(this));
        }

        pendingState = 0;

    }
    /**
     * Returns true only while dragging, so taps and horizontal moves still reach other handlers.
     */
    public boolean handleTouch(MotionEvent event){
        return processTouch(event);
    }

    /**
     * Claims every event, including an ACTION_DOWN that processTouch answers with false unless it
     * interrupts an animation, so the rest of the gesture keeps arriving.
     */
    public boolean consumeTouch(MotionEvent event){
        processTouch(event);
        return true;
    }



    private boolean processTouch(MotionEvent event){
        // when the helpers are locking the behavior, can't process the user manually toggling the sheet.
        if(locked || state == STATE_HIDDEN || state == STATE_REMOVED)
            return false;

        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                lastRawY = event.getRawY();
                lastEventTime = event.getEventTime();
                velocity = 0;
                fromStatusBar = false;
                downX = event.getRawX();
                downY = event.getRawY();

                // Catching a moving sheet turns the animation into a drag from the current height.
                if(heightAnimator != null && heightAnimator.isStarted()){
                    heightAnimator.cancel();
                    dragging = true;
                    startHeight = container.getMeasuredHeight();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if(dragging) {
                    dragging = false;
                    fromStatusBar = false;

                    // A cancelled drag jumps without animation to the end it was moving towards;
                    // when moving down with a collapsed height of 0, the sheet is hidden instead.
                    if(state == STATE_SLIDING_UP) {
                        // the drag was cancelled while sliding up, jump to expanded mode
                        animateHeight(true, false);
                        commitState(true);
                    } else if(state == STATE_SLIDING_DOWN) {
                        if (collapsedHeight == 0)
                            hideSheet(false);
                        else {
                            animateHeight(false, false);
                            commitState(false);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // velocity is positive for a downward finger. A fast downward fling on a sheet
                    // settled at its collapsed height hides it when hideable is set.
                    dragging = false;

                    // consider if needed to hide the sheet
                    if (hideable && !fromStatusBar && velocity > minFlingVelocity && (state == STATE_EXPANDED || state == STATE_COLLAPSED) && container.getMeasuredHeight() == collapsedHeight) {
                        hideSheet(true);
                        return true;
                    } else {
                        fromStatusBar = false;
                        // Zero or upward velocity expands, and downward velocity collapses, or
                        // hides when the collapsed height is 0. A drag that never left its settled
                        // state does nothing more.
                        if (state == STATE_SLIDING_DOWN || state == STATE_SLIDING_UP) {
                            // expand on fling up, same way for collapsing
                            if (velocity <= 0) {
                                animateToExpanded(true);
                            } else {
                                if (collapsedHeight == 0)
                                    hideSheet(true);
                                else {
                                    // collapse the sheet
                                    animateToExpanded(false);
                                }

                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:

                // Velocity in px/s is smoothed with the newest sample weighted 25%: a previous 800
                // and a new sample of 1200 give 900. Events with no time gap are skipped, which
                // avoids a division by zero.
                if (event.getEventTime() - lastEventTime > 0) {
                    float newVelocity = (event.getRawY() - lastRawY) / (event.getEventTime() - lastEventTime) * 1000;
                    velocity = velocity * 0.75f + 0.25f * newVelocity;
                }
                lastRawY = event.getRawY();
                lastEventTime = event.getEventTime();

                if (!dragging) {
                    // A mostly horizontal move is not taken as a drag.
                    if (Math.abs(event.getRawY() - downY) < Math.abs(event.getRawX() - downX))
                        return false;

                    // Positive when the finger moves down; only the vertical distance counts
                    // against the slop.
                    int slop = (int) (event.getRawY() - downY);

                    // over touch slop threshold?
                    if (slop * slop <= touchSlopSquared)
                        return false;

                    // is it dragging?
                    int height = container.getMeasuredHeight();
                    // Dragging starts from the collapsed end when there is room to expand, from
                    // anywhere between the ends, or from the expanded end only when the finger
                    // moves down.
                    if ((collapsedHeight < expandedHeight && height == collapsedHeight)
                            || (height != collapsedHeight && height != expandedHeight)) {
                        dragging = true;
                    } else if (height == expandedHeight && slop > 0) {
                        // check if the slop start behind the status bar
                        dragging = true;
                        // In a fullscreen window, a drag that began within the platform's
                        // status_bar_height from the top still counts as dragging, so its events
                        // are consumed, but it never resizes the sheet.
                        int flags = activity.getWindow().getAttributes().flags;
                        int resourceId = activity.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if ((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0 && resourceId > 0 && downY <= activity.getApplicationContext().getResources().getDimensionPixelSize(resourceId))
                            fromStatusBar = true;
                    }

                    if (dragging) {
                        // Re-anchoring where the slop was crossed keeps the sheet from jumping by
                        // the slop distance.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        lastHeight = startHeight = container.getMeasuredHeight();

                        if(callback != null) {
                            // The expanded offset is reported as soon as a drag starts anywhere
                            // but at the expanded end.
                            if (startHeight != expandedHeight)
                                callback.onOffsetChange(expandedHeight - fixedHeight);
                        }
                    }
                }

                if (dragging && !fromStatusBar) {
                    applyDrag((int) (event.getRawY() - downY));
                }

                break;
        }

        // consume the event only while dragging
        return dragging;
    }


    /**
     * The new height is startHeight minus the downward offset, clamped to the two ends: start 400,
     * finger 150 px down and ends 100..500 give 250. The sliding state is set only when
     * notifyHeightChanged saw a real change, and from the direction relative to the previous
     * layout height.
     */
    private void applyDrag(int offset){
        if(offset != 0){

            int prevHeight = container.getLayoutParams().height;
            container.getLayoutParams().height = startHeight - offset;

            if(container.getLayoutParams().height <= collapsedHeight)
                container.getLayoutParams().height = collapsedHeight;

            if(container.getLayoutParams().height >= expandedHeight)
                container.getLayoutParams().height = expandedHeight;

            container.requestLayout();
            if(notifyHeightChanged()) {
                if(prevHeight > container.getLayoutParams().height)
                    state = STATE_SLIDING_DOWN;
                if(prevHeight < container.getLayoutParams().height)
                    state = STATE_SLIDING_UP;
            }
        }
    }

    private void animateToExpanded(boolean expanded){
        animateHeight(expanded, true);
    }
    // everything changes the height outside of dragging goes here

    private void animateHeight(boolean expanded, boolean smooth){
        // The height is set at once; snapToNearest commits the new end when the sheet was settled
        // at the other one, and callers in sliding states commit it themselves.
        if(!smooth){
            container.getLayoutParams().height = (expanded? expandedHeight : collapsedHeight);
            container.requestLayout();
            snapToNearest();
        } else {

            if(heightAnimator != null && heightAnimator.isStarted())
                heightAnimator.cancel();

            if(expanded){
                // Already at the target: no animation, only a commit, and any pending fade is
                // dropped.
                if(container.getMeasuredHeight() == expandedHeight){
                    if(pendingAnimation)
                        pendingAnimation = false;
                    commitState(true);
                    return;
                }
                heightAnimator = ValueAnimator.ofInt(container.getMeasuredHeight(), expandedHeight);
            } else {
                if(container.getMeasuredHeight() == collapsedHeight){
                    if(pendingAnimation)
                        pendingAnimation = false;
                    commitState(false);
                    return;
                }
                heightAnimator = ValueAnimator.ofInt(container.getMeasuredHeight(), collapsedHeight);
            }

            // Finishing a drag uses a short decelerating animation. Leaving a settled end first
            // reports the start of the slide and uses the longer BezierInterpolator curve.
            if(state == STATE_SLIDING_UP || state == STATE_SLIDING_DOWN){
                heightAnimator.setInterpolator(new DecelerateInterpolator());
                heightAnimator.setDuration(300);
            } else {
                // callbacks
                dispatchState(expanded);
                heightAnimator.setInterpolator(new BezierInterpolator());
                heightAnimator.setDuration(500);
            }

            heightAnimator.addUpdateListener(new HeightAnimatorUpdater(this));
            heightAnimator.addListener(new ExpandAnimatorListener(this, expanded));
            heightAnimator.start();

            // pendingAnimation comes from setExpandedInternal, for example on a removed sheet, so
            // the reappearing container fades in while it grows.
            if (pendingAnimation){
                pendingAnimation = false;
                // fade the container in
                container.setAlpha(0f);
                container.animate().alpha(1f).setDuration(300).start();
            }

        }
    }

    /**
     * The instant hide reports the collapse and the layout change right away. The smooth hide sets
     * state 5, slides the container down by expandedHeight minus its Y position, and leaves the
     * rest to HideAnimatorListener, which receives the state from before the hide. Both end
     * invisible at the collapsed height in state 6, where touches are ignored.
     */
    private void hideSheet(boolean smooth){
        if(!smooth) {
            // While attached, the callback, if set, is told the sheet collapsed.
            if(attached && callback != null){
                callback.onExpandedChange(false);
                callback.onLayoutChanged();
            }
            container.setVisibility(View.INVISIBLE);
            container.getLayoutParams().height = collapsedHeight;
            container.requestLayout();
            state = STATE_REMOVED;
        } else {
            int prevState = state;
            state = STATE_HIDDEN;
            container.animate()
                    .translationY(expandedHeight - container.getY())
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .setListener(new HideAnimatorListener(this, prevState))
                    .start();

        }

    }

    // getters and setters

    /**
     * Locks the behavior against touches, {@link #setExpanded(boolean)} unlocks it again
     */
    public void lock(){
        locked = true;
    }

    /**
     * Releases the lock set by {@link #lock()}
     */
    public void unlock(){
        locked = false;
    }

    public boolean isLocked(){
        return locked;
    }

    public boolean isExpanded(){
        return container != null && state == STATE_EXPANDED;
    }

    public boolean setExpanded(boolean expand){
        return setExpandedInternal(expand, true);
    }

    /**
     * Clears the lock, then defers the request as pendingState while the activity or the measured
     * heights are missing or a hide is running; settle applies it after the next measured layout.
     * Returns false only when both ends are equal, since there is nothing to move.
     */
    private boolean setExpandedInternal(boolean expand, boolean smooth){

        locked = false;
        if(activity == null || collapsedHeight < 0 || expandedHeight < 0 || state == STATE_HIDDEN) {
            pendingState = expand ? 1 : -1;
            pendingAnimation = smooth;
            return true;
        }

        if(collapsedHeight == expandedHeight)
            return false;

        if(state == STATE_REMOVED)
            pendingAnimation = true;

        container.setVisibility(View.VISIBLE);
        pendingState = 0;
        animateHeight(expand, smooth);

        return true;
    }

    // callback related
    public void setCallback(SheetCallback callback){
        this.callback = callback;
    }


    /**
     * Corrects the state when the layout height already sits at the opposite end, such as after an
     * instant height change, by reporting the start of the slide and then committing. The collapse
     * branch needs collapsedHeight < expandedHeight, so equal heights stay expanded.
     */
    final void snapToNearest(){
        if(state == STATE_EXPANDED && container.getLayoutParams().height == collapsedHeight && collapsedHeight < expandedHeight) {
            dispatchState(false);
            commitState(false);
        } else if (state == STATE_COLLAPSED && container.getLayoutParams().height == expandedHeight) {
            dispatchState(true);
            commitState(true);
        }
    }

    /**
     * Marks the start of a slide: state 1 for towards expanded and 2 for towards collapsed, $what
     * 1 through the Runnable in stateMap, and onSettled on the callback. lastHeight is then reset
     * to the measured height as the base for progress.
     */
    private void dispatchState(boolean expanded){

        if(expanded)
            state = STATE_SLIDING_UP;
        else
            state = STATE_SLIDING_DOWN;

        if(stateMap != null){
            final Runnable runnable = (Runnable) stateMap.get("$runnable");
            stateMap.put("$what", 1);
            stateMap.put("$isExpanded", expanded);
            runnable.run();
        }

        if(callback != null)
            callback.onSettled(expanded);

        if(expandedHeight != collapsedHeight)
            lastHeight = container.getMeasuredHeight();
    }

    /**
     * Returns true when the layout height differs from lastHeight, and first switches a settled
     * sheet to sliding away from its end. Equal ends return false, which also keeps the division
     * from a zero divisor. Progress is the integer percent from collapsed to expanded: ends 100
     * and 500 with a height of 250 give 150*100/400 = 37. lastHeight moves, and $what 2 and
     * onProgress go out, only when that percent changes.
     */
    final boolean notifyHeightChanged() {
        if(expandedHeight != collapsedHeight){
            int height = container.getLayoutParams().height;
            if(height != lastHeight) {
                if(state == STATE_COLLAPSED || state == STATE_EXPANDED) {
                    dispatchState(state == STATE_COLLAPSED);
                }

                // getting the percentage of filled content for the sheet, according to the measured heights
                int current = (height - collapsedHeight) * 100 /(expandedHeight - collapsedHeight);
                int last = (lastHeight - collapsedHeight) * 100 /(expandedHeight - collapsedHeight);

                // if the percentage hadn't change, there is not real reason to burden the client with new messages
                if(current != last){
                    lastHeight = height;

                    if(stateMap != null){
                        final Runnable runnable = (Runnable) stateMap.get("$runnable");
                        stateMap.put("$what", 2);
                        stateMap.put("$progress", current);
                        runnable.run();
                    }

                    if(callback != null)
                        callback.onProgress(current);
                }
                return true;
            }
        }

        return false;
    }


    /**
     * Settles the state at one end, then reports that end's offset, sends $what 3 with the flag,
     * and calls onExpandedChange last.
     */
    final void commitState(boolean expanded){
        state = (expanded ? STATE_EXPANDED : STATE_COLLAPSED);

        if(callback != null){
            if(state == STATE_COLLAPSED)
                callback.onOffsetChange(collapsedHeight - fixedHeight);
            else
                callback.onOffsetChange(expandedHeight - fixedHeight);
        }

        if(stateMap != null){
            final Runnable runnable = (Runnable) stateMap.get("$runnable");
            stateMap.put("$what", 3);
            stateMap.put("$isExpanded", expanded);
            runnable.run();
        }

        if(callback != null)
            callback.onExpandedChange(expanded);
    }

    /**
     * Sets the expansion mode of the content view, a running height animation is ended first.
     * @param mode the requested mode
     */
    public void setExpansionMode(int mode){
        if(expansionMode != mode){

            if(heightAnimator != null && heightAnimator.isStarted())
                heightAnimator.end();

            expansionMode = mode;

            // Until both heights are measured, only the mode is stored.
            if(collapsedHeight < 0 || expandedHeight < 0)
                return;

            switch (expansionMode){
                // DYNAMIC lets the content match its parent; FIXED pins the content to the
                // expanded height, whatever the container's current height.
                case MODE_DYNAMIC:
                    if(contentView.getLayoutParams().height != container.getLayoutParams().height){
                        contentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        contentView.requestLayout();
                    }
                    break;
                case MODE_FIXED:
                    if(contentView.getLayoutParams().height != expandedHeight){
                        contentView.getLayoutParams().height = expandedHeight;
                        contentView.requestLayout();
                    }
                    break;
            }
        }
    }
}
