/*
 * Shows a grid of apps that can pick an image, with a photo-note entry first when its package is
 * installed. It turns what the launched app returns into file paths and passes them to an
 * OthersFragmentListener. createContentView inflates the root, applies bottomPadding and builds
 * appList, which the adapter and AppItemClickListener share by position. onActivityResult handles
 * results by request code: gallery picks and camera shots are sent with type 1, and segmentation
 * results with type 0. The photo-note launch first checks camera and storage permissions, and
 * onRequestPermissionsResult retries it once both are granted.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.others;

import android.Manifest;
import android.app.Activity;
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

public class OthersFragment
  extends ExpandableFragment
  implements AbsListView.OnScrollListener
{
  /**
   * Request codes for gallery and camera launches, set to 1 and 2 in the static block; the
   * photo-note launch uses 40 and its permission request uses 251, both written inline.
   */
  static int REQUEST_GALLERY_PICTURE = 0;
  static int REQUEST_TAKE_PICTURE = 0;
  /**
   * Holds AppInfo entries in display order; initAppList reassigns it and also builds a new adapter
   * on the new list.
   */
  public ArrayList appList;
  /**
   * Read only when the content view is created.
   */
  int bottomPadding = 0;
  private OthersAppAdapter appAdapter;
  private GridView appGrid;
  /**
   * May stay null when no parent fragment, target fragment or activity implements the listener;
   * dispatchImagePath then drops results.
   */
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
   * A null path or a missing listener means nothing is sent.
   */
  private void dispatchImagePath(String path, int type)
  {
    if ((path != null) && (this.listener2 != null)) {
      this.listener2.onImagePicked(this, path, type);
    }
  }
  
  /**
   * Sends each path in list order; each element is cast to String.
   */
  private void handleImagePaths(ArrayList paths, int type)
  {
    Iterator iterator = paths.iterator();
    while (iterator.hasNext()) {
      dispatchImagePath((String)iterator.next(), type);
    }
  }
  
  /**
   * Accepts a segmentation result only when number_of_images is non-zero and all four lists are
   * present with exactly that many elements. For example, 3 images with 3 paths but only 2 rects
   * is rejected whole. Only the paths are forwarded, each with type 0; the rect, segment-type and
   * effect lists are just checked and logged.
   */
  private void handleSegmentationResult(Intent data)
  {
    Bundle extras = data.getExtras();
    if (extras != null)
    {
      Log.e("OthersFragment", "onActivityResult, bundle : " + extras.toString());
      // A missing count reads as 0 and so fails the check below.
      int numberOfImages = data.getIntExtra("number_of_images", 0);
      ArrayList listFilePaths = data.getStringArrayListExtra("list_image_filepaths");
      ArrayList listRectInfo = data.getParcelableArrayListExtra("list_image_rect_info");
      ArrayList listSegmentType = data.getIntegerArrayListExtra("list_image_type_info");
      ArrayList listEffectStatus = data.getIntegerArrayListExtra("list_effect_status_info");
      Log.d("OthersFragment", "number_of_images=" + numberOfImages);
      Log.d("OthersFragment", "listFilePaths:" + (listFilePaths == null ? "null" : listFilePaths.toString()));
      Log.d("OthersFragment", "listRectInfo:" + (listRectInfo == null ? "null" : listRectInfo.toString()));
      Log.d("OthersFragment", "listSegmentType:" + (listSegmentType == null ? "null" : listSegmentType.toString()));
      Log.d("OthersFragment", "listEffectStatus:" + (listEffectStatus == null ? "null" : listEffectStatus.toString()));
      if ((numberOfImages == 0) || (listFilePaths == null) || (listRectInfo == null) || (listSegmentType == null) || (listEffectStatus == null) || (numberOfImages != listEffectStatus.size()) || (numberOfImages != listFilePaths.size()) || (numberOfImages != listRectInfo.size()) || (numberOfImages != listSegmentType.size()))
      {
        Log.e("OthersFragment", "onActivityResult, image count is zero or a size mismatch is detected");
        return;
      }
      handleImagePaths(listFilePaths, 0);
    }
  }
  
  private void initAppList(View parent)
  {
    Log.d("OthersFragment", "init(), parent : " + parent);
    PackageManager packageManager = getActivity().getPackageManager();
    // Template pick intent; each accepted app gets its own clone, so setting a component never
    // changes the template or other entries.
    Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
    pickIntent.setType("image/*");
    this.appList = new ArrayList();
    // Only activities accepting the default category are returned.
    Iterator iterator = packageManager.queryIntentActivities(pickIntent, PackageManager.MATCH_DEFAULT_ONLY).iterator();
    while (iterator.hasNext())
    {
      ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
      String label = String.valueOf(resolveInfo.loadLabel(packageManager));
      Intent appIntent = (Intent)pickIntent.clone();
      // Skips the platform's own package and two named packages.
      if ((appIntent != null) && (!resolveInfo.activityInfo.packageName.equals("android")) && (!resolveInfo.activityInfo.packageName.equals("com.sec.android.gallery3d")) && (!resolveInfo.activityInfo.packageName.equals("com.android.documentsui")))
      {
        // An explicit component makes a tap open that app directly rather than a chooser.
        appIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        AppInfo appInfo = new AppInfo(label, resolveInfo.loadIcon(packageManager), appIntent, AppInfo.TYPE_APP);
        if (!this.appList.contains(appInfo)) {
          this.appList.add(appInfo);
        }
      }
    }
    // Sorted before the photo-note entry is added, so that entry stays at index 0 whatever its
    // label.
    if ((this.appList != null) && (!this.appList.isEmpty())) {
      Collections.sort(this.appList, new AppLabelComparator(this));
    }
    Intent photoNoteIntent = new Intent();
    // Reuses an existing instance of the target activity.
    photoNoteIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // The class is named directly, which is why the entry is added only after the install check
    // below.
    photoNoteIntent.setClassName("com.sec.android.app.ocrseg", "com.sec.android.app.ocrseg.OCR");
    photoNoteIntent.putExtra("from_samsung_snote", true);
    photoNoteIntent.putExtra("request_type", 0);
    if (PackageUtil.isPackageInstalled(getActivity().getApplicationContext(), "com.sec.android.app.ocrseg"))
    {
      // Label and icon come from this app's resources, not from the target package.
      AppInfo appInfo = new AppInfo(getResources().getString(R.string.string_photo_note), DrawableLoader.getDrawable(getResources(), R.drawable.more_features_icon_photo_note, null), photoNoteIntent, AppInfo.TYPE_PHOTO_NOTE);
      if (!this.appList.contains(appInfo)) {
        this.appList.add(0, appInfo);
      }
    }
    // The adapter receives appList itself, keeping grid positions and list indexes aligned for the
    // click listener.
    this.appAdapter = new OthersAppAdapter(getActivity(), getResources(), this.appList);
    this.appGrid = ((GridView)parent.findViewById(R.id.app_chooser));
    this.appGrid.setAdapter(this.appAdapter);
    this.appGrid.setOnItemClickListener(this.itemClickListener);
    // The scroll callbacks only log.
    this.appGrid.setOnScrollListener(this);
    this.noItemText = ((TextView)parent.findViewById(R.id.no_item_text));
    // Grid and empty text swap while keeping their layout space.
    this.appGrid.setVisibility(this.appList.size() <= 0 ? View.INVISIBLE : View.VISIBLE);
    this.noItemText.setVisibility(this.appList.size() <= 0 ? View.VISIBLE : View.INVISIBLE);
  }
  
  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Log.d("OthersFragment", "OthersFragment onCreateView()");
    this.rootView = ((OthersFragmentCustomView)inflater.inflate(R.layout.fragment_others, container, false));
    // bottomPadding is applied only here, so setBottomPadding must be called before the view is
    // created to have any effect.
    this.rootView.setPadding(0, 0, 0, this.bottomPadding);
    initAppList(this.rootView);
    return this.rootView;
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Listener lookup order is parent fragment, then target fragment, then activity. A listener
    // set earlier through setListener is replaced if the parent or target implements the
    // interface, but kept when only the activity does.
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
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    Log.d("OthersFragment", "onActivityResult requestCode : " + requestCode + "    resultCode : " + resultCode);
    // Cancelled results are ignored.
    if ((requestCode == REQUEST_GALLERY_PICTURE) && (resultCode == Activity.RESULT_OK))
    {
      Log.d("OthersFragment", "RESULT_OK, requestCode : GALLERY_PICTURE");
      // The returned URI is resolved to a file path using the context saved in onAttach; a null
      // URI sends nothing.
      Uri uri = data.getData();
      if (uri != null) {
        dispatchImagePath(AttachSheetUtils.getFilePath(this.context, uri), 1);
      }
    }
    else if ((requestCode == REQUEST_TAKE_PICTURE) && (resultCode == Activity.RESULT_OK))
    {
      Log.d("OthersFragment", "RESULT_OK, requestCode : TAKE_PICTURE");
      // The camera shot is read from a fixed temporary file under DCIM.
      File pictureFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/DCIM/tmp_" + "samsungNote");
      if ((this.listener2 != null) && (pictureFile != null) && (pictureFile.exists()))
      {
        this.listener2.onImagePicked(this, pictureFile.getPath(), 1);
        // The file is deleted as soon as onImagePicked returns, so the listener must finish
        // reading or copying it within that call.
        if (!pictureFile.delete()) {
          Log.d("OthersFragment", "fail to delete");
        }
      }
    }
    else if ((requestCode == 40) && (resultCode == Activity.RESULT_OK))
    {
      Log.d("OthersFragment", "RESULT_OK, requestCode : INSERT_OBJECT_REQUEST_CODE_SNAPNOTE_SEGMENTATION");
      handleSegmentationResult(data);
    }
    // The base class sees every result, handled or not.
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // Kept for resolving gallery URIs in onActivityResult.
    this.context = context;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Log.d("OthersFragment", "OthersFragment onCreate()");
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    DebugLog.debug("OthersFragment", "onRequestPermissionsResult, requestCode: " + requestCode);
    // 251 matches the request in startAppWithPermissions; the app is started again only when
    // every requested permission was granted.
    if ((permissions.length > 0) && (requestCode == 251))
    {
      for (int grantResult : grantResults) {
        if (grantResult != PackageManager.PERMISSION_GRANTED) {
          return;
        }
      }
      // Relaunches only the first photo-note entry; startAppWithPermissions checks the grants
      // again before starting it.
      Iterator iterator = this.appList.iterator();
      while (iterator.hasNext())
      {
        AppInfo appInfo = (AppInfo)iterator.next();
        if (appInfo.getType() == AppInfo.TYPE_PHOTO_NOTE)
        {
          startAppWithPermissions(appInfo);
          return;
        }
      }
    }
  }
  
  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    Log.d("OthersFragment", "onScrollStateChanged, scrollState : " + scrollState);
  }
  
  /**
   * Takes effect only at the next createContentView.
   */
  public void setBottomPadding(int bottomPadding)
  {
    this.bottomPadding = bottomPadding;
  }
  
  public void setListener(OthersFragmentListener listener)
  {
    this.listener2 = listener;
  }
  
  /**
   * Launches the entry with request code 40 when camera and storage reads are both granted.
   * Otherwise it asks for both under code 251 and returns, and onRequestPermissionsResult calls
   * back here after a full grant. If either is denied, nothing is launched.
   */
  public void startAppWithPermissions(AppInfo appInfo)
  {
    Log.d("OthersFragment", "startPhotoNote, AppInfo : " + appInfo);
    // Both camera and storage are needed before launching.
    if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))
    {
      startActivityForResult(appInfo.getIntent(), 40);
      return;
    }
    // Both permissions are requested even if one is already granted.
    ActivityCompat.requestPermissions(getActivity(), new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE }, 251);
  }
}
