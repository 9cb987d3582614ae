/*
 * Image view that reports its own measured width and height each time it is measured, through the
 * optional ItemMoveListener's onItemMoved callback.
 */
package com.samsung.smartcalli.utility.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizeImageView extends ImageView {

    public ResizeImageView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public ResizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

    }

    private ItemMoveListener moveListener;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Called after super.onMeasure so that getMeasuredWidth and getMeasuredHeight hold the new
        // values. Measuring can happen several times per layout pass, so the listener may be
        // called repeatedly.
        if (moveListener != null)
            moveListener.onItemMoved(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setOnMeasureListener(ItemMoveListener moveListener) {
        this.moveListener = moveListener;
    }
}
