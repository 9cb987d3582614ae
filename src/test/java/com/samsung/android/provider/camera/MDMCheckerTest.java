package com.samsung.android.provider.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.enterprise.EnterpriseDeviceManager;
import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

/** The camera check answers from the lock property and the enterprise restriction policy. */
@RunWith(RobolectricTestRunner.class)
public class MDMCheckerTest {
    @Test
    public void cameraStateFollowsLockAndPolicy() {
        final EnterpriseDeviceManager edm = new EnterpriseDeviceManager();
        Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                return "enterprise_policy".equals(name) ? edm : super.getSystemService(name);
            }
        };
        assertEquals(MDMChecker.ResultState.USABLE, MDMChecker.getCameraPolicyState(context));
        edm.getRestrictionPolicy().setCameraState(false);
        assertEquals(MDMChecker.ResultState.BLOCKED, MDMChecker.getCameraPolicyState(context));
        // no enterprise service on this device: not applicable, camera usable
        assertEquals(MDMChecker.ResultState.NOT_APPLICABLE,
                MDMChecker.getCameraPolicyState(RuntimeEnvironment.getApplication()));

        // the lock property is unset, so the policy that blocks the camera decides
        assertFalse(MDMChecker.isCameraUsable(context));
        ShadowSystemProperties.override("persist.sys.camera_lock", "camera_lock.enabled");
        assertFalse(MDMChecker.isCameraUsable(RuntimeEnvironment.getApplication()));
    }
}
