/*
 * Main-thread handler for the drawing activity that dispatches on msg.what. Its codes finish
 * engine start-up, show a mixed colour, update the scaling text, apply loaded canvas settings and
 * finish project reading. Each case reads and writes DrawActivity fields directly, such as
 * initType, texture name and size, rotateMode, the dialogs and fileHeader. Those fields must
 * therefore be set before the message arrives. Unknown codes are ignored.
 */
package com.samsung.smartcalli.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import framework.jni.PhysicsEngineJNI;

class DrawMessageHandler extends Handler {
    final DrawActivity activity;

    DrawMessageHandler(DrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        boolean dirty;
        Log.d("DrawActivity", "devone mHandler msg=" + msg.what);
        switch (msg.what) {
            // Engine-start message; the branch taken depends on activity.initType. For initType 0
            // the engine is marked ready, the right menu loads engine data and the colour panel
            // gets its starting colour. The project is also flagged unsaved, and fileHeader copies
            // the canvas and texture values. For initType 1 and 2 code 295 goes to readHandler,
            // and for initType 3 code 312 goes there.
            case 10:

                if (0 == this.activity.initType) {
                    this.activity.touchRenderer.setEngineReady(true);
                    this.activity.rightMenu.initEngineData();
                    this.activity.colorPanel.setColor(-16777216, null, true);
                    this.activity.setProjectSaved(false);
                    if (this.activity.fileHeader != null) {
                        this.activity.fileHeader.setCanvasWidth(this.activity.canvasWidth);
                        this.activity.fileHeader.setCanvasHeight(this.activity.canvasHeight);
                        this.activity.fileHeader.setTextureWidth(this.activity.textureWidth);
                        this.activity.fileHeader.setTextureHeight(this.activity.textureHeight);
                        this.activity.fileHeader.setTextureName(this.activity.textureName);
                        this.activity.fileHeader.setRotateMode(this.activity.rotateMode);
                    }
                } else if (1 == this.activity.initType || 2 == this.activity.initType) {
                    // initType 1, 2 and 3 only hand off to readHandler (onInitComplete handles 1
                    // and 2). Other initType values skip this block.
                    Message readMsg = new Message();
                    readMsg.what = 295;
                    this.activity.readHandler.sendMessage(readMsg);
                } else if (3 == this.activity.initType) {
                    Message readMsg2 = Message.obtain();
                    readMsg2.what = 312;
                    this.activity.readHandler.sendMessage(readMsg2);
                }
                // This runs for every initType. A non-empty textureName sets the paper in the
                // physics engine, and a non-zero rotateMode is passed to the engine.
                if (!(this.activity.textureName == null || this.activity.textureName.equals(""))) {
                    this.activity.physicsEngine.SetPaper(this.activity.textureName, this.activity.textureWidth, this.activity.textureHeight);
                }
                if (this.activity.rotateMode != 0) {
                    this.activity.physicsEngine.onSetRotate(this.activity.rotateMode);
                    return;
                }
                return;
            case 11:
                // Colour update: msg.obj carries the mixed colour, and a non-zero arg1 marks it
                // dirty. A missing ColorData, or one with null data, is dropped.
                PhysicsEngineJNI.ColorData cl = (PhysicsEngineJNI.ColorData) msg.obj;
                if (msg.arg1 != 0) {
                    dirty = true;
                } else {
                    dirty = false;
                }
                if (!(cl == null || cl.data == null)) {
                    this.activity.colorPanel.setMixedColor(cl, dirty);
                    return;
                }
                return;
            case 12:
                // The scaling text arrives as msg.obj and is passed on with -1 as the second
                // argument; null text is ignored.
                String scalingText = (String) msg.obj;
                if (scalingText != null) {
                    this.activity.updateScalingText(scalingText, -1);
                    return;
                }
                return;
            case 304:
                // Applies the loaded canvasSettings. The image-layer fields are copied into
                // projectInfo first, because the edit-mode check and enterImageEditWithPath read
                // them back from projectInfo.
                this.activity.projectInfo.setImageFileName(this.activity.canvasSettings.getImageFileName());
                this.activity.projectInfo.setImageFromWhere(this.activity.canvasSettings.getImageFromWhere());
                this.activity.projectInfo.setImageLayerEditMode(this.activity.canvasSettings.isImageLayerEditMode());
                if (this.activity.projectInfo.isImageLayerEditMode()) {
                    this.activity.enterImageEditWithPath(this.activity.projectInfo.getImageFromWhere(), this.activity.projectInfo.getImageFileName());
                    this.activity.canvasSettings.applyImageLayerEdit();
                }
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                String filePath = this.activity.canvasSettings.getTextureFileName();
                // The paper is set only when a texture file name is present and
                // getContentsInImageLayer returns 3. The activity's texture fields are updated
                // too, so the fileHeader sync and SetPaper in cases 10 and 309 use the same
                // values. Example: a file name, content type 3 and a 1024x768 texture set that
                // paper at 1024x768.
                if (!(filePath == null || filePath.equals("") || this.activity.canvasSettings.getContentsInImageLayer() != 3)) {
                    int w = this.activity.canvasSettings.getTextureWidth();
                    int h = this.activity.canvasSettings.getTextureHeight();
                    this.activity.physicsEngine.SetPaper(filePath, w, h);
                    this.activity.setTextureName(filePath);
                    this.activity.setTextureWidth(w);
                    this.activity.setTextureHeight(h);
                }
                // A non-zero rotation is stored on the activity before it goes to the engine, so
                // rotateMode and the engine agree.
                int mode = this.activity.canvasSettings.getCanvasRotate();
                if (mode != 0) {
                    this.activity.setRotateMode(mode);
                    this.activity.physicsEngine.onSetRotate(mode);
                    return;
                }
                return;
            case 309:
                // Read-finished message. It gives the left fragment the current initType, then
                // refreshes the layer and brush views and dismisses any loading or progress
                // dialog. After that it copies canvas and texture values into fileHeader and
                // reapplies paper and rotation as case 10 does.
                Log.d("DrawActivity", "MSG_READ_FINISH");
                this.activity.leftFragment.setInitType(this.activity.initType);
                this.activity.rightMenu.refreshLayerAdapter();
                this.activity.leftFragment.refreshBrushViews();
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.dismiss();
                }
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                if (this.activity.fileHeader != null) {
                    this.activity.fileHeader.setCanvasWidth(this.activity.canvasWidth);
                    this.activity.fileHeader.setCanvasHeight(this.activity.canvasHeight);
                    this.activity.fileHeader.setTextureWidth(this.activity.textureWidth);
                    this.activity.fileHeader.setTextureHeight(this.activity.textureHeight);
                    this.activity.fileHeader.setTextureName(this.activity.textureName);
                    this.activity.fileHeader.setRotateMode(this.activity.rotateMode);
                }
                if (!(this.activity.textureName == null || this.activity.textureName.equals(""))) {
                    this.activity.physicsEngine.SetPaper(this.activity.textureName, this.activity.textureWidth, this.activity.textureHeight);
                }
                if (this.activity.rotateMode != 0) {
                    this.activity.physicsEngine.onSetRotate(this.activity.rotateMode);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
