package com.samsung.smartcalli.menu.right.multialyer;

/**
 * One step of a drag: the row went from one list position to the next.
 */
public class LayerRange {
    private final int fromPosition;
    private final int toPosition;

    public LayerRange(int fromPosition, int toPosition) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    public int getFromPosition() {
        return fromPosition;
    }

    public int getToPosition() {
        return toPosition;
    }
}
