/*
 * Removes the merged-away entry from the shared layer list on the main thread and selects the
 * index it held. After the removal, the following entry occupies that index. The background step
 * does nothing.
 */
package com.samsung.smartcalli.menu.right;

import android.os.AsyncTask;
import android.util.Log;

/**
 * 合并图层任务：移除被合并的图层项并刷新选中图层。
 */
public class MergeLayerTask extends AsyncTask<Void, Void, Boolean> {
    final LayerManager manager;
    int layerIndex;
    int targetIndex;

    public MergeLayerTask(LayerManager manager, int layerIndex, int targetIndex) {
        this.manager = manager;
        this.layerIndex = layerIndex;
        this.targetIndex = targetIndex;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Example: removing index 1 of four shifts entries 2 and 3 down, so the old entry 2 is
        // selected at index 1.
        manager.layers.remove(layerIndex);
        Log.d("wenming", "Merge:delete layer " + layerIndex);
        manager.layerPanel.notifyItemRemoved(layerIndex);
        manager.refreshLayer(layerIndex);
    }
}
