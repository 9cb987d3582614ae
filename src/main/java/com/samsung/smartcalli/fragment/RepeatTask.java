/*
 * Background task that repeats undo or redo while a button is held; RepeatTouchListener stops it
 * with cancel(true).
 */
package com.samsung.smartcalli.fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.samsung.smartcalli.R;

class RepeatTask extends AsyncTask<Integer, Integer, Integer> {
  private int pressCount = 0;
  private long pressTime = 0L;
  final TopMenuFragment topMenu;

  protected Integer repeatAction(final Integer... viewIds) {
    try {
      // Each pass sleeps 330 ms first, so a 1 s hold repeats at 330, 660 and 990 ms, and a tap
      // shorter than 330 ms gives no repeat. The loop ends only when the sleep is interrupted, and
      // the task then returns 0.
      while (true) {
        Thread.sleep(330);
        switch (viewIds[0]) {
          case R.id.undo:
            Log.d("FragmentTop", "undo button clicked.");
            if (topMenu.canUndo) {
              topMenu.postUndoRedo(true);
            }
            break;
          case R.id.redo:
            Log.d("FragmentTop", "redo button clicked.");
            if (topMenu.canRedo) {
              topMenu.postUndoRedo(false);
            }
            break;
        }
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return 0;
  }

  @Override
  protected Integer doInBackground(Integer... params) {
    return repeatAction(params);
  }

  RepeatTask(TopMenuFragment topMenu) {
    super();
    this.topMenu = topMenu;
  }
}
