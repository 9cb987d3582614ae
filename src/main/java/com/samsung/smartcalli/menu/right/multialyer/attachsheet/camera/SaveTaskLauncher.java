/*
 * Posted to the main handler by a CROP_AND_CALLBACK task; when run, it starts a SAVE task on
 * CameraControl.backgroundExecutor with that task's savedBitmap and the rotation it was given.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

class SaveTaskLauncher implements Runnable {
    final ImageSaveTask owner;
    final int position;

    SaveTaskLauncher(ImageSaveTask owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void run() {
        (new ImageSaveTask(owner.cameraControl, new SaveCallback(this))).executeOnExecutor(CameraControl.backgroundExecutor, new OperationTask[]{new OperationTask(OperationMode.SAVE, owner.savedBitmap, this.position)});
    }
}
