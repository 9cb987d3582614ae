/*
 * Receives the attach sheet's expanded state, relayed by InsertImageHandler.onExpandChanged.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

public interface ExpandCallback {
    void onExpandStateChanged(boolean isExpanded);
}
