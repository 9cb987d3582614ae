package com.samsung.smartcalli.menu.right.multialyer.attachsheet.others;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.samsung.android.compat.resources.DrawableLoader;
import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.AttachSheetUtils;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior.ExpandableFragment;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.PackageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Expandable pane listing image-picker apps and an optional photo note entry, forwarding picked
 * image paths to listener2.
 */
public class OthersFragment
  extends ExpandableFragment
  implements AbsListView.OnScrollListener
{
  static int REQUEST_GALLERY_PICTURE = 0;
  static int REQUEST_TAKE_PICTURE = 0;
  public ArrayList appList;
  int bottomPadding = 0;
  private OthersAppAdapter appAdapter;
  private GridView appGrid;
  OthersFragmentListener listener2 = null;
  private TextView noItemText;
  private AdapterView.OnItemClickListener itemClickListener = new AppItemClickListener(this);
  private Context context;
  private OthersFragmentCustomView rootView;
  
  static
  {
    REQUEST_GALLERY_PICTURE = 1;
    REQUEST_TAKE_PICTURE = 2;
  }
  
  /**
   * Null paths are dropped, and so is every path while no listener is set.
   */
  private void dispatchImagePath(String paramString, int paramInt)
  {
    if ((paramString != null) && (this.listener2 != null)) {
      this.listener2.onImagePicked(this, paramString, paramInt);
    }
  }
  
  /**
   * Each path goes through dispatchImagePath with the same type value.
   */
  private void handleImagePaths(ArrayList paramArrayList, int paramInt)
  {
    Iterator localIterator = paramArrayList.iterator();
    while (localIterator.hasNext()) {
      dispatchImagePath((String)localIterator.next(), paramInt);
    }
  }
  
  private void handleSegmentationResult(Intent paramIntent)
  {
    // A result without extras is ignored.
    Bundle localBundle = paramIntent.getExtras();
    if (localBundle != null)
    {
      Log.e("OthersFragment", "onActivityResult, bundle : " + localBundle.toString());
      int i = paramIntent.getIntExtra("number_of_images", 0);
      ArrayList localArrayList1 = paramIntent.getStringArrayListExtra("list_image_filepaths");
      ArrayList localArrayList2 = paramIntent.getParcelableArrayListExtra("list_image_rect_info");
      ArrayList localArrayList3 = paramIntent.getIntegerArrayListExtra("list_image_type_info");
      ArrayList localArrayList4 = paramIntent.getIntegerArrayListExtra("list_effect_status_info");
      Log.d("OthersFragment", "number_of_images=" + i);
      Log.d("OthersFragment", "listFilePaths:" + (String)(localArrayList1 == null ? "null" : localArrayList1.toString()));
      Log.d("OthersFragment", "listRectInfo:" + (String)(localArrayList2 == null ? "null" : localArrayList2.toString()));
      Log.d("OthersFragment", "listSegmentType:" + (String)(localArrayList3 == null ? "null" : localArrayList3.toString()));
      Log.d("OthersFragment", "listEffectStatus:" + (String)(localArrayList4 == null ? "null" : localArrayList4.toString()));
      // All four lists must exist and hold exactly number_of_images entries, or nothing is
      // dispatched; for example 2 paths with 3 rects is rejected. Only the paths are forwarded.
      if ((i == 0) || (localArrayList1 == null) || (localArrayList2 == null) || (localArrayList3 == null) || (localArrayList4 == null) || (i != localArrayList4.size()) || (i != localArrayList1.size()) || (i != localArrayList2.size()) || (i != localArrayList3.size()))
      {
        Log.e("OthersFragment", "onActivityResult, image count is zero or a size mismatch is detected");
        return;
      }
      // Segmentation results pass 0; gallery and camera picks pass 1.
      handleImagePaths(localArrayList1, 0);
    }
  }
  
  private void initAppList(View paramView)
  {
    boolean bool = true;
    Log.d("OthersFragment", "init(), parent : " + paramView);
    PackageManager localPackageManager = getActivity().getPackageManager();
    // Image GET_CONTENT intent, used both to find picker apps and as the template each entry
    // clones.
    Intent localIntent1 = new Intent("android.intent.action.GET_CONTENT", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    localIntent1.addCategory("android.intent.category.OPENABLE");
    localIntent1.setType("image/*");
    this.appList = new ArrayList();
    // 65536 is MATCH_DEFAULT_ONLY: only activities accepting the default category are returned.
    Iterator localIterator = localPackageManager.queryIntentActivities(localIntent1, 65536).iterator();
    while (localIterator.hasNext())
    {
      ResolveInfo localResolveInfo = (ResolveInfo)localIterator.next();
      String str = String.valueOf(localResolveInfo.loadLabel(localPackageManager));
      // Each entry needs its own copy, since setComponent pins it to one activity.
      Intent localIntent2 = (Intent)localIntent1.clone();
      // The system chooser, the document UI and one gallery package are left out.
      if ((localIntent2 != null) && (!localResolveInfo.activityInfo.packageName.equals("android")) && (!localResolveInfo.activityInfo.packageName.equals("com.sec.android.gallery3d")) && (!localResolveInfo.activityInfo.packageName.equals("com.android.documentsui")))
      {
        localIntent2.setComponent(new ComponentName(localResolveInfo.activityInfo.packageName, localResolveInfo.activityInfo.name));
        AppInfo localAppInfo = new AppInfo(str, localResolveInfo.loadIcon(localPackageManager), localIntent2, AppInfo.TYPE_APP);
        if (!this.appList.contains(localAppInfo)) {
          this.appList.add(localAppInfo);
        }
      }
    }
    if ((this.appList != null) && (!this.appList.isEmpty())) {
      // Sorted before the photo note entry is added, so that entry stays first.
      Collections.sort(this.appList, new AppLabelComparator(this));
    }
    Intent localIntent3 = new Intent();
    // 603979776 is SINGLE_TOP plus CLEAR_TOP, reusing an existing instance of the target activity.
    localIntent3.setFlags(603979776);
    localIntent3.setClassName("com.sec.android.app.ocrseg", "com.sec.android.app.ocrseg.OCR");
    localIntent3.putExtra("from_samsung_snote", bool);
    localIntent3.putExtra("request_type", 0);
    // The photo note entry is shown only when its package is installed, and always at index 0.
    if (PackageUtil.isPackageInstalled(getActivity().getApplicationContext(), "com.sec.android.app.ocrseg"))
    {
      AppInfo localAppInfo = new AppInfo(getResources().getString(R.string.string_photo_note), DrawableLoader.getDrawable(getResources(), R.drawable.more_features_icon_photo_note, null), localIntent3, AppInfo.TYPE_PHOTO_NOTE);
      if (!this.appList.contains(localAppInfo)) {
        this.appList.add(0, localAppInfo);
      }
    }
    this.appAdapter = new OthersAppAdapter(getActivity(), getResources(), this.appList);
    this.appGrid = ((GridView)paramView.findViewById(R.id.app_chooser));
    this.appGrid.setAdapter(this.appAdapter);
    this.appGrid.setOnItemClickListener(this.itemClickListener);
    this.appGrid.setOnScrollListener(this);
    this.noItemText = ((TextView)paramView.findViewById(R.id.no_item_text));
    // 4 is INVISIBLE and 0 VISIBLE; grid and empty text swap while keeping their layout space.
    this.appGrid.setVisibility(this.appList.size() <= 0 ? 4 : 0);
    this.noItemText.setVisibility(this.appList.size() <= 0 ? 0 : 4);
  }
  
  @Override
  public View createContentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    Log.d("OthersFragment", "OthersFragment onCreateView()");
    // The layout root must be an OthersFragmentCustomView, or this cast throws.
    this.rootView = ((OthersFragmentCustomView)paramLayoutInflater.inflate(R.layout.fragment_others, paramViewGroup, false));
    // bottomPadding must be set before the view is created; later setBottomPadding calls do not
    // touch an existing view.
    this.rootView.setPadding(0, 0, 0, this.bottomPadding);
    initAppList(this.rootView);
    return this.rootView;
  }
  
  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // Lookup order is parent fragment, then target fragment, then activity; a listener from
    // setListener is replaced when the parent or target implements the interface.
    if ((getParentFragment() instanceof OthersFragmentListener)) {
      this.listener2 = ((OthersFragmentListener)getParentFragment());
    } else if ((getTargetFragment() instanceof OthersFragmentListener)) {
      this.listener2 = ((OthersFragmentListener)getTargetFragment());
    }
    if ((this.listener2 == null) && (getActivity() instanceof OthersFragmentListener)) {
      this.listener2 = ((OthersFragmentListener)getActivity());
    }
  }
  
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    Log.d("OthersFragment", "onActivityResult requestCode : " + paramInt1 + "    resultCode : " + paramInt2);
    // -1 is RESULT_OK; cancelled results are ignored.
    if ((paramInt1 == REQUEST_GALLERY_PICTURE) && (paramInt2 == -1))
    {
      Log.d("OthersFragment", "RESULT_OK, requestCode : GALLERY_PICTURE");
      Uri localUri = paramIntent.getData();
      if (localUri != null) {
        dispatchImagePath(AttachSheetUtils.getFilePath(this.context, localUri), 1);
      }
    }
    else if ((paramInt1 == REQUEST_TAKE_PICTURE) && (paramInt2 == -1))
    {
      Log.d("OthersFragment", "RESULT_OK, requestCode : TAKE_PICTURE");
      File localFile1 = Environment.getExternalStorageDirectory();
      // The picture comes from a fixed temp file under DCIM and is deleted right after the
      // listener gets its path, so the listener must read it during the call.
      File localFile = new File(localFile1.getAbsoluteFile() + "/DCIM/tmp_" + "samsungNote");
      if ((this.listener2 != null) && (localFile != null) && (localFile.exists()))
      {
        this.listener2.onImagePicked(this, localFile.getPath(), 1);
        if (!localFile.delete()) {
          Log.d("OthersFragment", "fail to delete");
        }
      }
    }
    else if ((paramInt1 == 40) && (paramInt2 == -1))
    {
      Log.d("OthersFragment", "RESULT_OK, requestCode : INSERT_OBJECT_REQUEST_CODE_SNAPNOTE_SEGMENTATION");
      // 40 is the request code used by startAppWithPermissions.
      handleSegmentationResult(paramIntent);
    }
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }
  
  @Override
  public void onAttach(Context paramContext)
  {
    super.onAttach(paramContext);
    // Kept for resolving gallery URIs to file paths.
    this.context = paramContext;
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Log.d("OthersFragment", "OthersFragment onCreate()");
  }
  
  @Override
  public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
  {
    DebugLog.debug("OthersFragment", "onRequestPermissionsResult, requestCode: " + paramInt);
    // 251 matches the request in startAppWithPermissions; the app is started again only when
    // every requested permission was granted.
    if ((paramArrayOfString.length > 0) && (paramInt == 251))
    {
      for (int grantResult : paramArrayOfInt) {
        if (grantResult != 0) {
          return;
        }
      }
      Iterator localIterator = this.appList.iterator();
      while (localIterator.hasNext())
      {
        AppInfo localAppInfo = (AppInfo)localIterator.next();
        if (localAppInfo.getType() == AppInfo.TYPE_PHOTO_NOTE)
        {
          startAppWithPermissions(localAppInfo);
          return;
        }
      }
    }
  }
  
  @Override
  public void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
  }
  
  @Override
  public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    Log.d("OthersFragment", "onScrollStateChanged, scrollState : " + paramInt);
  }
  
  public void setBottomPadding(int paramInt)
  {
    this.bottomPadding = paramInt;
  }
  
  public void setListener(OthersFragmentListener paramOthersFragmentListener)
  {
    this.listener2 = paramOthersFragmentListener;
  }
  
  public void startAppWithPermissions(AppInfo paramAppInfo)
  {
    Log.d("OthersFragment", "startPhotoNote, AppInfo : " + paramAppInfo);
    // 0 is PERMISSION_GRANTED; both camera and storage are needed before launching.
    if ((ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA") == 0) && (ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0))
    {
      startActivityForResult(paramAppInfo.getIntent(), 40);
      return;
    }
    // Asked through the activity with code 251; the launch resumes in onRequestPermissionsResult.
    ActivityCompat.requestPermissions(getActivity(), new String[] { "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE" }, 251);
  }
}
