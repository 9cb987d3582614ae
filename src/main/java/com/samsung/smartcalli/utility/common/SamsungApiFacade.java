/*
 * Routes a fixed set of platform-specific view, popup, list and device-state calls through one
 * shared object to one of two backing libraries. initialize asks the package manager for a system
 * feature and picks SeLibrary when it is present, SdlLibrary otherwise; each forwarded method then
 * passes its arguments to that choice unchanged. Callers reach the object through getInstance, so
 * initialize must run before any forwarded call, or the null delegate makes that call throw
 * NullPointerException.
 */
package com.samsung.smartcalli.utility.common;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;

import com.samsung.smartcalli.samsungapi.ISamsungAPI;
import com.samsung.smartcalli.samsungapi.SdlLibrary;
import com.samsung.smartcalli.selibrary.SeLibrary;

public class SamsungApiFacade implements ISamsungAPI {
    /**
     * Created eagerly when the class loads, so getInstance never returns null, even before
     * initialize.
     */
    private static SamsungApiFacade instance = new SamsungApiFacade();
    /**
     * Stays null until initialize runs; calling initialize again replaces the earlier choice.
     */
    private ISamsungAPI delegate = null;

    public static SamsungApiFacade getInstance() {
        return instance;
    }

    /**
     * The Context is used only for the feature lookup and is not stored.
     */
    public static void initialize(Context c) {
        if (hasSamsungExperience(c)) {
            instance.delegate = SeLibrary.getInst();
        } else {
            instance.delegate = SdlLibrary.getInst();
        }
    }

    private static boolean hasSamsungExperience(Context context) {
        // Returns false when the package manager does not report this feature, which sends
        // initialize to the SdlLibrary branch.
        return context.getPackageManager().hasSystemFeature("com.samsung.feature.samsung_experience_mobile");
    }

    @Override
    public void setHoverPopupType(View v, int type) {
        delegate.setHoverPopupType(v, type);
    }

    @Override
    public void setContentDescription(View v, CharSequence charsequence) {
        delegate.setContentDescription(v, charsequence);

    }

    @Override
    public void semEnableGoToTop(View v, boolean bool) {
        delegate.semEnableGoToTop(v, bool);
    }

    @Override
    public void HoverPopupWindowDismiss(View v) {
        delegate.HoverPopupWindowDismiss(v);
    }

    @Override
    public boolean isDisableGoogle() {
        return delegate.isDisableGoogle();
    }

    @Override
    public void setHoverScrollMode(HorizontalScrollView v, boolean bool) {
        delegate.setHoverScrollMode(v, bool);
    }

    @Override
    public void twSetCustomMultiChoiceMode(AbsListView ablistview, boolean bool) {
        delegate.twSetCustomMultiChoiceMode(ablistview, bool);
    }

    @Override
    public void setEnableDragBlock(AbsListView ablistview, boolean bool) {
        delegate.setEnableDragBlock(ablistview, bool);
    }

    @Override
    public void showAtLocationWithNoGravity(PopupWindow popupwindow, View v, int i, int j) {
        delegate.showAtLocationWithNoGravity(popupwindow, v, i, j);
    }

    @Override
    public void setTwMultiSelectedListener(AdapterView v, OnTwMultiSelectedListener ontwmultiselectedlistener) {
        delegate.setTwMultiSelectedListener(v, ontwmultiselectedlistener);

    }

    /**
     * Returns at once without touching the delegate, so this is the only override that works
     * before initialize, and it changes nothing on the window.
     */
    @Override
    public void setCustomScreenOption(Window window) {
        return;
    }

    @Override
    public boolean isKnoxMode(Context context) {
        return delegate.isKnoxMode(context);
    }

    @Override
    public boolean isUPSM(Context context) {
        return delegate.isUPSM(context);
    }
}
