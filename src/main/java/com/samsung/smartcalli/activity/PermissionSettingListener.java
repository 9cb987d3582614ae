package com.samsung.smartcalli.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Positive button of the permission popup: opens the app's details page in Settings, where the
 * permissions can be granted, and finishes the welcome screen.
 */
class PermissionSettingListener implements android.content.DialogInterface.OnClickListener {
    final WelcomeActivity activity;

    PermissionSettingListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", this.activity.getPackageName(), null));
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
