/*
 * Closes the PostDialog and, 100 ms later, hides the soft keyboard through a HideKeyboardRunnable
 * posted on the cancel button.
 */
package com.samsung.android.penup.internal.dialog;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PostDialog owner;

    CloseClickListener(PostDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.cancelButton.postDelayed(new HideKeyboardRunnable(this), 100);
        owner.dismiss();
    }
}
