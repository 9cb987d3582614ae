/*
 * Click listener on the about screen that opens LiscensesActivity with an explicit intent built
 * from the about activity's context and started from that activity.
 */
package com.samsung.smartcalli.activity;

import android.content.Intent;
import android.view.View;

class LicenseOpenListener implements View.OnClickListener {
    final AboutActivity activity;

    LicenseOpenListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.context, LiscensesActivity.class);
        this.activity.startActivity(intent);
    }
}
