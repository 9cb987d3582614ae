/*
 * Handles collection spinner choices in the PostDialog: position 0 opens CollectionNameDialog, and
 * any other position becomes initialPage.
 */
package com.samsung.android.penup.internal.dialog;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
    final PostDialog owner;

    SpinnerItemListener(PostDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // initialPage is left unchanged here, so it still holds the previous choice above 0.
        if (position == 0) {
            // The window resizes for the keyboard while the name dialog is open.
            owner.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            CollectionNameDialog.create(owner.client, owner.nameCallback)
                    .show();
        } else {
            owner.initialPage = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
