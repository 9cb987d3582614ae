/*
 * The launch screen. It logs an app-start event, and on Android M and later it requests any
 * missing storage or network permissions, sets up the storage folder with bundled samples, and
 * refuses to continue under ultra power saving. It shows the welcome guide once, then opens
 * DrawActivity on the first run or the gallery otherwise, and finishes. The steps share state
 * through the "ArtCanvasPrefsFile" preferences: "firsthelpinfo", "first", "firstcheck", and one
 * "sample" key per version. When permissions are missing, onCreate stops after asking, and
 * onRequestPermissionsResult carries the flow on.
 */
package com.samsung.smartcalli.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.DebugConfig;
import com.samsung.smartcalli.utility.common.FileUtil;
import com.samsung.smartcalli.utility.common.SamsungApiFacade;
import com.samsung.smartcalli.utility.common.StoragePaths;
import com.samsung.smartcalli.utility.common.UsageLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class WelcomeActivity extends Activity {
    private static final String TAG = "WelcomeActivity";
    /**
     * A raw list of four permission names. Its order decides which missing permission the popup
     * describes, because the first missing one is used.
     */
    private static List permissionList =
            Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.INTERNET);
    /**
     * Written by launchNextScreen (the "first" flag). onDestroy acts on it.
     */
    private boolean firstRun;
    /**
     * True only when prepareStorage had to create the root folder while DebugConfig.DEBUG is on.
     * It forces a sample copy whatever the preference says.
     */
    private boolean sampleDirCreated;
    /**
     * Set at the start of onCreate, before the permission checks and launch intents that use it.
     */
    private static Context appContext;

    //Logging
    private UsageLogger logger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();
        // Must come before isUltraPowerSaving, which uses the facade's instance.
        SamsungApiFacade.initialize(appContext);

        //usage statistics
        logger = new UsageLogger(appContext);
        logger.insertLog2("ACLA", "Apps", -1L);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 matches the only case handled in onRequestPermissionsResult. A true
            // result means a request is pending, and this method does nothing more.
            boolean permissionMissing = requestMissingPermissions(0);
            if (!permissionMissing) {
                prepareStorage();
                if (!showFirstHelpIfNeeded()) {
                    boolean goodPowerCondition = checkPowerSaving();
                    if (goodPowerCondition) {
                        launchNextScreen();
                    } else {
                        this.finish();
                    }
                }
            }
        } else {
            if (!showFirstHelpIfNeeded()) {
                launchNextScreen();
            }
        }
    }

    private void prepareStorage() {
        sampleDirCreated = false;
        File rootDir = new File(StoragePaths.ROOT_PATH);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
            if (DebugConfig.DEBUG) {
                sampleDirCreated = true;
            }
        }

        // Each run rewrites a one-byte ".nomedia" file in the root, which tells the Android media
        // scanner to skip the folder.
        FileUtil.writeBytes(
                new File(StoragePaths.ROOT_PATH, ".nomedia"),
                new byte[1]);
        copySampleAssets();
    }

    private void copySampleAssets() {
        String versionName;
        try {
            PackageInfo info =
                    getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Without a version name there is no key to track, so no samples are copied.
            return;
        }
        // The key is per version, so each new version name copies samples once. For example,
        // version "2.1" uses the key "sample2.1", which defaults to true until it is written.
        String sampleNameWithVersion = "sample" + versionName;
        SharedPreferences settings = getSharedPreferences("ArtCanvasPrefsFile", MODE_PRIVATE);
        boolean copySamples = settings.getBoolean(sampleNameWithVersion, true);
        Log.d(TAG, "rowan sample setting name : " + sampleNameWithVersion + " value : " + copySamples);
        if (copySamples || sampleDirCreated) {
            InputStream inputStream;
            OutputStream outputStream;
            AssetManager assetManager = this.getAssets();
            String[] files = null;
            try {
                // If listing fails, files stays null and nothing is copied. The version key is
                // still set to false below, so this version does not retry.
                files = assetManager.list("sample");
                Log.d(TAG, "rowan sample files number : " + files.length);
            } catch (IOException e) {
                Log.e(TAG, "rowan Failed to get asset file list.", e);
            }
            if (files != null) {
                for (String filename : files) {
                    String path = "sample" + File.separator + filename;
                    inputStream = null;
                    outputStream = null;
                    try {
                        inputStream = assetManager.open(path);
                        File outFile = new File(StoragePaths.ROOT_PATH, filename);
                        // Files already in the root folder are never overwritten, so copies the
                        // user has changed are kept.
                        if (!outFile.exists()) {
                            Log.d(TAG, "rowan sample is not exist : " + filename);
                            outputStream = new FileOutputStream(outFile);
                            copyStream(inputStream, outputStream);
                        } else {
                            Log.d(TAG, "rowan sample file is exist : " + filename);
                        }

                    } catch (IOException e) {
                        Log.e(TAG, "Failed to copy asset file: " + path, e);
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                // NOOP
                            }
                        }
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                // NOOP
                            }
                        }
                    }
                }
            }
            SharedPreferences.Editor edit = settings.edit();
            edit.putBoolean(sampleNameWithVersion, false);
            edit.apply();
        }
        sampleDirCreated = false;
    }

    /**
     * Copies in 1 KB chunks until read returns -1. It leaves both streams open, and the caller
     * closes them.
     */
    private void copyStream(InputStream inputStream,
                            OutputStream outputStream)
            throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Returns true when the guide was launched, which happens when the key is missing or true. The
     * caller must then stop, because this activity is already finishing. The flag is cleared
     * before the start, so the guide appears only once.
     */
    private boolean showFirstHelpIfNeeded() {
        SharedPreferences settings = getSharedPreferences("ArtCanvasPrefsFile", MODE_PRIVATE);
        boolean showFirstHelp = settings.getBoolean("firsthelpinfo", true);
        if (showFirstHelp) {
            Intent intent = new Intent(this, WelcomeGuideActivity.class);
            // Change "firsthelpinfo" value as false.
            SharedPreferences.Editor edit = settings.edit();
            edit.putBoolean("firsthelpinfo", false);
            edit.apply();

            startActivity(intent);
            finish();
            Log.i(TAG, "Go to launcher again.");
            return true;
        }
        return false;
    }

    /**
     * Under ultra power saving it shows a toast, finishes the activity and returns false.
     * Otherwise it returns true.
     */
    private boolean checkPowerSaving() {
        boolean powerState = false;
        if (isUltraPowerSaving(this)) {
            Log.e(TAG, "ultra power saving mode is enabled");
            Toast.makeText(getApplicationContext(), R.string.welcome_unable_to_execute,
                    Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            Log.i(TAG, "PASS UPS mode");
            powerState = true;
        }
        return powerState;
    }

    private void launchNextScreen() {
        SharedPreferences settings =
                getSharedPreferences("ArtCanvasPrefsFile", MODE_PRIVATE);
        // Defaults to true. It becomes false only when onDestroy writes it after a first-run
        // launch.
        firstRun = settings.getBoolean("first", true);
        if (firstRun) {
            startActivity(new Intent(appContext, DrawActivity.class));
        } else {
            startActivity(new Intent(appContext, GalleryPageRecyclerViewActivity.class));
        }
        this.finish();
    }

    /**
     * Checks every entry without stopping early and returns false if any one is not granted.
     */
    private boolean hasAllPermissions() {
        Iterator iterator = permissionList.iterator();
        boolean hasAllPermissions = true;
        while (iterator.hasNext()) {
            String s = (String) iterator.next();
            int checkSelfPermissionResult = ContextCompat.checkSelfPermission(appContext, s);
            if (checkSelfPermissionResult == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            hasAllPermissions = false;
        }
        return hasAllPermissions;
    }

    /**
     * Builds the list of permissions not yet granted and requests them in one call. Returns true
     * exactly when that list is non-empty.
     */
    private boolean requestMissingPermissions(int requestCode) {
        ArrayList permissionsToRequest = new ArrayList();
        Iterator iterator = permissionList.iterator();
        boolean requestRequired = false;
        while (iterator.hasNext()) {
            String s = (String) iterator.next();
            int checkSelfPermissionResult = ContextCompat.checkSelfPermission(appContext, s);
            if (checkSelfPermissionResult == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            permissionsToRequest.add(s);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, s)) {
            }
            requestRequired = true;
        }
        // 권한 허가 요청 표시
        if (permissionsToRequest.size() >= 1) {
            String[] arrPermissions = new String[permissionsToRequest.size()];
            permissionsToRequest.toArray(arrPermissions);
            ActivityCompat.requestPermissions(this, arrPermissions, requestCode);
        }
        return requestRequired;
    }

    /**
     * The "firstcheck" key decides what a denial does. On the first denial (default true) the key
     * is set to false and the activity finishes. On a later denial the explanation popup is shown
     * and false is kept. A full grant writes true again, so the next denial after that finishes
     * quietly once more.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        boolean isFirst;
        SharedPreferences settings =
                getSharedPreferences("ArtCanvasPrefsFile", MODE_PRIVATE);
        isFirst = settings.getBoolean("firstcheck", true);
        switch (requestCode) {
            case 0:
                boolean hasAllPermissions =
                        grantResults.length > 0 && hasAllPermissions();
                SharedPreferences.Editor edit = settings.edit();
                if (hasAllPermissions) {
                    isFirst = true;
                    boolean firstHelpRunned = showFirstHelpIfNeeded();
                    if (!firstHelpRunned) {
                        boolean goodPowerCondition = checkPowerSaving();
                        if (goodPowerCondition) {
                            launchNextScreen();
                        } else {
                            this.finish();
                        }
                    }
                } else {
                    if (!isFirst) {
                        isFirst = false;
                        showPermissionPopup();
                    } else {
                        edit.putBoolean("firstcheck", false);
                        edit.apply();
                        this.finish();
                        // The break skips the shared write below, since the key was already
                        // stored.
                        break;
                    }
                }
                edit.putBoolean("firstcheck", isFirst);
                edit.apply();
                break;
            default:
                break;
        }
    }

    /**
     * Static and uses the facade instance, so SamsungApiFacade.initialize must have run first.
     */
    public static boolean isUltraPowerSaving(Context context) {
        return SamsungApiFacade.getInstance().isUPSM(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "welcome onDestroy");
        SharedPreferences settings =
                getSharedPreferences("ArtCanvasPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        // Sets "first" to false only after a first-run launch. apply is called even when nothing
        // was put.
        if (firstRun) {
            edit.putBoolean("first", false);
        }
        edit.apply();
    }

    /**
     * Describes the first permission in list order that is not granted. The icon and name come
     * from that permission's group, and if the lookup fails the inflated layout's defaults stay.
     * The dialog's listeners are built around this activity.
     */
    private void showPermissionPopup() {
        String permission = "";
        CharSequence title;
        Drawable icon;
        View view = this.getLayoutInflater().inflate(R.layout.permission_popup, null);
        TextView explainText = (TextView) view.findViewById(R.id.permission_explain);
        ImageView icon_view = (ImageView) view.findViewById(R.id.permission_image);
        TextView name_view = (TextView) view.findViewById(R.id.permission_name);
        Iterator iterator = permissionList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            String str = (String) iterator.next();
            if (ContextCompat.checkSelfPermission(appContext, str) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            permission = str;
            break;
        }
        showPermissionExplain(explainText, permission);

        PermissionInfo pInfo = null;
        PermissionGroupInfo pgInfo = null;
        try {
            pInfo = this.getPackageManager().getPermissionInfo(permission,
                    PackageManager.GET_META_DATA);
            pgInfo = this.getPackageManager().getPermissionGroupInfo(pInfo.group,
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (pgInfo != null) {
            icon = getPermissionIcon(pgInfo);
            icon_view.setImageDrawable(icon);
            title = getPermissionLabel(pgInfo);
            name_view.setText(title);
        }
        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(this, R.style.Theme_PermissionPopup);
        alertDialog.setView(view);
        alertDialog.setPositiveButton(
                getResources().getString(R.string.detail_setting).toUpperCase(),
                new PermissionSettingListener(this));
        alertDialog.setNegativeButton(R.string.cancel_sk,
                new WelcomeDialogClickListener(this));
        alertDialog.setOnDismissListener(
                new WelcomeDialogDismissListener(this));
        alertDialog.setOnCancelListener(
                new WelcomeDialogCancelListener(this));
        AlertDialog dialog = alertDialog.create();
        // A tap outside cancels the dialog, which calls the cancel listener and then the dismiss
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showPermissionExplain(TextView explain, String permissionName) {
        // The app name is formatted into the permission text, then found again so it alone gets a
        // sans-serif span. If the name is not found, no span is set.
        String fullExplain = String.format(getResources().getString(R.string.permission_open),
                getResources().getString(R.string.app_name));
        String appName = getResources().getString(R.string.app_name);
        // The SPANNABLE buffer type makes getText return a Spannable, which the cast on the next
        // line needs.
        explain.setText(fullExplain, TextView.BufferType.SPANNABLE);
        Spannable spanContent = (Spannable) explain.getText();
        int appNameStartPoint = fullExplain.indexOf(appName);
        if (appNameStartPoint >= 0 ) {
            spanContent.setSpan(new TypefaceSpan("sans-serif"), appNameStartPoint, appNameStartPoint + appName.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private Drawable getPermissionIcon(PackageItemInfo ai) {
        // An icon id of 0 or less means the group has no icon. The null return clears the image
        // view.
        if (ai.icon > 0) {
            return loadPackageIcon(getPackageManager(), ai.packageName, ai.icon);
        } else {
            return null;
        }
    }

    private CharSequence getPermissionLabel(PackageItemInfo ai) {
        return ai.loadLabel(getPackageManager());
    }

    private Drawable loadPackageIcon(PackageManager pm, String packageName, int resId) {
        Drawable dr = null;
        try {
            Resources r = pm.getResourcesForApplication(packageName);
            // Only reached through the popup, which this activity shows only on Android M and
            // later, so the two-argument getDrawable is available.
            dr = r.getDrawable(resId, null);
        } catch (Resources.NotFoundException nfe) {
            Log.d(TAG, "Couldnt get resource", nfe);
        } catch (PackageManager.NameNotFoundException nnfe) {
            Log.d(TAG, "Couldnt get resource", nnfe);
        }
        // Returns null when either the package or the resource cannot be found.
        return dr;
    }
}
