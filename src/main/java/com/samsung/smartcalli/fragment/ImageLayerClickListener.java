/*
 * Dispatches clicks from ImageLayerFragment's buttons by view id. The two fit buttons call the
 * physics engine singleton, and cancel and done forward to the fragment's listener; any other id
 * is only logged.
 */
package com.samsung.smartcalli.fragment;

import android.util.Log;
import android.view.View;

import com.samsung.smartcalli.R;

import framework.jni.PhysicsEngineJNI;

class ImageLayerClickListener implements View.OnClickListener {
    final ImageLayerFragment owner;

    ImageLayerClickListener(ImageLayerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        PhysicsEngineJNI physicsEngine;
        Log.d("FragmentImageLayer", "id is " + id);
        switch (id) {
        case R.id.id_fitx:
            Log.d("FragmentImageLayer", "id_fitx button clicked.");
            physicsEngine = PhysicsEngineJNI.getInstance();
            // The fit-x and fit-y branches pass the same first argument and swap the two boolean
            // flags.
            physicsEngine.onFitImageSizetoCanvas(0, true, false);
            break;
        case R.id.id_fity:
            Log.d("FragmentImageLayer", "id_fity button clicked.");
            physicsEngine = PhysicsEngineJNI.getInstance();
            physicsEngine.onFitImageSizetoCanvas(0, false, true);

            break;
        case R.id.id_cancel:
            Log.d("FragmentImageLayer", "id_cancel button clicked.");
            // The listener is optional; without a call to setListener, cancel and done only log.
            if (owner.listener != null) {
                owner.listener.onCancel();
            }

            break;
        case R.id.id_done:

            Log.d("FragmentImageLayer", "id_done button clicked.");
            if (owner.listener != null) {
                owner.listener.onDone();
            }
            break;
        }
    }

}
