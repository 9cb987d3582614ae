/*
 * Action that tells the physics engine the current screen name together with the renderer's
 * surface width and height, then raises a flag for whoever queued it.
 */
package com.samsung.smartcalli.project;

import com.samsung.smartcalli.surfaceview.Action;
import com.samsung.smartcalli.surfaceview.CanvasRenderer;

import framework.jni.PhysicsEngineJNI;

class ScreenUpdateTask implements Action {
    final ProjectSaver provider;
    final String screenName;
    public boolean updated;

    ScreenUpdateTask(ProjectSaver provider, String screenName) {
        this.provider = provider;
        this.screenName = screenName;
        this.updated = false;
    }

    @Override
    public void invoke() {
        int width = CanvasRenderer.getSurfaceWidth();
        int height = CanvasRenderer.getSurfaceHeight();
        PhysicsEngineJNI engine = PhysicsEngineJNI.getInstance();
        engine.onUpdateCurrentScreen(width, height, screenName);
        // Set only after the engine call returns, so a true value means the update has already
        // been applied.
        this.updated = true;
    }
}
