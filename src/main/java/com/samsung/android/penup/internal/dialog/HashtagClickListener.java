/*
 * Inserts a '#' into the PostDialog description at the cursor, after focusing the field and asking
 * the input method to show the keyboard.
 */
package com.samsung.android.penup.internal.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HashtagClickListener implements View.OnClickListener {

    final PostDialog owner;

    HashtagClickListener(PostDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.descriptionEdit.requestFocus();
        ((InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(owner.descriptionEdit, 0);

        // When a range is selected, the '#' goes before it and nothing is replaced.
        owner.descriptionEdit.getText().insert(owner.descriptionEdit.getSelectionStart(), "#");
    }
}
