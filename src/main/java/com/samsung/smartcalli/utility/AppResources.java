/*
 * Keeps one process-wide Context so static code can reach Resources. init must run before
 * getResources, and each init call replaces the stored Context.
 */
package com.samsung.smartcalli.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

public class AppResources {
    @SuppressLint("StaticFieldLeak")
    private static AppResources instance ;
    private final Context context;

    private AppResources(Context context) {
        this.context = context;
    }

    public static Resources getResources() {
        Log.d("QZ"," QZ1 Resources ");
        // Before any init call, instance is null, so this throws NullPointerException.
        return instance.context.getResources();
    }

    public static synchronized void init(Context context) {
        Log.i("GResources"," QZ1 init()");
        instance = new AppResources(context);
    }
}
