/*
 * Grid layout manager that sizes its RecyclerView from the screen rather than from the measure
 * specs it receives. Width is always the full screen width in pixels. Height depends on the span
 * count: a 16:9 band for two spans, or a fixed dimension resource otherwise.
 */
package com.samsung.smartcalli.utility.customview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

import com.samsung.smartcalli.R;

public class AutoGridLayoutManager extends GridLayoutManager {
    /**
     * Kept from the constructor because onMeasure needs it for display metrics and resources.
     */
    private Context context;
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    public AutoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
    }


    public AutoGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.context = context;
    }

    public AutoGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public static int getScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;

    }
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        Log.d("TAG", "autoGridLayoutManager itme count=" + state.getItemCount());
        if (getSpanCount() == 2) {
            // On a screen 1080 pixels wide, 1080 * 9 / 16 = 607.5, and adding 0.5 gives 608 after
            // truncation, so the +0.5 rounds to the nearest pixel.
            measuredHeight = (int) (getScreenWidth(context) * 9 / 16.0f + 0.5f);
        } else {
            // Every span count other than 2 uses this resource height.
            measuredHeight = (int) context.getResources().getDimension(R.dimen.one_one_page_height);

        }
        measuredWidth = getScreenWidth(context);

        Log.d("TAG", "autoGridLayoutManager  measuredHeight=" + measuredHeight + ",measuredWidth=" + measuredWidth + ",getSpanCount=" + getSpanCount());
        // widthSpec and heightSpec are ignored, so parent constraints do not shrink the list.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }


}
