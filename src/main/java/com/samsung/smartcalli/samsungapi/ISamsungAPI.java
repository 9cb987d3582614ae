package com.samsung.smartcalli.samsungapi;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;

/**
 * Interface tobe implemented to make
 * a distinction between API changes between Samsung and generic Android
 *
 */
public interface ISamsungAPI {
    // custom screen
    public void setCustomScreenOption(android.view.Window window);

    // hover popup
    public void HoverPopupWindowDismiss(View view);

    // CSC Value
    public boolean isDisableGoogle() ;

    // Hover scroll - HorizontalScrollView
    public void setHoverScrollMode(HorizontalScrollView view, boolean value);

    // Drag Block - ListView
    public void twSetCustomMultiChoiceMode(AbsListView view, boolean value);
    /**
     * Drag block on or off for a list view. The shown implementations either ignore the call or
     * act only on non-null views.
     */
    public void setEnableDragBlock(AbsListView view, boolean value);

    // PopupWindow
    public void showAtLocationWithNoGravity
           (PopupWindow view, View parent, int x, int y);

    // Multi Select LIstener interface
    public interface OnTwMultiSelectedListener {
           /**
            * Receives the platform multi-select callback arguments unchanged, in the same order,
            * as SeLibrary forwards them.
            */
           void onTwMultiSelected(AdapterView parent, View view, int position,
                           long id, boolean checked, boolean isMultiSelected, boolean isRangeSelected) ;

           /**
            * Start and stop both receive the start and end positions the platform reports, in that
            * order.
            */
           void OnTwMultiSelectStart(int position, int nextSelectedPosition);
           void OnTwMultiSelectStop(int position, int nextSelectedPosition);
    }

    // Multi Select Listener
    public void setTwMultiSelectedListener(AdapterView view,
                    OnTwMultiSelectedListener listener);

    //KNOX Check
    public boolean isKnoxMode(Context context);

    //UPSM Check
    public boolean isUPSM(Context context);

    //setHoverPopupType
    public void setHoverPopupType(View view,int type);

    //Talback Property
    public void setContentDescription(View view,CharSequence text);

    //GoToTop
    public void semEnableGoToTop(View view, boolean value);
}
