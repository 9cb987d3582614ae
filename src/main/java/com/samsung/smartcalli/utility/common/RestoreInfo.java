/*
 * Holds the in-memory state that RestorePrefs.saveState persists: project preview and directory,
 * the image-layer edit flag and image source, image and texture file names with the texture size,
 * canvas rotation, and a contents code that the file-name setters update.
 */
package com.samsung.smartcalli.utility.common;

public class RestoreInfo {
    /**
     * Strings start empty rather than null, so saveState's emptiness checks and string writes have
     * a value even when no setter was called.
     */
    private String previewFileName = "";
    private String projectDir = "";
    private String imageFileName = "";
    private String textureFileName = "";
    private boolean imageLayerEditMode = false;
    private int imageFromWhere = 0;
    private int textureWidth = 0;
    private int textureHeight = 0;
    /**
     * Contents code: 1 at first and after resetContentsInImageLayer, 2 after setImageFileName, 3
     * after setTextureFileName. The most recent of these calls wins, so setting an image and then
     * a texture leaves 3.
     */
    private int contentsInImageLayer = 1;
    private int canvasRotate = 0;


    public RestoreInfo() {
    }

    public String getPreviewFileName() {
        return previewFileName;
    }

    public void setPreviewFileName(String previewFileName) {
        this.previewFileName = previewFileName;
    }

    public String getProjectDir() {
        return projectDir;
    }

    public void setProjectDir(String projectDir) {
        this.projectDir = projectDir;
    }

    public boolean isImageLayerEditMode() {
        return imageLayerEditMode;
    }

    public void setImageLayerEditMode(boolean imageLayerEditMode) {
        this.imageLayerEditMode = imageLayerEditMode;
    }

    public int getImageFromWhere() {
        return imageFromWhere;
    }

    public void setImageFromWhere(int imageFromWhere) {
        this.imageFromWhere = imageFromWhere;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
        contentsInImageLayer = 2;
    }

    public String getTextureFileName() {
        return textureFileName;
    }

    public void setTextureFileName(String textureFileName) {
        this.textureFileName = textureFileName;
        contentsInImageLayer = 3;
    }

    /**
     * Returns the code to 1 but leaves both file names as they were.
     */
    public void resetContentsInImageLayer() {
        contentsInImageLayer = 1;
    }

    public int getTextureWidth() {
        return textureWidth;
    }

    public void setTextureWidth(int textureWidth) {
        this.textureWidth = textureWidth;
    }

    public int getTextureHeight() {
        return textureHeight;
    }

    public void setTextureHeight(int textureHeight) {
        this.textureHeight = textureHeight;
    }

    public int getContentsInImageLayer() {
        return contentsInImageLayer;
    }

    /**
     * The flag is stored exactly as given, with no range check.
     */
    public void setCanvasRotate (int rotateFlag) {
        this.canvasRotate = rotateFlag;
    }

    public int getCanvasRotate () {
        return canvasRotate;
    }


}
