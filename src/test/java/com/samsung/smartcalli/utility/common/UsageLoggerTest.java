/*
 * Drives UsageLogger against Robolectric's record of sent broadcasts. It checks the survey
 * intent's action, its target package and the ContentValues under the extra "data", including
 * which keys are left out.
 */
package com.samsung.smartcalli.utility.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A usage event goes out as the survey broadcast; a null feature sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class UsageLoggerTest {
    @Test
    public void featureUseIsBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        UsageLogger logger = new UsageLogger(app);
        // This call comes first, so if it broadcast anything the size check below would see two
        // intents.
        logger.insertLog2(null, "Apps", -1L);
        // A value of -1 is expected to leave the "value" key out of the data.
        logger.insertLog2("ACFA", "Create", -1L);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent intent = sent.get(0);
        assertEquals("com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY", intent.getAction());
        assertEquals("com.samsung.android.providers.context", intent.getPackage());
        ContentValues data = intent.getParcelableExtra("data");
        assertEquals("com.samsung.smartcalli", data.getAsString("app_id"));
        assertEquals("ACFA", data.getAsString("feature"));
        assertEquals("Create", data.getAsString("extra"));
        assertFalse(data.containsKey("value"));

        // A null extra drops the "extra" key while the value 3 is still sent. The new intent sits
        // at index 1 because the recorded list keeps earlier broadcasts.
        logger.insertLog2("ACFM", null, 3L);
        ContentValues second = shadowOf(app).getBroadcastIntents().get(1).getParcelableExtra("data");
        assertFalse(second.containsKey("extra"));
        // getAsLong returns a Long, which is unboxed for this comparison.
        assertTrue(second.getAsLong("value") == 3L);
    }
}
