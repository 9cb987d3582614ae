/*
 * The Runnable handed to focusAt on a tap; running it reports onFocusFinished to the view's host.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

class FocusCompleteRunnable implements Runnable
{
    final CameraTextureView owner;

    FocusCompleteRunnable(CameraTextureView view)
    {
        owner = view;
    }

    @Override
    public void run()
    {
        owner.callback.onFocusFinished();
    }
}
