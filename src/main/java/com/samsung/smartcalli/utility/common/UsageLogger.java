/*
 * Sends feature-usage records as a broadcast intent aimed at one receiving package. The intent's
 * ContentValues extra carries the app id, the feature, and an optional extra and value.
 */
package com.samsung.smartcalli.utility.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UsageLogger {
    private Context context;

    public UsageLogger(Context context) {
        this.context = context;
    }

    /**
     * A null feature sends nothing. A null extra is left out, and a value of -1 means "no value",
     * so -1 itself can never be logged.
     */
    public void insertLog2(String feature, String extra, long value) {

        if (feature != null) {
            Log.d("TAG", "insertLog() - " + feature + " : " + extra + " : " + value);
            ContentValues values = new ContentValues();

            values.put("app_id", "com.samsung.smartcalli");
            values.put("feature", feature);
            if (extra != null) {
                values.put("extra", extra);
            }
            if (value != -1) {
                values.put("value", value);
            }

            Intent intent = new Intent();
            intent.setAction("com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY");
            intent.putExtra("data", values);
            intent.setPackage("com.samsung.android.providers.context");
            context.sendBroadcast(intent);
        }
    }
}
