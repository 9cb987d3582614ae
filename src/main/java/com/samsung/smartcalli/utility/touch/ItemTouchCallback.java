/*
 * Tells ItemTouchHelper which rows may move and passes its events on. Drag steps go to the
 * adapter's onItemMove and swipes go to onItemDismiss. The start and end of a drag go to the
 * holder when it is an ItemTouchHolder. The constructor flags switch long-press dragging and
 * swiping on or off.
 */
package com.samsung.smartcalli.utility.touch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drags rows up and down and hands each step to the adapter. Rows of view type 1 (the photo
 * layer, always the last row) are neither dragged nor dropped onto.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchAdapter adapter;
    private final boolean longPressDragEnabled;
    private final boolean swipeEnabled;

    public ItemTouchCallback(ItemTouchAdapter adapter, boolean longPressDragEnabled, boolean swipeEnabled) {
        this.adapter = adapter;
        this.longPressDragEnabled = longPressDragEnabled;
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() == 1) {
            // With no movement flags, the helper never starts a drag on this row.
            return 0;
        }
        // Only vertical drags are allowed. The swipe flags are 0, so no row can be swiped
        // sideways.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (target.getItemViewType() == 1) {
            // Refusing a type 1 target stops a dragged row from taking that row's position.
            return false;
        }
        // Each accepted step passes the dragged row's adapter position and the target's. For
        // example, dragging row 2 onto row 3 calls onItemMove(2, 3).
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHolder) {
            ((ItemTouchHolder) viewHolder).onItemSelected();
        }
        // The holder is told before the superclass handles the new state. The idle state is
        // skipped, since the helper passes no holder then.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs once the drag or swipe animation is over. The superclass resets the view first, and
        // then the holder's onItemClear runs.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHolder) {
            ((ItemTouchHolder) viewHolder).onItemClear();
        }
    }
}
