package com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Root of an ExpandableFragment page. It takes a gesture from its children once the behavior
 * starts dragging, and gives the behavior the touches no child consumed.
 */
class SheetTouchLayout extends FrameLayout {
    private final AttachSheetBehavior behavior;

    SheetTouchLayout(Context context, AttachSheetBehavior behavior, View content) {
        super(context);
        this.behavior = behavior;
        addView(content);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return behavior.handleTouch(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return behavior.consumeTouch(event);
    }
}
