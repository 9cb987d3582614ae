package com.samsung.smartcalli.utility.customview;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The gallery's list: a grid whose column count is set with setGridSize. The auto-scroll fields
 * drive AutoScrollRunnable.
 */
public class PageRecyclerView extends RecyclerView {
    Handler autoScrollHandler;
    boolean scrollingUp;
    boolean scrollingDown;
    int autoScrollDistance;

    public PageRecyclerView(Context context) {
        super(context);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lays the items out in the given number of columns; rows is the number of rows a page shows.
     */
    public void setGridSize(int rows, int columns) {
        setLayoutManager(new AutoGridLayoutManager(getContext(), columns));
    }
}
