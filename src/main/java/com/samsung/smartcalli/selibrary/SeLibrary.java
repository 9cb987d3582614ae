/*
 * Implements ISamsungAPI by forwarding each call to Samsung framework methods on the given view,
 * window or system service. Most methods skip a null target instead of calling through it. The
 * multi-select setter wraps the caller's listener in a framework listener that forwards each of
 * its three events. Knox state is read from a framework info bundle, while UPSM and custom
 * multi-choice mode are not handled here.
 */
package com.samsung.smartcalli.selibrary;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.samsung.android.feature.SemCscFeature;
import com.samsung.android.knox.SemPersonaManager;
import com.samsung.android.widget.SemHoverPopupWindow;
import com.samsung.smartcalli.samsungapi.ISamsungAPI;

/**
 * TW implementation for ISamsungAPI API interfaces.
 */
public class SeLibrary implements ISamsungAPI {
    private final String TAG = "SeLibrary";

    /**
     * Eagerly created single instance; getInst hands it out with the concrete type.
     */
    private static SeLibrary sInstance = new SeLibrary();

    private SeLibrary() {
    }

    public static SeLibrary getInst() {
        return sInstance;
    }

    /**
     * Set custome screen option
     *
     * @param window
     *            window to configure
     */
    public void setCustomScreenOption(android.view.Window window) {
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Adds extension flag 1 to the window's layout params; the params must be written back
            // with setAttributes for the change to take effect.
            lp.semAddExtensionFlags(1);
            window.setAttributes(lp);
        }
    }

    /**
     * Hover Popup Window Dismiss
     *
     */
    public void HoverPopupWindowDismiss(View semviews) {
        if (semviews != null) {
            // The null check covers views that return no hover popup, so dismiss is only called on
            // a real popup.
            SemHoverPopupWindow hPopup = semviews.semGetHoverPopup(false);
            if (hPopup != null) {
                hPopup.dismiss();
            }
        }
    }

    /**
     *
     * CSC value check
     *
     */
    public boolean isDisableGoogle() {
        // Reads the named CSC feature flag from the framework feature store.
        return SemCscFeature.getInstance().getBoolean("CscFeature_Common_DisableGoogle");
    }

    /**
     *
     * HOVER SCROLL
     *
     */
    @TargetApi(3)
    public void setHoverScrollMode(HorizontalScrollView view, boolean value) {
        if (view != null) {
            view.semSetHoverScrollMode(value);
        }
    }

    /**
     *
     * DRAG BLOCK
     *
     */
    public void twSetCustomMultiChoiceMode(AbsListView view, boolean value) {
    }

    public void setEnableDragBlock(AbsListView view, boolean value) {
        if (view != null) {
            view.semSetDragBlockEnabled(value);
        }
    }

    /**
     *
     * POPUPWINDOW
     *
     */
    public void showAtLocationWithNoGravity
    (PopupWindow view, View parent, int x, int y) {
        if (view != null) {
            // NO_GRAVITY places the popup at x and y as given, without gravity alignment; the
            // parent is passed through without a null check.
            view.showAtLocation(parent, android.view.Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     *
     * TW Multiple Selection
     *
     */
    public void setTwMultiSelectedListener(AdapterView view,
            final ISamsungAPI.OnTwMultiSelectedListener listener) {
        if (view != null) {
            // The anonymous adapter maps each framework callback one to one onto the app's
            // listener, keeping the start and end positions in the same order.
            view.semSetOnMultiSelectedListener
            (new AdapterView.SemOnMultiSelectedListener() {
                @Override
                public void onMultiSelected(AdapterView parent, View view,
                        int position, long id, boolean checked,
                        boolean isMultiSelected, boolean isRangeSelected) {
                    listener.onTwMultiSelected(parent, view,
                            position, id, checked, isMultiSelected, isRangeSelected);
                }

                public void onMultiSelectStart(int startPosition, int endPosition) {
                    listener.OnTwMultiSelectStart
                    (startPosition, endPosition);
                }

                public void onMultiSelectStop(int startPosition, int endPosition) {
                    listener.OnTwMultiSelectStop
                    (startPosition, endPosition);
                }
            });
        }
    }

    /**
     *
     * KNOX API
     *
     */
    @Override
    public boolean isKnoxMode(Context context) {
        boolean result = false;

        // Returns null when the device offers no Knox info, which leaves the result false.
        Bundle bundle = SemPersonaManager.getKnoxInfoForApp(context,"isKnoxMode");
        if( bundle != null ){ //Knox container is supported on this device
                // Only the exact string "true" counts as on; a missing key or any other value
                // yields false.
                result = "true".equals(bundle.getString("isKnoxMode"));  //container is on
        }

        return result;
    }

    /**
     *
     * UPSM
     *
     */
    @Override
    public boolean isUPSM(Context context) {
        // Always false in this implementation.
        return false;
    }

    /**
   *
   * Hover popup type
   *
   */
    @Override
    public void setHoverPopupType(View view, int type) {
        if(view != null) {
            view.semSetHoverPopupType(type);
        }
    }

    /**
     *Samsung talkback
     *
     */
    @Override
    public void setContentDescription(View view, CharSequence text) {
        if(view != null) {
            try {
                // Catching NoSuchMethodError lets the call log and continue when the runtime lacks
                // this method, instead of crashing.
                view.setContentDescription(text);
            }
            catch(NoSuchMethodError e) {
                Log.i(TAG,"call failed.");
            }
        }
    }

    @Override
    public void semEnableGoToTop(View view, boolean value) {
        if(view !=null){
            // GridView and ScrollView are separate classes, so at most one of these branches runs;
            // any other view type is left unchanged.
            if(view instanceof GridView) {
                ((GridView)view).semSetGoToTopEnabled(value);
            }
            if(view instanceof ScrollView) {
                ((ScrollView)view).semSetGoToTopEnabled(value);
            }
        }
    }
}
