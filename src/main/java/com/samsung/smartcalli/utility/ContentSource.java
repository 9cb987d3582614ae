package com.samsung.smartcalli.utility;

import android.net.Uri;

/**
 *  Callback for content source.
 */
public interface ContentSource {

    /**
     * Returns the URI pointing to a content.
     */
    Uri getContentUri();

    /**
     * Whether there is a content.
     */
    boolean hasContent();

    /**
     * Whether the content source is ready.
     */
    boolean isReady();
}
