/*
 * Adds a layer when the add control is released: action 1 is MotionEvent.ACTION_UP, and other
 * actions are consumed without effect. At the engine's maximum layer count a short toast shows the
 * limit. Otherwise a new visible entry goes to list index 0 and is selected.
 */
package com.samsung.smartcalli.menu.right;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.LayerBean;

import framework.jni.PhysicsEngineJNI;

/** 图层面板触摸监听封装类。*/
class LayerTouchListener implements View.OnTouchListener {
    final Rightmenu menu;

    LayerTouchListener(Rightmenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 1:
                menu.imageLoader.insertLog2("ACAL", null, -1L);
                if (this.menu.layers.size() >= PhysicsEngineJNI.getInstance().getMaxLayerNumber()) {
                    Toast.makeText(this.menu.context, this.menu.context.getString(R.string.layer_is_full_body) + "(" + PhysicsEngineJNI.getInstance().getMaxLayerNumber() + ").", 0).show();
                } else {
                    // The engine is given the old count as its index, while the list entry is
                    // inserted at the top.
                    menu.engineMethod.addItemInLayerList(this.menu.layers.size());
                    LayerBean lb = new LayerBean(true, false, this.menu.context);
                    this.menu.layers.add(0, lb);
                    this.menu.layerRecyclerView.scrollToPosition(0);
                    this.menu.layerAdapter.notifyItemInserted(0);
                    this.menu.selectLayer(0);
                    this.menu.updateAddButtonState(false);
                    // The add button stays disabled until message 294 arrives. Removing any
                    // pending 294 first means repeated adds restart the 700 ms wait.
                    this.menu.handler.removeMessages(294);
                    this.menu.handler.sendEmptyMessageDelayed(294, 700);
                }
                break;
        }
        // Returning true consumes every touch event on this view.
        return true;
    }
}
