package com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Attach-sheet page whose drags resize the sheet through its AttachSheetBehavior. Subclasses build
 * their view in createContentView; the behavior's changes go to applyExpanded and to a parent
 * fragment that is an ExpansionListener.
 */
public abstract class ExpandableFragment extends Fragment {
    private final AttachSheetBehavior resizeHelper = new AttachSheetBehavior();
    private int containerId;

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * The content is wrapped in a layout that hands the touches to the behavior first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = createContentView(inflater, container, savedInstanceState);
        resizeHelper.setCallback(new ExpansionSheetCallback(this));
        resizeHelper.attachActivity(getActivity());
        resizeHelper.setContentView(content);
        return new SheetTouchLayout(getContext(), resizeHelper, content);
    }

    public AttachSheetBehavior getResizeHelper() {
        return resizeHelper;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setHeightRange(int containerViewId, int minHeight, int maxHeight) {
        resizeHelper.setBounds(containerViewId, minHeight, maxHeight);
    }

    public void setExpansionMode(int mode) {
        resizeHelper.setExpansionMode(mode);
        if (getExpansionListener() != null) {
            getExpansionListener().onModeChangedCallback(this, mode);
        }
    }

    public void setExpanded(boolean expanded) {
        resizeHelper.setExpanded(expanded);
    }

    public boolean isExpanded() {
        return resizeHelper.isExpanded();
    }

    /**
     * Called when the sheet has settled expanded or collapsed.
     */
    protected void applyExpanded(boolean expanded) {
    }

    ExpansionListener getExpansionListener() {
        return getParentFragment() instanceof ExpansionListener ? (ExpansionListener) getParentFragment() : null;
    }
}
