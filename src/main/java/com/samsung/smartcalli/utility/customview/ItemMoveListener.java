/*
 * Callback reporting that an item moved from one adapter position to another.
 */
package com.samsung.smartcalli.utility.customview;

public interface ItemMoveListener {
    void onItemMoved(int fromPosition, int toPosition);
}
