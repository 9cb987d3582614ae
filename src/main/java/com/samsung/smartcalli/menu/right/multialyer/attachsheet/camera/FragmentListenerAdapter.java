/*
 * Relays CameraLayout events to the fragment's callback. Images are wrapped in a BitmapDrawable
 * and sent only while the fragment is added, visible and attached to an activity. State changes go
 * out whenever a callback is set, and busy changes are ignored.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class FragmentListenerAdapter implements CameraListener {
    final CameraFragment fragment;

    FragmentListenerAdapter(CameraFragment fragment) {
        this.fragment = fragment;
    }

    public void onImageCaptured(Bitmap bitmap) {
        if(this.fragment.callback != null && this.fragment.isAdded() && this.fragment.isVisible() && this.fragment.getActivity() != null) {
            this.fragment.callback.onFragmentImage(this.fragment, new BitmapDrawable(this.fragment.getResources(), bitmap));
        }
    }

    public void onStateChanged(int state) {
        if(this.fragment.callback != null) {
            this.fragment.callback.onFragmentState(this.fragment, state);
        }

    }

    public void onBusyChanged(boolean busy) {
    }
}
