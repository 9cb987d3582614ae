package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * This class is used to resize the pager container
 * layout(whose content view is the view pager).
 * This class is registered with the
 * <code>AttachSheetFragment</code> instance to be
 * notified of changes in the available
 * container bounds.
 */
public class AttachSheetFragmentContainer extends FrameLayout {
    private BoundsListener sizeListener;

    /**
     * Constructor for AttachSheetFragmentContainer.
     * @param context Context object.
     */
    public AttachSheetFragmentContainer(Context context) {
        super(context);
    }

    /** 
     * Constructor for AttachSheetFragmentContainer.
     * @param context Context object.
     * @param attrs AttributesSet object.
     */
    public AttachSheetFragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 
     * Constructor for AttachSheetFragmentContainer.
     * @param context Context object.
     * @param attrs AttributesSet object.
     * @param defStyle int defStyle.
     */
    public AttachSheetFragmentContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 
     * Constructor for AttachSheetFragmentContainer.
     * @param context Context object.
     * @param attrs AttributesSet object.
     * @param defStyleAttr int defStyleAttr.
     * @param defStyleRes int defStyleRes.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AttachSheetFragmentContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // This four-argument FrameLayout constructor exists only from Lollipop on, hence the
        // TargetApi annotation.
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) {
            sizeListener.onBoundsChanged(w, h, oldw, oldh);
        }
    }

    /**
     * function for set listener.
     * @param listener BoundsListener object.
     */
    public void setOnSizeChangedListener(BoundsListener listener) {
        // Only one listener is kept. A later call replaces it, and null stops notifications.
        sizeListener = listener;
    }
}
