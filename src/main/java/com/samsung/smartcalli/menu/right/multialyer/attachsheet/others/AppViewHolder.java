/*
 * Holds a grid cell's icon and label views so recycled cells skip lookups.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.others;

import android.widget.ImageView;
import android.widget.TextView;

public class AppViewHolder
{
  public ImageView icon;
  public TextView name;
}
