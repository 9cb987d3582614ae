/*
 * Refreshes the right menu's layer thumbnails when posted by LayerUpdateTimerTask, and reaches the
 * renderer's fields through that timer task. With a right menu present it sets layerUpdateMode to
 * 1, refreshes every layer thumbnail, reports the update finished with finishUpdateLayers, and
 * sends message 293 to the right menu's handler. Without a right menu it does nothing.
 */
package com.samsung.smartcalli.surfaceview;

import android.os.Message;
import android.util.Log;

import com.samsung.smartcalli.activity.DrawActivity;

import framework.jni.PhysicsEngineJNI;

class LayerUpdateTask implements Action {

    final LayerUpdateTimerTask timerTask;

    LayerUpdateTask(LayerUpdateTimerTask timerTask) {
        this.timerTask = timerTask;
    }
    
    @Override
    public void invoke() {
        // The right menu is read again on each run, so the renderer's field follows the activity.
        timerTask.renderer.rightMenu = ((DrawActivity) timerTask.renderer.context).getRightMenu();
        if (timerTask.renderer.rightMenu != null) {
            timerTask.renderer.layerUpdateMode  = 1;
            if (timerTask.renderer.layerUpdateMode == 0) {
                Log.d("SCRenderer", "update the selected layer.");
                timerTask.renderer.rightMenu.updateThumbnail(timerTask.renderer.rightMenu.getFocus()); 
                PhysicsEngineJNI.getInstance().finishUpdateLayers();
                Message msg = new Message();
                msg.what = 292;
                msg.obj = timerTask.renderer.rightMenu.getFocus();
                timerTask.renderer.rightMenu.handler.sendMessage(msg);
            } else {
                Log.d("SCRenderer", "update all layers.");
                timerTask.renderer.rightMenu.updateLayerThumbnails();
                PhysicsEngineJNI.getInstance().finishUpdateLayers();
                Message msg = new Message();
                msg.what = 293;
                timerTask.renderer.rightMenu.handler.sendMessage(msg);
            }
        }
    }
}
