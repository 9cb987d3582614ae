/*
 * Carries out the layer popup menu actions, each of which dismisses the popup first. Engine
 * changes are made at once, while delete and merge leave the list removal to LayerManager's tasks,
 * so the adapter updates after this callback returns. Merge-all and duplicate edit the list
 * directly, and clear also queues an undo snapshot on the renderer.
 */
package com.samsung.smartcalli.menu.right;

import android.util.Log;

import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.menu.right.multialyer.LayerBean;
import com.samsung.smartcalli.menu.right.multialyer.popup.LayerMenuListener;
import com.samsung.smartcalli.surfaceview.CanvasRenderer;

/** 图层菜单回调封装类。*/
class LayerMenuCallbackImpl implements LayerMenuListener {
    final Rightmenu menu;

    LayerMenuCallbackImpl(Rightmenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDelete(int position) {
        this.menu.popupWindow.dismiss();
        Log.d("wangyuxin", "position: " + position);
        // With exactly two entries, or for the last entry, nothing is deleted; only the popup
        // closes.
        if (this.menu.layers.size() != 2) {
            if (position == this.menu.layers.size() - 1) {
                Log.d("wangyuxin", "delete photo layer.");
                return;
            }
            int i = position == 0 ? 0 : position;
            this.menu.engineMethod.deleteLayer(position);
            this.menu.engineMethod.selectLayer(i);
            // The engine drops and reselects the layer now, DeleteLayerTask removes the list entry
            // later, and the add button is re-enabled for the freed slot.
            this.menu.dragHelper.deleteLayerAsync(position);
            this.menu.setAddButtonEnabled(true);
        }
    }

    @Override
    public void onMerge(int position) {
        this.menu.popupWindow.dismiss();
        // Example with four entries and position 1: the engine merges layer 1 into 2, and entry 2
        // is made opaque and visible now. MergeLayerTask later removes entry 1, so that entry
        // moves to index 1 and is selected.
        if (this.menu.layers.size() > 2) {
            Log.d("RightMenu", "position = " + position);
            this.menu.engineMethod.mergeToNextLayers(position, position + 1);
            this.menu.dragHelper.mergeLayerAsync(position, position);
            ((LayerBean) this.menu.layers.get(position + 1)).setOpacity(1.0f);
            ((LayerBean) this.menu.layers.get(position + 1)).setVisible(true);
            this.menu.engineMethod.setVisibility(position + 1);
            this.menu.engineMethod.setLayerAlpha(position + 1, 1.0f);
        }
        // This runs even when the merge was skipped for two or fewer entries.
        this.menu.setAddButtonEnabled(true);
    }

    @Override
    public void onMergeAll(int position) {
        this.menu.popupWindow.dismiss();
        int count = this.menu.layers.size();
        Log.d("RightMenu", "call engine: mergeAll.position=" + position + ",size=" + count);
        // 只保留最后两个图层项
        for (int i = count - 3; i >= 0; i--) {
            // Removing from the highest index down keeps the lower indices stable. With five
            // entries, indices 2, 1 and 0 go, leaving the former 3 and 4 as 0 and 1; fewer than
            // three entries removes nothing.
            this.menu.layers.remove(i);
        }
        this.menu.layerAdapter.notifyDataSetChanged();
        this.menu.engineMethod.mergeAllLayers(position);
        ((LayerBean) this.menu.layers.get(0)).setOpacity(1.0f);
        ((LayerBean) this.menu.layers.get(0)).setVisible(true);
        this.menu.selectLayer(0);
        this.menu.engineMethod.setVisibility(0);
        this.menu.engineMethod.setLayerAlpha(0, 1.0f);
        this.menu.refreshAddButtonState();
    }

    @Override
    public void onDuplicate(int position) {
        Log.d("RightMenu", "call engine: duplicate.position=" + position);
        this.menu.popupWindow.dismiss();
        this.menu.engineMethod.duplicateLayer(position);
        LayerBean src = (LayerBean) this.menu.layers.get(position);
        // The copy takes the source's visibility and opacity and is inserted at the source's
        // index, which pushes the source to position + 1. The copy is then selected.
        LayerBean lb = new LayerBean(src.isVisible(), false, src.getOpacity(), this.menu.context);
        this.menu.layers.add(position, lb);
        this.menu.layerAdapter.notifyItemInserted(position);
        this.menu.selectLayer(position);
        this.menu.refreshAddButtonState();
    }

    @Override
    public void onClear(int position) {
        this.menu.popupWindow.dismiss();
        this.menu.engineMethod.clearLayer(position);
        CanvasRenderer renderer = this.menu.engine.getRenderer();
        if (renderer != null) {
            // The snapshot runs when the renderer processes its task queue, after the engine
            // clear; with no renderer nothing is queued.
            renderer.queueRenderTask(new RendererDeleteTask(this, renderer));
        }
    }

    @Override
    public void onInsert(int position) {
        this.menu.popupWindow.dismiss();
        this.menu.showBgSettingPopupMenu();
    }

    @Override
    public void onEdit(int position) {
        this.menu.popupWindow.dismiss();
        ((DrawActivity) this.menu.context).enterImageEditWithPath(4, null);
    }

    @Override
    public void onChange(int position) {
        this.menu.popupWindow.dismiss();
        if (this.menu.checkPermissions()) {
            this.menu.attachSheet.addAttachSheet(this.menu.attachmentHeight, null);
        }
    }

    @Override
    public void onPhotoLayerDelete(int position) {
        this.menu.popupWindow.dismiss();
        this.menu.showDeleteDialog(position);
        this.menu.backToPreFocus();
    }
}
