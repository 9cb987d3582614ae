/*
 * Checks, with no activity started, that the running application is SmartCalliApplication, that
 * ImageLoader is already initialised, and that AppResources hands out resources giving the same
 * app_name text as the application's own.
 */
package com.samsung.smartcalli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.samsung.smartcalli.utility.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The process start sets up the shared resources and the image loader. */
@RunWith(RobolectricTestRunner.class)
public class SmartCalliApplicationTest {
    @Test
    public void processStartSetsUpResourcesAndImageLoader() {
        // Robolectric creates the manifest's application before the test body runs, so these
        // checks see only what that start left behind.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SmartCalliApplication);
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                AppResources.getResources().getString(R.string.app_name));
    }
}
