package com.samsung.smartcalli.project;

import com.samsung.smartcalli.surfaceview.Action;

/**
 * Worker task for
 * {@link ProjectSaver#getLayerSnapshot(int)}.
 */
public class ColorDataFetchTask implements Action {
    final ProjectSaver provider;
    /**
     * Stays null until invoke has run, so callers must check for null before reading it.
     */
    public ColorDataResult result;

    private int colorIndex;
    /**
     * Constructor.
     *
     * @param provider
     *            Source of the color data snapshot.
     * @param index
     *            Index passed to the snapshot call.
     */
    public ColorDataFetchTask(ProjectSaver provider, int index) {
        this.provider = provider;
        this.result = null;
        this.colorIndex = index;
    }

    @Override
    public void invoke() {
        // Runs on whichever thread invokes the action, which Action documents as the OpenGL ES
        // thread.
        this.result = provider.getLayerSnapshot(colorIndex);
    }
}
