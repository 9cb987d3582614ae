/*
 * Shows MediaManager's media as a grid inside an expandable attach sheet and reports picks to a
 * GalleryCallback. createContentView sizes the grid to the container height, or the screen height
 * if the container is unmeasured, minus bottomPadding, and wires the adapter and listeners.
 * onActivityCreated then requests storage permissions, takes the resize helper and resolves the
 * callback. Cell taps reach toggleSelection or launchImagePicker through ItemClickListener, and
 * open-button taps reach openMedia or the picker through SelectionForwarder. expandMode, saved
 * across recreation, decides whether the resize helper is locked, which happens only when the
 * expanded grid is scrolled off its top.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior.AttachSheetBehavior;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior.ExpandableFragment;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.common.ScreenInfo;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaItem;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaManager;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaUtil;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends ExpandableFragment implements ActivityCompat.OnRequestPermissionsResultCallback, AbsListView.OnScrollListener {



    /**
     * Shared with ItemClickListener, which logs under the same tag.
     */
    static final String TAG = GalleryFragment.class.getSimpleName();
    private FrameLayout galleryParent;
    private TextView noItemText;
    /**
     * Set by setCallback or in onActivityCreated; notifyFileSelected sends nothing while it is
     * null.
     */
    private GalleryCallback callback;
    private Activity activity;
    /**
     * Set in onAttach(Context) and needed by createContentView, onSizeChanged and every
     * MediaManager lookup here, so those run only after attach.
     */
    private Context context;
    private GalleryGridView gridView = null;
    private GalleryGridAdapter adapter = null;
    /**
     * Taken in onActivityCreated; until then onScroll and applyExpanded leave the sheet's lock
     * alone.
     */
    private AttachSheetBehavior resizeHelper2 = null;
    /**
     * True while the sheet is expanded, as reported through applyExpanded; saved and restored
     * under the key "expandMode".
     */
    private boolean expandMode = false;
    private boolean destroyed = false;

    /**
     * Pixels kept clear at the bottom: the root view is padded by it and it is subtracted from the
     * grid heights, so a 1920-pixel window with 120 padding gives 1800-pixel grids.
     */
    int bottomPadding= 0;
    /**
     * Uptime in milliseconds of the last tap ItemClickListener accepted; that listener reads and
     * writes it to throttle taps.
     */
    long lastClickTime = 0;


    public GalleryFragment() { }

    public void setCallback(GalleryCallback callback) {
        // onActivityCreated replaces this value when the parent or target fragment is a
        // GalleryCallback, but keeps it over the activity.
        this.callback = callback;
    }

    public void setBottomPadding (int paddingValue){
        // Read when the view is built and on each onSizeChanged, so set it before the view exists
        // for the first layout to use it.
        bottomPadding = paddingValue;
    }

    @Override
    public void onAttach (Context context){
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored before any scroll callback can read it.
        if (savedInstanceState != null) {
            expandMode = savedInstanceState.getBoolean("expandMode", expandMode);
        }

        DebugLog.debug(TAG, "onCreateView2");
        View rootView = inflater.inflate(R.layout.fragment_gallery, null);
        rootView.setPadding(0,0,0,bottomPadding);

        noItemText = (TextView) rootView.findViewById(R.id.no_item_text);

        // A container not yet laid out reports 0, so the display size is used instead.
        int windowWidth = container.getWidth();
        int windowHeight = container.getHeight();

        if(windowWidth <= 0 || windowHeight <= 0) {
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            windowWidth = displayMetrics.widthPixels;
            windowHeight = displayMetrics.heightPixels;
        }

        DebugLog.debug(TAG, "onCreateView2, windowWidth : " + windowWidth + ", windowHeight : " + windowHeight);

        galleryParent = (FrameLayout) rootView.findViewById(R.id.galleryGridViewParent);
        ViewGroup.LayoutParams params = galleryParent.getLayoutParams();
        // The params change before the view is attached, so the first layout already uses these
        // heights.
        params.height = windowHeight - bottomPadding;

        gridView = (GalleryGridView) rootView.findViewById(R.id.galleryGridView);
        ViewGroup.LayoutParams gridParams = gridView.getLayoutParams();
        gridParams.height = windowHeight - bottomPadding;

        // Seven columns in landscape, four otherwise; onConfigurationChanged repeats this choice
        // on rotation.
        int columns = ScreenInfo.getState() == Configuration.ORIENTATION_LANDSCAPE ? 7 : 4;
        gridView.setNumColumns(columns);
        gridView.setOnScrollListener(this);
        gridView.setOnItemClickListener(new ItemClickListener(this));


        // Swallows drag moves while the sheet is collapsed; see TouchListener.
        gridView.setOnTouchListener(new TouchListener(this));


        // The adapter starts from MediaManager's current snapshot with the picker entry at
        // position 0, and stays registered with the manager until onDestroy.
        adapter = new GalleryGridAdapter(getActivity());
        adapter.setSelectionListener(new SelectionForwarder(this));
        adapter.setCountListener(new CountForwarder(this));
        gridView.setAdapter(adapter);

        return rootView;
    }



    /**
     * Doesn't flip the item's selected flag; it copies the flag's current state into
     * MediaManager's selection, adding a selected item or removing an unselected one, and reports
     * the path to the callback either way. A null holder does nothing.
     */
    void toggleSelection(GalleryViewHolder holder) {
        if (holder != null) {
            if (holder.media.isSelected()) {
                MediaManager.getInstance(context).addSelectedItem(holder.media);
            } else {
                MediaManager.getInstance(context).removeSelectedItem(holder.media);
            }

            notifyFileSelected(holder.media);
        }
    }

    private void notifyFileSelected(MediaItem item) {

        if (item != null && callback != null) {
            callback.onFileSelected(this, item.getPath());
        }
    }

    /**
     * Opens the system picker over external images with read access granted; its answer comes back
     * through onActivityResult.
     */
    final void launchImagePicker() {
        MediaUtil.logMessage(TAG, "showImageSelectIntent", "");
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 12 is the request code of the image picker
        startActivityForResult(intent, 12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 12:

                // A null intent, as when the picker returns no data, is skipped.
                if (intent != null) {
                    Uri data = intent.getData();
                    // The callback receives 0 as the request code, not 12.
                    callback.onUriPicked(data, 0);
                }
                break;

        }
    }

    /** Requests the storage permissions not yet granted; returns true if all were already granted */
    private boolean requestStoragePermissions()
    {
        // Ends false if either the read or the write permission is missing, so true means both
        // were already granted.
        boolean readGranted = true;

        MediaUtil.logMessage("GalleryFragment", "requestAttachPermission", "");
        final List<String> requests = new ArrayList<String>();
        int readPerm = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (PackageManager.PERMISSION_GRANTED != readPerm)    {
            requests.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            readGranted = false;
        }

        int writePerm = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (PackageManager.PERMISSION_GRANTED != writePerm) {
            requests.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            readGranted = false;
        }


        // Only the missing permissions are asked for, together in one request with code 2; when
        // both are granted no request is made.
        if (requests.size() > 0){
            String[] permArray = new String[ requests.size() ];
            requests.toArray( permArray );
            ActivityCompat.requestPermissions(getActivity(), permArray, 2);

        }

        return readGranted;
    }

    /** ActivityCompat callback, see requestStoragePermissions */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        MediaUtil.logMessage(TAG, "GalleryFragment.onRequestPermissionsResult", "");

        // Log each granted storage permission.
        if (grantResults.length > 0) {
            // permissions[i] and grantResults[i] describe the same permission; other permission
            // names fall through the switch.
            for(int i = 0; i < grantResults.length; i++) {
                switch (permissions[i]) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    if (PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                        MediaUtil.logMessage(TAG, "onRequestPermissionsResult", "READ_EXTERNAL_STORAGE");
                    }
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    if (PackageManager.PERMISSION_GRANTED == grantResults[i]) {
                        MediaUtil.logMessage(TAG, "onRequestPermissionsResult", "WRITE_EXTERNAL_STORAGE");
                    }
                    break;
                }
            }

            // The scan skipped for want of the permission runs now. The call happens only when at
            // least one result came back.
            MediaManager.getInstance(context).scanMedia();
        }
    }




    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key createContentView reads when it rebuilds the view.
        outState.putBoolean("expandMode", expandMode);
    }

    /**
     * Builds an ACTION_VIEW intent with read permission for the item's file and starts it; a
     * missing file starts nothing, and any exception, such as no app able to view the type, is
     * printed and dropped.
     */
    void openMedia(MediaItem item) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file = new File(item.getPath());
            if(file.exists()) {
                Uri uri = null;
                // From API 24 a plain file Uri may not be handed to another app, so the file goes
                // through FileProvider under the authority packageName + ".provider"; older
                // versions use a file Uri.
                if (Build.VERSION.SDK_INT >= 24) {
                    if (getContext() != null) {
                        uri = FileProvider.getUriForFile(getContext(),
                                getContext().getPackageName() + ".provider", file);
                    }
                }
                else {
                    uri = Uri.fromFile(file);
                }

                if (item.isVideo()) {
                    intent.setDataAndType(uri, "video/*");
                } else {
                    intent.setDataAndType(uri, "image/*");
                }

                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        DebugLog.debug(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        // Runs on each activity creation and asks only for what is still missing.
        requestStoragePermissions();

        resizeHelper2 = getResizeHelper();

        // Lookup order is parent fragment, then target fragment, then activity; the activity is
        // used only when no callback is set by then.
        if(getParentFragment() instanceof  GalleryCallback) {
            callback = ((GalleryCallback) getParentFragment());
        } else if (getTargetFragment() instanceof  GalleryCallback) {
            callback = ((GalleryCallback) getTargetFragment());
        }

        if(callback == null && getActivity() instanceof  GalleryCallback) {
            callback = ((GalleryCallback) getActivity());
        }
    }

    /**
     * Re-applies the createContentView sizing for a new size, with the same display-size fallback
     * for non-positive values; the null checks skip views that don't exist yet.
     */
    public void onSizeChanged(int w, int h, int oldW, int oldH) {

        if (w <= 0 || h <= 0) {

            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            w = displayMetrics.widthPixels;
            h = displayMetrics.heightPixels;
        }
        DebugLog.debug(TAG, "onSizeChanged, windowWidth : " + w + ", windowHeight : " + h);

        if(galleryParent != null){
            ViewGroup.LayoutParams params = galleryParent.getLayoutParams();
            params.height = h - bottomPadding;
            // These views are already laid out, so the changed params take effect only after
            // requestLayout.
            galleryParent.requestLayout();
        }

        if(gridView != null) {
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = h - bottomPadding;
            gridView.requestLayout();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        DebugLog.debug(TAG, "onConfigurationChanged, orientation : " + newConfig.orientation);
        // Null until createContentView has run.
        if(gridView != null) {
            int columns = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 7 : 4;
            gridView.setNumColumns(columns);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Removes the adapter's MediaListListener from the MediaManager singleton so the manager
        // stops updating this fragment's adapter.
        adapter.unregisterListener();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * Called on each scroll, so the sheet's lock tracks the grid's position; applyExpanded applies
     * the same rule when the mode changes.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        if (resizeHelper2 != null) {
            if(expandMode) {

                if (gridView.computeVerticalScrollOffset() != 0) {
                    resizeHelper2.lock();
                } else {
                    resizeHelper2.unlock();
                }


            } else {
                resizeHelper2.unlock();
            }
        }
    }

    @Override
    public void applyExpanded(boolean isExpand) {
        DebugLog.debug(TAG,"onExpansionFinish isExpand["+isExpand+"]");
        // Stored first so later onScroll calls use the new mode.
        this.expandMode = isExpand;

        // Applies the onScroll rule at once, so the lock is right even if no scroll follows the
        // expansion change.
        if (resizeHelper2 != null && gridView != null) {

            if (expandMode) {
                if (gridView.computeVerticalScrollOffset() != 0) {
                    DebugLog.debug(TAG, "onExpansionFinish, Resize Helper isLock? previous[" + resizeHelper2.isLocked() + "] current[true]");
                    resizeHelper2.lock();
                } else {
                    DebugLog.debug(TAG, "onExpansionFinish, Resize Helper isLock? previous[" + resizeHelper2.isLocked() + "] current[false]");
                    resizeHelper2.unlock();
                }

            } else {
                DebugLog.debug(TAG, "onExpansionFinish, Resize Helper isLock? previous["+resizeHelper2.isLocked()+"] current[false]");
                resizeHelper2.unlock();
            }
        }
    }

}
