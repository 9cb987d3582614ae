/*
 * Watches the container's layout passes to measure the sheet's real ends. The expanded height
 * comes from the parent's inner height capped by maxHeight, and the collapsed height from
 * minHeight or the layout codes, capped by the expanded one. When either end changes, it reports
 * the offset, stores the heights, resizes the content and container and calls settle; every pass
 * ends with snapToNearest. It unregisters itself once detached or when the window is not visible.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    final AttachSheetBehavior owner;

    LayoutWatcher(AttachSheetBehavior owner){
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Captured on the first visible pass, so that removal goes through it; otherwise the
        // container's current observer is used only while it is alive.
        if(owner.observer == null && owner.container.getWindowVisibility() == View.VISIBLE){
            owner.observer = owner.container.getViewTreeObserver();
        }
        if(!owner.attached || owner.container.getWindowVisibility() == View.GONE || owner.container.getWindowVisibility() == View.INVISIBLE) {
            if(owner.observer != null)
                owner.observer.removeOnGlobalLayoutListener(this);
            else if(owner.container.getViewTreeObserver().isAlive())
                owner.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // Clearing the reference lets a later setupContainer register a new watcher.
            owner.layoutWatcher = null;
            owner.observer = null;
            return;
        }

        if(owner.state == AttachSheetBehavior.STATE_REMOVED)
            return;

        int expanded = ((ViewGroup)owner.container.getParent()).getMeasuredHeight()
                - ((ViewGroup)owner.container.getParent()).getPaddingTop()
                - ((ViewGroup)owner.container.getParent()).getPaddingBottom();

        // Example: inner height 1000 and maxHeight 700 give expanded 700 and bottomOffset 300; a
        // maxHeight above 1000 keeps 1000 and an offset of 0.
        if(owner.maxHeight != ViewGroup.LayoutParams.MATCH_PARENT){
                // offset bottom off the display
                owner.bottomOffset = expanded - owner.maxHeight;
                if (owner.bottomOffset < 0)
                    owner.bottomOffset = 0;

            expanded = Math.min(owner.maxHeight, expanded);
        }

        int collapsed;
        // collapsedHeight holds a layout code only before the first measurement or after setBounds
        // changes minHeight. Afterwards the default branch applies, taking minHeight when it is a
        // real size and otherwise keeping the measured value.
        switch (owner.collapsedHeight){
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                collapsed = expanded;
                break;
            case ViewGroup.LayoutParams.MATCH_PARENT:

                collapsed = owner.container.getMeasuredHeight();
                break;
            default:
                // any set value
                if(owner.minHeight >= 0)
                    collapsed = owner.minHeight;
                else
                    collapsed = owner.collapsedHeight;
                break;
        }
        if(collapsed > expanded)
            collapsed = expanded;

        if(collapsed != owner.collapsedHeight || expanded != owner.expandedHeight) {
            owner.computeDirection();
            if(owner.callback != null ){
                // These comparisons still see the old heights, which are stored only afterwards; a
                // collapsed height of 0 is reported as the expanded offset.
                if(owner.state == AttachSheetBehavior.STATE_COLLAPSED && (owner.collapsedHeight != collapsed || collapsed == 0)) {
                    // the collapsed height has changed, notify about the new state of affairs
                    if(collapsed == 0)
                        owner.callback.onOffsetChange(expanded - owner.fixedHeight);
                    else
                        owner.callback.onOffsetChange(collapsed - owner.fixedHeight);
                } else if(owner.state == AttachSheetBehavior.STATE_EXPANDED && owner.expandedHeight != expanded) {
                    owner.callback.onOffsetChange(expanded - owner.fixedHeight);
                } else if(owner.dragging && owner.expandedHeight != expanded){
                    // Example: dragging from startHeight 400 while the expanded end grows from 600
                    // to 700 moves startHeight to 500, keeping the same distance below the
                    // expanded end.
                    owner.startHeight += expanded - owner.expandedHeight;
                    owner.lastHeight = owner.startHeight;
                    owner.callback.onOffsetChange(expanded - owner.fixedHeight);
                }
            }

            owner.collapsedHeight = collapsed;
            owner.expandedHeight = expanded;

            if(owner.expansionMode == AttachSheetBehavior.MODE_UNKNOWN){
                if(owner.collapsedHeight == 0)
                    owner.expansionMode = AttachSheetBehavior.MODE_FIXED;
                else
                    owner.expansionMode = AttachSheetBehavior.MODE_DYNAMIC;
            }

            if(owner.expansionMode == AttachSheetBehavior.MODE_FIXED && owner.contentView.getLayoutParams().height != owner.expandedHeight){
                owner.contentView.getLayoutParams().height = owner.expandedHeight;
                owner.contentView.requestLayout();
            }

            // A settled sheet is resized to its new end directly, and settle then applies any
            // direction computed above.
            if(owner.state == AttachSheetBehavior.STATE_EXPANDED && owner.container.getLayoutParams().height != owner.expandedHeight){
                owner.container.getLayoutParams().height = owner.expandedHeight;
                owner.container.requestLayout();
            } else if(owner.state == AttachSheetBehavior.STATE_COLLAPSED && owner.container.getLayoutParams().height != owner.collapsedHeight){
                owner.container.getLayoutParams().height = owner.collapsedHeight;
                owner.container.requestLayout();
            }
            owner.settle();
        }

        // Runs on every pass, even when nothing changed, to correct a state that disagrees with
        // the layout height.
        owner.snapToNearest();
    }
}
