package com.samsung.smartcalli.utility.common;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.samsung.smartcalli.samsungapi.SdlLibrary;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The facade forwards to SeLibrary only where the vendor feature is present, else to SdlLibrary. */
@RunWith(RobolectricTestRunner.class)
public class SamsungApiFacadeTest {
    @Test
    public void delegateFollowsVendorFeature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field delegate = SamsungApiFacade.class.getDeclaredField("delegate");
        delegate.setAccessible(true);

        SamsungApiFacade.initialize(app);
        assertSame(SdlLibrary.getInst(), delegate.get(SamsungApiFacade.getInstance()));

        shadowOf(app.getPackageManager()).setSystemFeature("com.samsung.feature.samsung_experience_mobile", true);
        // SeLibrary is chosen; it links only on the vendor's platform (its compile-only stand-in
        // is on no run class path), so on this host choosing it fails on a vendor member.
        try {
            SamsungApiFacade.initialize(app);
            fail("SeLibrary not chosen");
        } catch (NoClassDefFoundError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Sem"));
        }
    }
}
