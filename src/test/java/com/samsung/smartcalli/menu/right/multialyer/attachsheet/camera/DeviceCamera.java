package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The camera device for tests: Robolectric's camera shadow, reporting what a phone's back camera
 * does (auto and continuous focus, one focus area, zoom up to 30, 4:3 and 16:9 preview sizes)
 * and handing a real JPEG to the picture callback.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    @RealObject
    private Camera camera;
    private boolean reported;

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (!reported) {
            reported = true;
            parameters.set("focus-mode-values", "auto,continuous-picture");
            parameters.set("max-num-focus-areas", 1);
            parameters.set("zoom-supported", "true");
            parameters.set("max-zoom", 30);
            parameters.set("zoom", 0);
            parameters.set("preview-size-values", "320x240,640x480,800x480,1280x720,1920x1080");
            parameters.set("picture-size-values", "640x480,1280x720,1920x1080");
        }
        return parameters;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        jpeg.onPictureTaken(out.toByteArray(), camera);
    }
}
