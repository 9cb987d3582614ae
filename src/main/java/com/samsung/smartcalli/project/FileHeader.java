/*
 * Serializable header holding project metadata: a signature and version, name, genre, hash tag,
 * canvas size, rotate mode, and texture name and size. Every field starts with a default (an empty
 * string or zero), so a header that is never filled in still has no null text fields when
 * serialized. Setters overwrite the other fields one at a time. The signature and version have
 * getters but no setters.
 */
package com.samsung.smartcalli.project;

import java.io.Serializable;

/**
 * Header of a project file
 */


public class FileHeader implements Serializable {
    /**
     * Java serialization compares this pinned identifier when reading, so compatible edits to the
     * class keep saved headers readable; changing the number makes existing saved headers fail to
     * deserialize.
     */
    private static final long serialVersionUID = -5928741927811745884L;
    /**
     * No setter touches these two fields, so every newly built header carries these initial
     * values.
     */
    private String msignature = "aprj";
    private String mversion = "1.0.0";
    private String mProject_Name = "";
    private String mGenre = "";
    private String mHashTag = "";
    private int mCanvasWidth = 0;
    private int mCanvasHeight = 0;
    private int mRotateMode = 0;
    private String mTextureName = "";
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;

    public  String getSignature(){
        return msignature;
    }
    public  String getVersion(){
        return mversion;
    }
    public  String getProject_Name(){
        return mProject_Name;
    }
    public  String getmGenre(){
        return mGenre;
    }
    public  String getmHashTag(){
        return mHashTag;
    }
    public  int getCanvasWidth(){
        return mCanvasWidth;
    }
    public  int getCanvasHeight(){
        return mCanvasHeight;
    }
    public int getRotateMode() {
        return mRotateMode;
    }
    public  String getTextureName(){
        return mTextureName;
    }
    public  int getTextureWidth(){
        return mTextureWidth;
    }
    public  int getTextureHeight(){
        return mTextureHeight;
    }

    public void setProjectName(String projectName)
    {
        mProject_Name = projectName;
    }

    public void setGenre(String genre)
    {
        mGenre = genre;
    }

    public void setHashTag(String hashTag)
    {
        mHashTag = hashTag;
    }

    public void setCanvasWidth(int canvasWidth)
    {
        mCanvasWidth = canvasWidth;
    }

    public void setCanvasHeight(int canvasHeight)
    {
        mCanvasHeight = canvasHeight;
    }

    public void setRotateMode(int rotateMode)
    {
        mRotateMode = rotateMode;
    }

    public void setTextureName(String textureName) {
        mTextureName = textureName;
    }

    public void setTextureWidth(int textureWidth) {
        mTextureWidth = textureWidth;
    }

    public void setTextureHeight(int textureHeight) {
        mTextureHeight = textureHeight;
    }
}
