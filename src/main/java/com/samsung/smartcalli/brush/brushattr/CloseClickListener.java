/*
 * Closes the owner's dialog from a button, first setting owner.shown so the dismiss handler
 * records the exit as the close button.
 */
package com.samsung.smartcalli.brush.brushattr;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BrushAttrDialog owner;

    CloseClickListener(BrushAttrDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog != null) {
            owner.shown = true;
            owner.dialog.dismiss();
        }
    }
}
