/*
 * STAND-IN (stubs/vendor) for the device maker's android.app.enterprise.RestrictionPolicy: the
 * camera restriction an administrator sets (setCameraState) and apps read (isCameraEnabled).
 */
package android.app.enterprise;

public class RestrictionPolicy {
    private boolean cameraEnabled = true;

    public boolean setCameraState(boolean enable) {
        cameraEnabled = enable;
        return true;
    }

    public boolean isCameraEnabled(boolean showMsg) {
        return cameraEnabled;
    }
}
