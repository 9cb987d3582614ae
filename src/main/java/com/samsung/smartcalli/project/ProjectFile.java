/*
 * Serializable container for a whole saved project: lists for brush records, layer records and
 * color history, the current color as an int and an HSV float array, a photo layer record from the
 * native physics engine wrapper, and an optional file header. Four constructors fill progressively
 * more of these, and fields a constructor does not take stay null or zero. Getters return the
 * stored references directly, so changes made to a returned list or array affect this object.
 */
package com.samsung.smartcalli.project;

import framework.jni.PhysicsEngineJNI;

import java.io.Serializable;
import java.util.List;

/**
 * Class for project file information
 */
public class ProjectFile implements Serializable{
    /**
     * Java serialization compares this pinned identifier on read; changing it makes saved project
     * files fail to load.
     */
    private static final long serialVersionUID = 8637437502906344165L;
    private FileHeader mfileheaderInfo;
    private List brushsavelist;
    private List layerlist;
    private int colorValue;
    private float[] hsvVaule;
    private List colorHistoryList;
    private PhysicsEngineJNI.ImageLayerSaveInfo mPhotoLayerInfo;



    public ProjectFile(List blist) {
        this.brushsavelist = blist;
    }

    public ProjectFile(List blist, List llist) {
        this.brushsavelist = blist;
        this.layerlist = llist;
    }

    public ProjectFile(List blist, List llist, int colorValue, float[] hsvVaule, List colorHistoryList, PhysicsEngineJNI.ImageLayerSaveInfo photoLayerInfo) {
        this.brushsavelist = blist;
        this.layerlist = llist;
        this.colorValue = colorValue;
        this.hsvVaule = hsvVaule;
        this.colorHistoryList = colorHistoryList;
        this.mPhotoLayerInfo = photoLayerInfo;
    }

    /**
     * Only this constructor sets the header; with the other three, getProjectFileHeaderInfos
     * returns null.
     */
    public ProjectFile(List blist, List llist, int colorValue, float[] hsvVaule, List colorHistoryList, PhysicsEngineJNI.ImageLayerSaveInfo photoLayerInfo,FileHeader projectFileHeaderInfo) {
        this.mfileheaderInfo = projectFileHeaderInfo;
        this.brushsavelist = blist;
        this.layerlist = llist;
        this.colorValue = colorValue;
        this.hsvVaule = hsvVaule;
        this.colorHistoryList = colorHistoryList;
        this.mPhotoLayerInfo = photoLayerInfo;
    }


    public List getBrushSaveInfos() {
        return brushsavelist;
    }

    public int getColor() {
        return colorValue;
    }

    public List getColorHistory() {
        return colorHistoryList;
    }

    public List getLayerSaveInfos() { return layerlist; }

    public PhysicsEngineJNI.ImageLayerSaveInfo getPhotLayerInfos() { return mPhotoLayerInfo; }

    public FileHeader getProjectFileHeaderInfos() { return mfileheaderInfo; }

    public float[] getHsvVaule() {
        return hsvVaule;
    }
}
