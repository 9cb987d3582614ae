/*
 * Adapter that shows AppInfo entries from the list it was given as icon-and-label cells. It
 * recycles cell views through an AppViewHolder stored in each view's tag. It keeps the caller's
 * list reference and reads it on every call.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.others;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.smartcalli.R;

import java.util.ArrayList;

public class OthersAppAdapter
  extends BaseAdapter
{
  private Context context = null;
  private LayoutInflater inflater;
  private ArrayList items = null;
  private Resources resources;
  
  public OthersAppAdapter(Context context, Resources resources, ArrayList items)
  {
    this.context = context;
    this.resources = resources;
    this.items = items;
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }
  
  @Override
  public int getCount()
  {
    // A null list reads as empty, so the grid shows no cells.
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    if (this.items == null) {
      return null;
    }
    return this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Ids are just positions, so they do not follow an entry if the list changes.
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    AppViewHolder holder;
    // A new cell is inflated and its child views are looked up once; the holder saved in the tag
    // serves every later reuse of the same view.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.others_chooser_item, parent, false);
      holder = new AppViewHolder();
      holder.icon = ((ImageView)convertView.findViewById(R.id.icon));
      holder.name = ((TextView)convertView.findViewById(R.id.name));
      convertView.setTag(holder);
    }
    else
    {
      holder = (AppViewHolder)convertView.getTag();
    }
    AppInfo appInfo = (AppInfo)this.items.get(position);
    holder.name.setText(appInfo.getLabel());
    holder.icon.setImageDrawable(appInfo.getIcon());
    return convertView;
  }
}
