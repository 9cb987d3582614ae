/*
 * Forwards GLSurfaceView callbacks to a BaseGLView and runs queued work on the GL thread.
 * queueRunnables wraps a pair of runnables in a ChainedTask, adds it to a shared pending list and
 * requests a render. Each frame first drains that list, which runs the first runnables. It then
 * draws the view, and after drawing it runs the follow-up tasks that carry the second runnables,
 * for a bounded number of rounds.
 */
package com.samsung.smartcalli.surfaceview;

import android.opengl.GLSurfaceView;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GlRenderer implements GLSurfaceView.Renderer {
    
    final BaseGLView view;

    /**
     * This list is shared between the queueing thread and the GL thread. Every access locks on the
     * list itself.
     */
    private final List pendingTasks;

    GlRenderer(BaseGLView theView) {
        view = theView;
        pendingTasks = new LinkedList();
    }

    final void queueRunnables(Runnable first, Runnable second) {
        // A call with both runnables null queues nothing.
        if (first != null || second != null) {
            enqueue(new ChainedTask(this, first, second));
        }
    }

    private void enqueue(Copyable copyable) {
        // Tasks queued while the view is not VISIBLE are dropped, not kept for later.
        if (copyable != null && view.getVisibility() == View.VISIBLE) {
            synchronized (pendingTasks) {
                pendingTasks.add(copyable);
                view.requestRender();
            }
        }
    }

    // runs every task in the list and returns the follow-up tasks they produce
    private List drainTasks(List copyables) {
        List out = new LinkedList();
        while (true) {
            Copyable copyable = null;
            // The lock is held only while one task is removed, so tasks run unlocked. Tasks added
            // during a drain are picked up in the same pass.
            synchronized (copyables) {
                int n = copyables.size();
                if (n > 0) {
                    copyable = (Copyable) copyables.remove(0);
                } else {
                    return out;
                }
            }
            if (copyable != null) {
                copyable = copyable.copy();
                if (copyable != null) {
                    out.add(copyable);
                }
            }
        }
    }

    public void onDrawFrame(GL10 gl) {
        List copyables = null;
        // While a redraw is pending, queued tasks stay in the list for a later frame. copyables
        // then stays null, so no follow-up round runs.
        if (!view.redrawPending) {
            copyables = drainTasks(pendingTasks);
        }
        view.onDrawFrame(gl);
        int i = 0;
        while (copyables != null) {
            int n = copyables.size();
            if (n > 0) {
                // If follow-ups keep producing more, the rounds for i equal to 0 through 9 run.
                // Whatever is left after that is discarded, not requeued.
                if (i++ < 10) { // at most 10 rounds of follow-up tasks
                    copyables = drainTasks(copyables);
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    public void onSurfaceChanged(GL10 gl, int w, int h) {
        // The size is stored on the view before the view is notified.
        view.width = w;
        view.height = h;
        view.onSurfaceChanged(w, h);
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        view.onSurfaceCreated();
    }
    
}
