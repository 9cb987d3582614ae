/*
 * Receives the adapter's accumulated LayerRange moves once a drag ends after at least one swap.
 */
package com.samsung.smartcalli.menu.right.multialyer;

import java.util.List;

public interface ReorderListener {
    void onReorder(List pendingMoves);
}
