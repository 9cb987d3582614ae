/*
 * Reloads layer thumbnails and pushes each list entry's state back into the engine, then tells the
 * engine and the activity that the update is done. compute does the work and returns true, and
 * onResult passes that to onLayerUpdateDone. That method finishes project setup unless
 * skipProjectInit is set, refreshes the adapter and closes the menu's progress dialog.
 */
package com.samsung.smartcalli.menu.right;

import android.os.Message;
import android.util.Log;

import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.menu.right.multialyer.LayerBean;
import com.samsung.smartcalli.surfaceview.AsyncAction;

import framework.jni.PhysicsEngineJNI;

/**
 * 图层更新异步任务。
 */
class LayerUpdateTask extends AsyncAction {
    final Rightmenu menu;
    final boolean skipProjectInit;

    LayerUpdateTask(Rightmenu menu, boolean z) {
        this.menu = menu;
        this.skipProjectInit = z;
    }

    @Override
    public void onResult(Object obj) {
        onLayerUpdateDone((Boolean) obj);
    }

    @Override
    public Object compute() {
        return updateLayerThumbnails();
    }

    /** 更新缩略图。*/
    public Boolean updateLayerThumbnails() {
        Log.d("RightMenu", "updateInUIThread update the layer thumbnail and focus ");
        this.menu.updateLayerThumbnails();
        // Other code that synchronizes on the same list cannot change it while this loop runs.
        synchronized (this.menu.layers) {
            int i = 0;
            while (i < this.menu.layers.size()) {
                if (((LayerBean) this.menu.layers.get(i)).isLocked()) {
                    // Each locked entry is selected in index order, and every index gets its
                    // stored opacity and a setVisibility call.
                    this.menu.engineMethod.selectLayer(i);
                }
                this.menu.engineMethod.setLayerAlpha(i, ((LayerBean) this.menu.layers.get(i)).getOpacity());
                this.menu.engineMethod.setVisibility(i);
                i++;
            }
        }
        PhysicsEngineJNI.getInstance().finishUpdateLayers();
        Message obtainMessage = ((DrawActivity) this.menu.context).getMainHandler().obtainMessage();
        // Message 310 is sent to the activity's main handler only after finishUpdateLayers.
        obtainMessage.what = 310;
        ((DrawActivity) this.menu.context).getMainHandler().sendMessage(obtainMessage);
        return true;
    }

    /** 更新完成回调。*/
    public void onLayerUpdateDone(Boolean bool) {
        Log.d("RightMenu", "updateInUIThread the layer update success");
        if (!this.skipProjectInit) {
            PhysicsEngineJNI.getInstance().onProjectInitFinished();
        }
        this.menu.layerAdapter.notifyDataSetChanged();
        if (this.menu.progressDialog != null) {
            this.menu.progressDialog.dismiss();
        }
    }
}
