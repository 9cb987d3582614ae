/*
 * Turns a touch on the softness strip into a pencil softness step and pushes it to the brush
 * object, the physics engine and the preview view under the pat_softness key.
 */
package com.samsung.smartcalli.brush.brushattr;

import static com.samsung.smartcalli.brush.brushattr.BrushAttrDialog.TAG;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.smartcalli.brush.PencilBrush;
import com.samsung.smartcalli.surfaceview.SCAttrPreviewView;

import framework.jni.PhysicsEngineJNI;

class PreviewTouchListener implements View.OnTouchListener {

    final BrushAttrDialog owner;

    final SCAttrPreviewView preview;

    PreviewTouchListener(BrushAttrDialog owner, SCAttrPreviewView preview) {
        this.owner = owner;
        this.preview = preview;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int softness = 0;
        int width = owner.softnessLayout.getWidth();
        Log.d("TAg", " event.x=" + event.getX() + ",y=" + event.getY() + ",width=" + width);

        int x = (int) event.getX();
        // softnessFromX maps x to a step from 0 to 4 and also sets the strip's focus index, so the
        // invalidate below redraws the highlight at that step.
        softness = owner.softnessImage.softnessFromX(x);
        Log.d(TAG, "jdoe softness is " + softness);
        // The cast below requires the current brush to be a PencilBrush.
        String mTypeName = owner.brush.getTypeName();

        ((PencilBrush) owner.brush).setSoftness(softness);
        PhysicsEngineJNI.getInstance().onSetPenAttributeInt(mTypeName, "pat_softness", softness);
        preview.setAttrInt("pat_softness", softness);
        owner.softnessImage.invalidate();
        // Consumes every touch event, including moves, so dragging keeps updating the softness.
        return true;
    }
}
