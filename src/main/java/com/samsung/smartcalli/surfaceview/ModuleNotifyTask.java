/*
 * Render-queue action that calls onRender, in order, on each module registered in the renderer's
 * constructor; it reaches the renderer through the MenuRefreshTask that queued it.
 */
package com.samsung.smartcalli.surfaceview;

import java.util.Iterator;

class ModuleNotifyTask implements Action {

    final MenuRefreshTask menuTask;

    ModuleNotifyTask(MenuRefreshTask menuTask) {
        this.menuTask = menuTask;
    }

    @Override
    public void invoke() {
        Iterator iterator = menuTask.renderer.modules.iterator();
        while (iterator.hasNext()) {
            RenderCallback callback = (RenderCallback) iterator.next();
            callback.onRender(menuTask.renderer);
        }
    }
}
