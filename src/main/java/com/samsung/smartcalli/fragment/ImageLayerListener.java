package com.samsung.smartcalli.fragment;

/***
 * A customized interface to listen to buttons pressed event on image layer.
 */
public interface ImageLayerListener {
    /**
     * Called on done; both callbacks run only if a listener is set.
     */
    public void onDone();
    public void onCancel();
}
