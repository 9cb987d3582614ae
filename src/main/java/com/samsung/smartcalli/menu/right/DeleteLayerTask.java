/*
 * Removes one entry from the shared layer list after a delete and notifies the adapter. It then
 * selects the entry at the previous index, or index 0.
 */
package com.samsung.smartcalli.menu.right;

import android.os.AsyncTask;

/**
 * 删除图层任务：移除指定索引的图层项并选中其上一个图层。
 */
public class DeleteLayerTask extends AsyncTask<Integer, Void, Boolean> {
    final LayerManager manager;
    int layerIndex;

    public DeleteLayerTask(LayerManager manager) {
        this.manager = manager;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        this.layerIndex = params[0];
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // A negative index leaves the list untouched.
        if (this.layerIndex >= 0) {
            manager.layers.remove(this.layerIndex);
            manager.layerPanel.notifyItemRemoved(this.layerIndex);
            // Example: deleting index 3 selects 2; deleting index 0 gives -1, which the clamp
            // turns into 0.
            int selected = layerIndex - 1;
            if (selected < 0) {
                selected = 0;
            }
            manager.refreshLayer(selected);
        }
    }
}
