/*
 * Shows a focus box behind the switch button while it holds focus and clears it otherwise. The
 * flag is stored in mSwithFocus, which CameraLayout uses for focus handling.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.view.View;

import com.samsung.smartcalli.R;

class SwitchFocusListener implements View.OnFocusChangeListener {
    final CameraLayout owner;

    SwitchFocusListener(CameraLayout parent) {
        this.owner = parent;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.setBackground(this.owner.getResources().getDrawable(R.drawable.focus_box));
        } else {
            v.setBackground(null);
        }
        this.owner.mSwithFocus = hasFocus;
    }
}
