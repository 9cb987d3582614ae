/*
 * Callback contract: receive a built ArrayList, then signal completion separately.
 */
package com.samsung.smartcalli.utility.common;

import java.util.ArrayList;

/**
 * Utility Interface class
 */
public interface Callback {
    void onListReady(ArrayList result);

    void onDone();
}
