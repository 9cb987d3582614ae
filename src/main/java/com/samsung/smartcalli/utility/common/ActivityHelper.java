package com.samsung.smartcalli.utility.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.samsung.smartcalli.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the app store for the latest version of this app and opens the store page to update.
 * The store address is the setting "appStoreUrl" of "ArtCanvasPrefsFile", by default
 * R.string.app_store_url; the store answers GET ?appId=<package> with the version name as text.
 */
public class ActivityHelper {
    private static final String TAG = "ActivityHelper";
    private static ActivityHelper instance;
    private final Context context;
    private volatile String latestVersion;

    private ActivityHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ActivityHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityHelper(context);
        }
        return instance;
    }

    /**
     * Blocking network call; afterwards getLatestVersion holds the store's answer, or null when
     * the store could not be asked or knows no version.
     */
    public void checkVersion() {
        latestVersion = null;
        String storeUrl = context.getSharedPreferences("ArtCanvasPrefsFile", 0)
                .getString("appStoreUrl", context.getString(R.string.app_store_url));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(storeUrl + "?appId="
                    + Uri.encode(context.getPackageName())).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line = reader.readLine();
                reader.close();
                if (line != null && line.trim().length() > 0) {
                    latestVersion = line.trim();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "checkVersion failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    /**
     * Opens this app's page in the store app.
     */
    public void startUpdate() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
