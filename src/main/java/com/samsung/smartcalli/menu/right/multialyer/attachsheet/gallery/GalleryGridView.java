/*
 * Plain GridView whose one change is making computeVerticalScrollOffset public, so GalleryFragment
 * can tell whether the grid sits at its top.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

public class GalleryGridView extends GridView {

    public GalleryGridView(Context context) {
        super(context);
    }

    public GalleryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GalleryGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The inherited method is protected; this override only widens access. The fragment treats a
     * result of 0 as scrolled to the top and unlocks the sheet's resize helper then.
     */
    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }
}
