package com.samsung.smartcalli.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "Settings" button of the permission popup: opens the app's details page in the system settings.
 */
class PermissionDetailListener implements DialogInterface.OnClickListener {
    final DrawActivity activity;

    PermissionDetailListener(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
