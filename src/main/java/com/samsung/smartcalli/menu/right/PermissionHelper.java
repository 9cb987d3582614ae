/*
 * Checks and requests runtime permissions for the activity it was built with. Each request method
 * gathers only the permissions not yet granted, asks for them in one system request and returns
 * false. It returns true, making no request, only when all of them are already granted. The user's
 * answer arrives later through the activity's permission result callback under request code 1 or
 * 2, so a false return says nothing about whether they will be granted.
 */
package com.samsung.smartcalli.menu.right;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * 权限帮助类：负责权限检查与申请。
 */
public class PermissionHelper {
    private Activity activity;
    private MenuListener listener;
    private ToggleState toggles = new ToggleState();

    public PermissionHelper(Activity a) {
        this.activity = a;
    }

    private Activity getActivity() {
        return this.activity;
    }

    public void setListener(MenuListener l) {
        this.listener = l;
    }

    /** Told when the attach sheet collapses or expands; MenuListener has nothing to hear. */
    public void onSheetCollapsed() {
    }

    public void onSheetExpanded() {
    }

    /** 申请相机与存储权限；全部已授予时返回 true。*/
    public boolean requestAllPermissions() {
        boolean ok = true;
        ArrayList<String> ps = new ArrayList<>();
        // Camera, read storage and write storage are checked one by one; for example, with only
        // camera missing, the request holds that single permission.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ps.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ps.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ps.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ps.size() > 0) {
            String[] arr = new String[ps.size()];
            ps.toArray(arr);
            // Request code 1 tells this request apart from the storage-only one.
            android.support.v4.app.ActivityCompat.requestPermissions(getActivity(), arr, 1);
            ok = false;
        }
        return ok;
    }

    /** 申请存储权限；全部已授予时返回 true。*/
    public boolean requestStoragePermissions() {
        boolean ok = true;
        ArrayList<String> ps = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ps.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ps.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ps.size() > 0) {
            String[] arr = new String[ps.size()];
            ps.toArray(arr);
            // Code 2 marks the storage-only request; camera is not checked or requested here.
            android.support.v4.app.ActivityCompat.requestPermissions(getActivity(), arr, 2);
            ok = false;
        }
        return ok;
    }
}
