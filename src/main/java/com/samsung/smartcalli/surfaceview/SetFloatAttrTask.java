/*
 * Queued task that sets a float attribute on the preview engine, first scaling the pressure-level
 * value by screen density.
 */
package com.samsung.smartcalli.surfaceview;

import framework.jni.PhysicsEngineJNI;

class SetFloatAttrTask implements Runnable {
    final SCAttrPreviewView view;
    final String name;
    final float value;

    SetFloatAttrTask(SCAttrPreviewView view, String attr, float value) {
        this.view = view;
        this.name = attr;
        this.value = value;
    }
    @Override
    public void run() {
        float temp;
        // The == test compares references, so only the same string instance takes this branch. For
        // example, density 2.0 and value 7 on device 0 give 14 / 3.5 = 4.
        if(name=="pat_pressure_level") {
            float density = view.getContext().getApplicationContext().getResources().getDisplayMetrics().density;
            if(PhysicsEngineJNI.getDevice()== 0)
                temp=3.5f;
            else temp=1.5f;
            PhysicsEngineJNI.native_PenAttrPreviewSetAttrFloat(view.engineHandle, name, (density * value)/temp);
        }
        else
            PhysicsEngineJNI.native_PenAttrPreviewSetAttrFloat(view.engineHandle, name, value);
    }
}
