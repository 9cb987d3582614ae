package com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior;

/**
 * Implemented by the fragment that hosts ExpandableFragment pages; the pages report their
 * behavior's changes to it.
 */
public interface ExpansionListener {
    void onExpansionChanged(Object sheet, boolean expanded);

    void onModeChangedCallback(Object sheet, int mode);

    void onDragStateChanged(Object sheet, boolean isDragging);

    /**
     * The sheet was hidden by a fling or drag.
     */
    void onExpansionDone(Object sheet);
}
