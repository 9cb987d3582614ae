package com.samsung.smartcalli.utility.touch;

/**
 * The adapter side of a drag: ItemTouchCallback reports each step of a move here.
 */
public interface ItemTouchAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
