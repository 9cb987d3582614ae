package com.samsung.smartcalli.utility;

import android.app.Activity;

import com.samsung.smartcalli.utility.common.SamsungApiFacade;

/**
 * Per-activity start-up: makes sure the platform facade is set up for the activity.
 */
public class ActivityInitializer {
    public static void init(Activity activity) {
        SamsungApiFacade.initialize(activity);
    }
}
