/*
 * Done button handler. It expands the activity's color panel when the panel reports open, then
 * dismisses the popup, which runs DismissListener.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

import android.util.Log;
import android.view.View;

import com.samsung.smartcalli.activity.DrawActivity;

/**
 * Dismiss the colorpicker popup 
 *
 */
class DoneClickListener implements View.OnClickListener {
    final ColorPickerExtDialog owner;

    DoneClickListener(ColorPickerExtDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            // A context that is not a DrawActivity throws ClassCastException, which is only
            // logged.
            if (((DrawActivity) owner.context).getColorPanel().isOpen()) {
                ((DrawActivity) owner.context).getColorPanel().expand();
            }
        } catch (Exception e) {
            Log.d("ColorPickerExtDialog", "something wrong when do color panel expand.");
        }

        if (owner.popupWindow != null) {
            owner.popupWindow.dismiss();
            // Clearing the reference makes getPopupWindow build a fresh window next time.
            owner.popupWindow = null;
        }
    }
}
