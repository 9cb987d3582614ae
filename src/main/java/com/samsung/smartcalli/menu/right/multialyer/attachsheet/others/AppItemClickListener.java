/*
 * Routes a tap on the app grid by the tapped entry's type. App entries launch their intent for a
 * gallery result. Camera entries launch for a picture result and notify the listener. Map and web
 * entries only notify it, and photo-note entries go through the permission check.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.others;

import android.content.ActivityNotFoundException;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

class AppItemClickListener
  implements AdapterView.OnItemClickListener
{
  final OthersFragment fragment;
  
  AppItemClickListener(OthersFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    try
    {
      // Starting an activity from a fragment that is not attached throws, so taps arriving after
      // detach are ignored.
      if (this.fragment.isAdded())
      {
        // position indexes appList directly, which holds because the adapter is built on the same
        // list.
        if (((AppInfo)this.fragment.appList.get(position)).getType() == AppInfo.TYPE_APP)
        {
          this.fragment.startActivityForResult(((AppInfo)this.fragment.appList.get(position)).getIntent(), OthersFragment.REQUEST_GALLERY_PICTURE);
        }
        else if (((AppInfo)this.fragment.appList.get(position)).getType() == AppInfo.TYPE_CAMERA)
        {
          this.fragment.startActivityForResult(((AppInfo)this.fragment.appList.get(position)).getIntent(), OthersFragment.REQUEST_TAKE_PICTURE);
          // Reached only after startActivityForResult returned without throwing.
          this.fragment.listener2.onCameraLaunched();
        }
        else if (((AppInfo)this.fragment.appList.get(position)).getType() == AppInfo.TYPE_MAP)
        {
          Log.d("OthersFragment", "map clicked");
          this.fragment.listener2.onMapSelected();
        }
        else if (((AppInfo)this.fragment.appList.get(position)).getType() == AppInfo.TYPE_WEB)
        {
          Log.d("OthersFragment", "web clicked");
          this.fragment.listener2.onWebSelected();
        }
        else if (((AppInfo)this.fragment.appList.get(position)).getType() == AppInfo.TYPE_PHOTO_NOTE)
        {
          this.fragment.startAppWithPermissions((AppInfo)this.fragment.appList.get(position));
        }
      }
    }
    catch (ActivityNotFoundException e)
    {
      // Thrown when an entry's target activity cannot be resolved; the tap is then only logged.
      DebugLog.error("OthersFragment", "Exception : " + e.getMessage());
    }
  }
}
