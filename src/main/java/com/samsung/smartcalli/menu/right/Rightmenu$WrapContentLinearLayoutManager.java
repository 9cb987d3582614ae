/*
 * A LinearLayoutManager for the layer list that keeps the three standard constructors and changes
 * only onLayoutChildren. An IndexOutOfBoundsException thrown by the base layout pass is logged and
 * its stack trace printed instead of propagating, so that one pass is abandoned rather than
 * crashing the app.
 */
package com.samsung.smartcalli.menu.right;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

public class Rightmenu$WrapContentLinearLayoutManager extends LinearLayoutManager {
    public Rightmenu$WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public Rightmenu$WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public Rightmenu$WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Swallows index errors raised when the layer list changes during a layout pass.
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only this exception type is caught; any other runtime error from the base layout
            // still propagates to the caller.
            Log.d("RightMenu", "print index fatal error");
            e.printStackTrace();
        }
    }
}
