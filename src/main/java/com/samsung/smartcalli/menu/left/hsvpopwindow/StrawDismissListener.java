/*
 * Dismiss listener for the straw popup; does nothing, as release delivers results.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import android.widget.PopupWindow;

class StrawDismissListener implements PopupWindow.OnDismissListener {
    final StrawPickerDialog dialog;

    StrawDismissListener(StrawPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {

    }
}
