/*
 * Holds the shared layer list and adapter that three AsyncTasks use for delete, merge and reorder.
 * Each task does nothing in the background, so its list edits run in onPostExecute on the main
 * thread after the calling UI callback returns. Each task ends by selecting a layer through the
 * menu.
 */
package com.samsung.smartcalli.menu.right;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.samsung.smartcalli.menu.right.multialyer.LayerListAdapter;

import framework.jni.PhysicsMethod;

import java.util.List;

/**
 * 图层管理器：通过异步任务在删除、合并与重排图层后刷新图层列表。
 */
public class LayerManager {

    private Context context;
    private RecyclerView recyclerView;
    private PhysicsMethod physics;
    LayerListAdapter layerPanel;
    private Rightmenu menu;
    List layers;

    public LayerManager(Context context, RecyclerView recyclerView, LayerListAdapter adapter,
            List layers, PhysicsMethod physics, Rightmenu menu) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.layerPanel = adapter;
        this.layers = layers;
        this.physics = physics;
        this.menu = menu;
    }

    public void clearLayersAsync(int layerIndex, List updateList) {
        new ClearLayersTask(this, layerIndex, updateList).execute();
    }

    public void deleteLayerAsync(int layerIndex) {
        new DeleteLayerTask(this).execute(layerIndex);
    }

    public void mergeLayerAsync(int layerToMerge, int layerToFill) {
        new MergeLayerTask(this, layerToMerge, layerToFill).execute();
    }

    /**
     * The tasks call this only after changing the list, so the index refers to the list as it is
     * after the change.
     */
    final void refreshLayer(int layerIndex) {
        menu.selectLayer(layerIndex);
    }

}
