/*
 * A ViewPager that passes every touch event to an optional TouchListener before normal dispatch,
 * and while mPagingDisabled is set neither intercepts nor consumes touches itself, so child views
 * get them and swiping between pages does not occur.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class AttachViewPager extends ViewPager {
    private TouchListener dispatchListener;
    /**
     * Starts true and nothing in this class changes it, so both touch overrides below take their
     * early return.
     */
    private boolean mPagingDisabled = true;
    public AttachViewPager(Context context) {
        super(context);
    }

    public AttachViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDispatchTouchEvent(TouchListener listener) {
        dispatchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener runs on every event, and its work does not change the result; super's
        // return value decides whether the event was handled.
        if (dispatchListener != null) {
            dispatchListener.onTouchEvent(event);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mPagingDisabled){
            Log.d("AttachViewPager", "onInterceptTouchEvent() mPagingDisabled : " + mPagingDisabled);
            return false;
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPagingDisabled){
            Log.d("AttachViewPager", "ViewPager onTouchEvent() mPagingDisabled : " + mPagingDisabled);
            return false;
        }

        return super.onTouchEvent(event);
    }
}
