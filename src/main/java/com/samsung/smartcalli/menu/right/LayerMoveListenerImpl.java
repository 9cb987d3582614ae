/*
 * Turns a drag reorder into one engine move from the first range's start to the last range's end.
 * Example: ranges 3→2 and 2→1 give moveLayer(3, 1), after which entry 1 is selected and the list
 * is cleared. It expects at least one range.
 */
package com.samsung.smartcalli.menu.right;

import com.samsung.smartcalli.menu.right.multialyer.LayerRange;
import com.samsung.smartcalli.menu.right.multialyer.ReorderListener;

import java.util.List;

/** 图层重排监听封装类。*/
class LayerMoveListenerImpl implements ReorderListener {
    final Rightmenu menu;

    LayerMoveListenerImpl(Rightmenu menu) {
        this.menu = menu;
    }

    @Override
    public void onReorder(List updateList) {
        int targetPos = ((LayerRange) updateList.get(0)).getFromPosition();
        int endPos = ((LayerRange) updateList.get(updateList.size() - 1)).getToPosition();
        this.menu.engineMethod.moveLayer(targetPos, endPos);
        this.menu.dragHelper.clearLayersAsync(endPos, updateList);
    }
}
