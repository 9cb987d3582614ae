/*
 * Persists canvas and project state in a private SharedPreferences file so a session can be
 * rebuilt. saveState writes the canvas size, the RestoreInfo fields and, in image-layer edit mode,
 * the engine's image transform, then sets the restore flag. The getters read each key back with a
 * default, applyImageLayerEdit pushes the stored transform back into the engine, and clearState
 * wipes every key. One process-wide instance shares a single editor across all of these calls.
 */
package com.samsung.smartcalli.utility.common;

import android.content.Context;
import android.content.SharedPreferences;

import framework.jni.PhysicsEngineJNI;

public class RestorePrefs {
    /**
     * Created lazily by getInstance. The Context passed on the first call is kept for the process,
     * and the arguments of later calls are ignored.
     */
    private static RestorePrefs instance = null;
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private RestorePrefs(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences("ArtCanvasRestorePrefsFile", Context.MODE_PRIVATE);
        // A single editor serves the instance's whole life, so each saveState or clearState stages
        // its changes into it and then commits.
        editor = prefs.edit();
    }

    public static RestorePrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (RestorePrefs.class) {
                if (instance == null) {
                    instance = new RestorePrefs(context);
                }
            }
        }
        return instance;
    }

    /**
     * True only after saveState and until clearState, since only saveState writes this key.
     */
    public boolean isRestoreNeeded() {
        return prefs.getBoolean("isNeedRestore", false);
    }

    public int getCanvasWidth() {
        return prefs.getInt("CanvasWidth", 0);
    }

    public int getCanvasHeight() {
        return prefs.getInt("CanvasHeight", 0);
    }

    public boolean isImageLayerEditMode() {
        return prefs.getBoolean("IsImageLayerEditMode", false);
    }

    public int getImageFromWhere() {
        return prefs.getInt("ImageFromWhere", 0);
    }

    public String getImageFileName() {
        return prefs.getString("ImageFileName", "");
    }

    public float getImageCenterX() {
        return prefs.getFloat("ImageCenterX", 0);
    }

    public float getImageCenterY() {
        return prefs.getFloat("ImageCenterY", 0);
    }

    public float getImageScaleX() {
        return prefs.getFloat("ImageScaleX", 0);
    }

    public float getImageScaleY() {
        return prefs.getFloat("ImageScaleY", 0);
    }

    public float getImageRotate() {
        return prefs.getFloat("ImageRotate", 0);
    }

    public String getProjectPreviewFileName() {
        return prefs.getString("project_preview_file_name", "");
    }

    public String getProjectDir() {
        return prefs.getString("project_dir", "");
    }

    public boolean isProjectModified2() {
        return prefs.getBoolean("project_modified", false);
    }


    public String getTextureFileName() {
        return prefs.getString("TextureFileName", "");
    }

    public int getTextureWidth() {
        return prefs.getInt("TextureWidth", 0);
    }

    public int getTextureHeight() {
        return prefs.getInt("TextureHeight", 0);
    }

    /**
     * The default of 1 matches RestoreInfo's initial contents code, so an empty file reads as the
     * reset state.
     */
    public int getContentsInImageLayer() {
        return prefs.getInt("ContentsInImageLayer", 1);
    }

    public int getCanvasRotate() {
        return prefs.getInt("CanvasRotate", 0);
    }

    /**
     * Rebuilds the image-layer transform from the stored values and hands it to the engine at
     * index 0, the same index saveState reads from. If nothing is stored, the scales come back as
     * 0.
     */
    public void applyImageLayerEdit() {
        PhysicsEngineJNI.ImageLayerSaveInfo imageEditInfo = new PhysicsEngineJNI.ImageLayerSaveInfo();
        imageEditInfo.filePath = getImageFileName();
        imageEditInfo.centerX = getImageCenterX();
        imageEditInfo.centerY = getImageCenterY();
        imageEditInfo.scaleX = getImageScaleX();
        imageEditInfo.scaleY = getImageScaleY();
        imageEditInfo.rotateAngle = getImageRotate();
        PhysicsEngineJNI.getInstance().setImageEditInfo(0, imageEditInfo);
    }


    public void saveState(int canvasWidth, int canvasHeight, RestoreInfo restoreInfo) {
        editor.putBoolean("isNeedRestore", true);
        editor.putInt("CanvasWidth", canvasWidth);
        editor.putInt("CanvasHeight", canvasHeight);
        // The preview name and project directory are written only when non-empty, so an empty
        // value keeps whatever was stored before.
        if (restoreInfo.getPreviewFileName() != null && !restoreInfo.getPreviewFileName().isEmpty()) {
            editor.putString("project_preview_file_name", restoreInfo.getPreviewFileName());
        }
        if (restoreInfo.getProjectDir() != null && !restoreInfo.getProjectDir().isEmpty()) {
            editor.putString("project_dir", restoreInfo.getProjectDir());
        }
        // The modified flag comes from the engine at save time, not from restoreInfo.
        boolean isProjectModified = PhysicsEngineJNI.getInstance().isProjectModified();
        editor.putBoolean("project_modified", isProjectModified);

        if (restoreInfo.isImageLayerEditMode()) {
            PhysicsEngineJNI.ImageLayerSaveInfo imageEditInfo = PhysicsEngineJNI.getImageEditInfo(0);
            // A zero scale counts as no usable transform. Edit mode is then switched off on the
            // caller's restoreInfo, so IsImageLayerEditMode below is stored as false, and any
            // transform values stored earlier are left as they were.
            if (imageEditInfo.scaleX != 0 && imageEditInfo.scaleY != 0) {
                editor.putFloat("ImageCenterX", imageEditInfo.centerX);
                editor.putFloat("ImageCenterY", imageEditInfo.centerY);
                editor.putFloat("ImageScaleX", imageEditInfo.scaleX);
                editor.putFloat("ImageScaleY", imageEditInfo.scaleY);
                editor.putFloat("ImageRotate", imageEditInfo.rotateAngle);
            } else
                restoreInfo.setImageLayerEditMode(false);
        }

        editor.putBoolean("IsImageLayerEditMode", restoreInfo.isImageLayerEditMode());
        editor.putInt("ImageFromWhere", restoreInfo.getImageFromWhere());
        editor.putString("ImageFileName", restoreInfo.getImageFileName());
        editor.putString("TextureFileName", restoreInfo.getTextureFileName());
        editor.putInt("TextureWidth", restoreInfo.getTextureWidth());
        editor.putInt("TextureHeight", restoreInfo.getTextureHeight());
        editor.putInt("ContentsInImageLayer", restoreInfo.getContentsInImageLayer());
        editor.putInt("CanvasRotate", restoreInfo.getCanvasRotate());

        // commit writes synchronously and returns only after the file is updated; its boolean
        // result is not used.
        editor.commit();
    }

    /**
     * Removes every key, including isNeedRestore, so isRestoreNeeded returns false afterwards.
     */
    public void clearState() {
        editor.clear();
        editor.commit();
    }
}
