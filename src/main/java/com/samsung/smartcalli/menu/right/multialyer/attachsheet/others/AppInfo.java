/*
 * Describes one entry of the app grid: its label, icon, launch intent and a type code that decides
 * what a tap on it does.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.others;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class AppInfo
{
  public static int TYPE_APP = 0;
  public static int TYPE_CAMERA = 0;
  public static int TYPE_MAP = 0;
  public static int TYPE_PHOTO_NOTE = 0;
  public static int TYPE_WEB = 0;
  Drawable icon;
  Intent intent;
  String label;
  int type;
  
  /**
   * The type codes become 1, 2, 4, 8 and 16 here; callers compare them with ==.
   */
  static
  {
    TYPE_CAMERA = 1;
    TYPE_APP = 2;
    TYPE_MAP = 4;
    TYPE_WEB = 8;
    TYPE_PHOTO_NOTE = 16;
  }
  
  public AppInfo(String label, Drawable icon, Intent intent, int type)
  {
    this.label = label;
    this.icon = icon;
    this.intent = intent;
    this.type = type;
  }
  
  public Drawable getIcon()
  {
    return this.icon;
  }
  
  public Intent getIntent()
  {
    return this.intent;
  }
  
  public String getLabel()
  {
    return this.label;
  }
  
  public int getType()
  {
    return this.type;
  }
}
