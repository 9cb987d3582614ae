/*
 * Keeps touches on the left brush panel's background from passing through by reporting each event
 * as handled.
 */
package com.samsung.smartcalli.fragment;

import android.view.MotionEvent;
import android.view.View;

class LeftMenuTouchListener implements View.OnTouchListener {

    final LeftMenuFragment fragment;

    LeftMenuTouchListener(LeftMenuFragment fragmentbrush) {
        this.fragment = fragmentbrush;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // consume all touches on the menu background
		return true;
    }
}
