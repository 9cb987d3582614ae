/*
 * Starts a repeating adjustment when a button is pressed and stops it when the press ends or is
 * cancelled, passing the button's view id to the task.
 */
package com.samsung.smartcalli.brush.brushattr;

import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener implements View.OnTouchListener {

    final BrushAttrDialog owner;

    RepeatPressTask repeatTask;

    ButtonTouchListener(BrushAttrDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                repeatTask = new RepeatPressTask(owner);
                repeatTask.execute(v.getId());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Relies on ACTION_DOWN having created the task; cancel(true) interrupts its
                // sleeping thread, which ends its loop.
                repeatTask.cancel(true);
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs.
        return false;
    }
}
