/*
 * Fallback ISamsungAPI in which every setter does nothing and every check (Google disable, Knox,
 * UPSM) answers false, so calls made through the interface have no effect here.
 */
package com.samsung.smartcalli.samsungapi;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * No-op implementation of the ISamsungAPI interface.
 */
public class SdlLibrary implements ISamsungAPI {
    private final String TAG = "SdlLibrary";

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static SdlLibrary sInstance = new SdlLibrary();

    private SdlLibrary() {
    }

    /**
     * Gets the ISamsungAPI instance for API access.
     */
    public static ISamsungAPI getInst() {
        // Typed as the interface, so callers see only the ISamsungAPI methods.
        return sInstance;
    }

    /**
     * Set custome screen option
     *
     * @param window
     *            window to configure
     */
    public void setCustomScreenOption(android.view.Window window) {
        // do nothing
    }

    /**
     * Hover Popup Window Dismiss
     *
     */
    public void HoverPopupWindowDismiss(View semviews) {
        // do nothing
    }

    public boolean isDisableGoogle() {
        // Always false, whatever the device configuration.
        return false;
    }

    public void setHoverScrollMode(android.widget.HorizontalScrollView view,
            boolean value) {
        // do nothing
    }


    public void twSetCustomMultiChoiceMode(AbsListView view, boolean value) {
    }

    public void setEnableDragBlock(AbsListView view, boolean value) {
    }

    public void showAtLocationWithNoGravity
    (PopupWindow view, View parent, int x, int y) {
    }


    public void setTwMultiSelectedListener(AdapterView view,
            ISamsungAPI.OnTwMultiSelectedListener listener) {
    }

    @Override
    public boolean isKnoxMode(Context context) {
        // No Knox lookup is made; the result is false for any context, including null.
        return false;
    }

    @Override
    public boolean isUPSM(Context context) {
        // Likewise false for any context.
        return false;
    }

	@Override
	public void setHoverPopupType(View view,int type) {
	}

    @Override
    public void setContentDescription(View view, CharSequence text) {
    }

    @Override
    public void semEnableGoToTop(View view, boolean value) {
    }
}
