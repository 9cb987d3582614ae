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

/**
 * Grid adapter showing one AppInfo label and icon per cell.
 */
public class OthersAppAdapter
  extends BaseAdapter
{
  private Context context = null;
  private LayoutInflater inflater;
  private ArrayList items = null;
  private Resources resources;
  
  public OthersAppAdapter(Context paramContext, Resources paramResources, ArrayList paramArrayList)
  {
    this.context = paramContext;
    this.resources = paramResources;
    this.items = paramArrayList;
    this.inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
  }
  
  @Override
  public int getCount()
  {
    // A null list shows as empty instead of throwing.
    if (this.items == null) {
      return 0;
    }
    return this.items.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    if (this.items == null) {
      return null;
    }
    return this.items.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // Position doubles as id, so ids change when entries are inserted or removed.
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    AppViewHolder localAppViewHolder;
    // New cells inflate and look up their views once; recycled cells reuse the holder stored in
    // their tag.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.others_chooser_item, paramViewGroup, false);
      localAppViewHolder = new AppViewHolder();
      localAppViewHolder.icon = ((ImageView)paramView.findViewById(R.id.icon));
      localAppViewHolder.name = ((TextView)paramView.findViewById(R.id.name));
      paramView.setTag(localAppViewHolder);
    }
    else
    {
      localAppViewHolder = (AppViewHolder)paramView.getTag();
    }
    // Only reached for positions below getCount, which is zero when the list is null.
    AppInfo localAppInfo = (AppInfo)this.items.get(paramInt);
    localAppViewHolder.name.setText(localAppInfo.getLabel());
    localAppViewHolder.icon.setImageDrawable(localAppInfo.getIcon());
    return paramView;
  }
}
