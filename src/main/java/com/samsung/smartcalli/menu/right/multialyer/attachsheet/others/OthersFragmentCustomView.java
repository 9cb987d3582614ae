/*
 * LinearLayout for the fragment root that passes its own touch events to an AttachSheetBehavior,
 * so drags on this view move the sheet. Full-screen mode, or having no helper set, falls back to
 * default handling. Interception is left to the LinearLayout default, so children such as the grid
 * keep their touches and only events they do not consume reach onTouchEvent.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.others;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior.AttachSheetBehavior;

public class OthersFragmentCustomView
  extends LinearLayout
{
  private static final String TAG = OthersFragmentCustomView.class.getSimpleName();
  private AttachSheetBehavior expansionHelper;
  private boolean fullScreenMode = false;
  private float touchStartX = 0.0F;
  private float touchStartY = 0.0F;
  private int touchLastX = 0;
  private int touchLastY = 0;
  
  public OthersFragmentCustomView(Context context)
  {
    super(context);
  }
  
  public OthersFragmentCustomView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public OthersFragmentCustomView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public OthersFragmentCustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
  
  public void setExpansionHelper(AttachSheetBehavior expansionHelper)
  {
    this.expansionHelper = expansionHelper;
  }
  
  public void setFullScreenMode(boolean fullScreenMode)
  {
    this.fullScreenMode = fullScreenMode;
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    return super.onInterceptTouchEvent(event);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    Log.d(TAG, "onTouchEvent(), action : " + event.getAction());
    // In full-screen mode touches bypass the sheet.
    if (this.fullScreenMode) {
      return super.onTouchEvent(event);
    }
    if (this.expansionHelper != null) {
      // The helper's result shapes the gesture: returning false for ACTION_DOWN stops the rest of
      // that gesture from reaching this view.
      return this.expansionHelper.consumeTouch(event);
    }
    // Without a helper the default handling applies.
    return super.onTouchEvent(event);
  }
}
