/*
 * Hands a page behavior's expanded changes to the page's applyExpanded, and also to the parent
 * fragment when it is an ExpansionListener. A layout change is reported as onExpansionDone.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior;

/**
 * Passes a page behavior's settled states to the page and to its ExpansionListener.
 */
class ExpansionSheetCallback implements SheetCallback {
    final ExpandableFragment fragment;

    ExpansionSheetCallback(ExpandableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(int percentage) {
    }

    @Override
    public void onOffsetChange(int offset) {
    }

    @Override
    public void onExpandedChange(boolean expanded) {
        // The page is told first, so its own state is set before the listener reacts. The listener
        // is looked up again on each call rather than stored.
        fragment.applyExpanded(expanded);
        ExpansionListener listener = fragment.getExpansionListener();
        if (listener != null) {
            listener.onExpansionChanged(fragment, expanded);
            listener.onDragStateChanged(fragment, expanded);
        }
    }

    @Override
    public void onLayoutChanged() {
        ExpansionListener listener = fragment.getExpansionListener();
        if (listener != null) {
            listener.onExpansionDone(fragment);
        }
    }

    @Override
    public void onSettled(boolean upward) {
    }
}
