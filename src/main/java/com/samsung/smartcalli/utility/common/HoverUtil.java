/*
 * Applies hover popups to views through a shared facade instance. setHoverType dispatches on an
 * integer type and sends types 0 and 1 to applyHoverType, which sets the popup type and then an
 * optional content description. Exceptions are logged at each level and never reach the caller.
 */
package com.samsung.smartcalli.utility.common;

import android.util.Log;
import android.view.View;

public class HoverUtil {
    private static void setHoverDescription(View view, CharSequence hoverDescription) {
    }

    private static void setHoverTarget(View view, View hoverTarget) {
    }

    /**
     * The description is set only when it is non-null, so passing null keeps whatever description
     * the view already had. An IllegalArgumentException from either call is logged and not
     * rethrown.
     */
    public static void applyHoverType(View view, int type, CharSequence hoverDescription) {
        try {
            SamsungApiFacade.getInstance().setHoverPopupType(view, type);
            if(hoverDescription != null) {
                SamsungApiFacade.getInstance().setContentDescription(view, hoverDescription);
            }
        } catch(IllegalArgumentException e) {
            Log.e("HoverUtil", "IllegalArgumentException : "+e.toString());
        }
    }


    public static void setHoverType(View view, int type, CharSequence hoverDescription, View hoverTarget) {
        try {

            // Only types 0 and 1 reach the facade; values outside 0 to 3 match no case and leave
            // the view unchanged.
            switch(type){
                case 0:
                    Log.d("HoverUtil", "shilicai12 TYPE_NONE ");
                    applyHoverType(view,0,hoverDescription);
                    break;
                case 1:
                    Log.d("HoverUtil", "shilicai12 TYPE_TOOLTIP ");
                    applyHoverType(view,1,hoverDescription);
                    break;
                case 2:
                    setHoverDescription(view, hoverDescription);
                    break;
                case 3:
                    setHoverTarget(view, hoverTarget);
                    break;
            }

        } catch(IllegalArgumentException e) {
            Log.e("HoverUtil", "IllegalArgumentException : "+e.toString());
        } catch(Exception e) {
            Log.e("HoverUtil", "Exception : "+e.toString());
        }
    }
}
