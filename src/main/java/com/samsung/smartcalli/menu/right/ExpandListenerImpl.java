/*
 * Receives expand-state changes from the attach sheet and only writes the new state to the log,
 * changing nothing in the menu.
 */
package com.samsung.smartcalli.menu.right;

import android.util.Log;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.ExpandCallback;

/** 可折叠面板监听封装类。*/
class ExpandListenerImpl implements ExpandCallback {
    final Rightmenu menu;

    ExpandListenerImpl(Rightmenu menu) {
        this.menu = menu;
    }

    @Override
    public void onExpandStateChanged(boolean z) {
        Log.d("RightMenu", "onExpand, AttachSheet - isExpanded : " + z);
    }
}
