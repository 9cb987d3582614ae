/*
 * Callbacks from the attach sheet to its owner; InsertImageHandler implements them to relay
 * height, expansion, tab state and hide requests.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

public interface AttachSheetListener {
    void onShowAttachSheet(int height);

    void onExpandChanged(boolean expanded);

    void onTabStateChanged(int category, int state);

    void onHideRequested();

    void onAttachSheetMoved(int offset);
}
