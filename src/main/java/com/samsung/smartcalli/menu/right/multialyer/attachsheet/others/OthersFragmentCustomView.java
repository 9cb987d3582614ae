package com.samsung.smartcalli.menu.right.multialyer.attachsheet.others;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior.AttachSheetBehavior;

/**
 * Root view of the others pane; outside full-screen mode its touches drive the attach sheet's
 * behavior.
 */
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
  
  public OthersFragmentCustomView(Context paramContext)
  {
    super(paramContext);
  }
  
  public OthersFragmentCustomView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public OthersFragmentCustomView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  @TargetApi(21)
  public OthersFragmentCustomView(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2)
  {
    super(paramContext, paramAttributeSet, paramInt1, paramInt2);
  }
  
  public void setExpansionHelper(AttachSheetBehavior paramAttachSheetBehavior)
  {
    this.expansionHelper = paramAttachSheetBehavior;
  }
  
  public void setFullScreenMode(boolean paramBoolean)
  {
    this.fullScreenMode = paramBoolean;
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    // Never intercepts, so children get gestures first and only unconsumed events reach
    // onTouchEvent.
    return super.onInterceptTouchEvent(paramMotionEvent);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    Log.d(TAG, "onTouchEvent(), action : " + paramMotionEvent.getAction());
    // In full-screen mode the behavior is bypassed, so touches cannot move the sheet.
    if (this.fullScreenMode) {
      return super.onTouchEvent(paramMotionEvent);
    }
    // With no helper set, touches fall back to normal LinearLayout handling.
    if (this.expansionHelper != null) {
      return this.expansionHelper.consumeTouch(paramMotionEvent);
    }
    return super.onTouchEvent(paramMotionEvent);
  }
}
