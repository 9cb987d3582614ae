package com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior;

public interface SheetCallback {

    /**
     * Triggered each time the filled percentage of the sheet changes
     * @param percentage progress of the sheet
     */
    void onProgress(int percentage);

    /**
     * On sheet hidden, removed or any offset change.
     * @param offset the sheet's collapsed or expanded height minus the fixed height
     */
    void onOffsetChange(int offset);
    
    /**
     * Will get called when the sheet has finished moving to a state
     * @param expanded is the sheet expanded, if the sheet is hidden or removed it's would be false
     */
    void onExpandedChange(boolean expanded);
    
    /**
     * Called after the sheet is hidden or removed while attached.
     */
    void onLayoutChanged();

    /**
     * Called when the sheet leaves a settled state and starts sliding
     * @param upward true when sliding towards the expanded state
     */
    void onSettled(boolean upward);
}
