/*
 * Tracks a two-finger pinch on the gallery by keeping the starting finger distance in
 * activity.pinchBaseDistance. It acts only outside mode 2 and only while two or more pointers are
 * down. The value 1.0f marks "no base yet"; it is set on up events and replaced by the first
 * measured distance. onTouch returns false in every path, so the view still gets the events.
 */
package com.samsung.smartcalli.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class PinchZoomTouchListener implements View.OnTouchListener {
    final GalleryPageRecyclerViewActivity activity;

    PinchZoomTouchListener(GalleryPageRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            Log.d("GalleryActivity", "onTouch.");

            int pointCount = event.getPointerCount();
            if (activity.mode != 2 && pointCount >= 2) {
                // Masking with 255 strips the pointer index from the action and leaves the action
                // code. The cases are up, move, pointer down and pointer up, as the logs show.
                switch (event.getAction() & 255) {
                    case 1:
                        Log.d("GalleryActivity", "onTouch: ACTION_UP.");
                        activity.pinchBaseDistance = 1.0f;
                        break;
                    case 2:
                                                Log.d("GalleryActivity", "onTouch: ACTION_MOVE.");
                        float curDist = activity.getPinchDistance(event);
                        // If no base was taken at pointer down, the first move distance becomes
                        // the base.
                        if (activity.pinchBaseDistance == 1.0f) {
                            activity.pinchBaseDistance = curDist;
                        }



                        Log.d("GalleryActivity", "onTouch: ACTION_MOVE.curDist=" + curDist + "  mOrgnDis="
                                + activity.pinchBaseDistance);
                        break;
                    case 5:
                        Log.d("GalleryActivity", "onTouch: ACTION_POINTER_DOWN.");
                        activity.pinchBaseDistance = activity.getPinchDistance(event);
                        break;
                    case 6:
                        Log.d("GalleryActivity", "onTouch: ACTION_POINTER_UP.");
                        activity.pinchBaseDistance = 1.0f;
                        break;
                    default:
                        break;
                }
            }
        } catch (IllegalArgumentException exIllegal) {
            // An IllegalArgumentException thrown while handling the event is printed, and the
            // event is still passed on with false.
            exIllegal.printStackTrace();
        }
        return false;
    }
}
