package com.samsung.smartcalli.utility.common;

import android.os.Environment;

/**
 * Folders the app keeps its files in. Every path ends with "/" because callers append file names
 * to them. The project root is the same literal path the project saver and the drawing screen use.
 */
public class StoragePaths {
    /**
     * Root of the user's files: samples and saved projects (name.aci preview + name.act archive),
     * on shared storage (hence .nomedia). It lies outside the drawing screen's working folder
     * ("/data/data/com.samsung.smartcalli/files/ArtCanvas/"), which the drawing screen wipes.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/ArtCanvas/";
    public static final String SAVE_ROOT = ROOT_PATH;
    public static final String SAVE_DIR = ROOT_PATH;
    public static final String projectDir = ROOT_PATH;
    public static final String saveDirectory = ROOT_PATH;
    public static final String basePath = ROOT_PATH;
    /** Working folder of the open drawing; cleared before a share. */
    public static final String tempDir = "/data/data/com.samsung.smartcalli/files/ArtCanvas/temp/";
    /** Staging folder of the PNG copies handed to a share; inside tempDir, so cleared with it. */
    public static final String pngDir = tempDir + "share/";
    /** Exported pictures ("My Device/Pictures/ArtCanvas/"). */
    public static final String exportDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/ArtCanvas/";
}
