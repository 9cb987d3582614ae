/*
 * Starts a RepeatTask when undo or redo is pressed, and cancels it with interruption on release or
 * cancel.
 */
package com.samsung.smartcalli.fragment;

import android.view.MotionEvent;
import android.view.View;

class RepeatTouchListener implements View.OnTouchListener {
  final TopMenuFragment topMenu;
  RepeatTask repeatTask;

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A new task is needed for each press, because an AsyncTask can be executed only once.
        repeatTask = new RepeatTask(topMenu);
        repeatTask.execute(view.getId());
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        repeatTask.cancel(true);
        break;
    }
    // Returning false leaves the event unconsumed, so the button's click handler still fires.
    return false;
  }

  RepeatTouchListener(TopMenuFragment topMenu) {
    this.topMenu = topMenu;
  }
}
