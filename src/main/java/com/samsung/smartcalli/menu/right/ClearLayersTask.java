/*
 * Finishes a layer reorder on the main thread. The background step does nothing, and onPostExecute
 * selects the target layer and then empties the reorder range list.
 */
package com.samsung.smartcalli.menu.right;

import android.os.AsyncTask;

import java.util.List;

/**
 * 图层重排完成任务：刷新选中图层并清空更新列表。
 */
public class ClearLayersTask extends AsyncTask<Void, Void, Boolean> {
    final LayerManager manager;
    List layers;
    int layerIndex;

    public ClearLayersTask(LayerManager manager, int layerIndex, List layers) {
        this.manager = manager;
        this.layerIndex = layerIndex;
        this.layers = layers;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        manager.refreshLayer(layerIndex);
        // The list is cleared in place, so the caller's list object is emptied too.
        layers.clear();
    }
}
