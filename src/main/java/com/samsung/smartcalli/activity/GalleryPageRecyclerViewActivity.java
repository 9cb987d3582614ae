/*
 * Shows the saved projects in the project folder as a paged grid, newest first, and lets the user
 * pick some of them to share, export, delete or rename. onCreate either hands over to DrawActivity
 * or asks for storage access and builds the screen; the file list is filled into three parallel
 * lists, and projectUris is the list given to the adapter. The toolbar menu is rebuilt from two
 * pieces of state: mode (normal or select) and the static actionType set by the last menu action.
 * Select mode is entered by a menu action and left through back, a pinch-out, or the end of a
 * delete or share.
 */
package com.samsung.smartcalli.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.PenUpShareHandler;
import com.samsung.smartcalli.utility.customview.PageRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class GalleryPageRecyclerViewActivity extends BaseActivity {

    private static final String TAG = "GalleryActivity";
    Context context;
    View customToolbarLayout;
    CheckBox checkAll;

    /**
     * Only read through getDefaultMode; nothing in this class changes it, and it has no link to
     * the mode values below.
     */
    private static int defaultMode = 1;

    PageRecyclerView mGalleryPageRecyclerView;
    com.samsung.smartcalli.utility.customview.GalleryPageAdapter adapter;
    /**
     * Static, so its value is shared by every instance and outlives the activity. The menu
     * handlers set 1 for edit, 2 for share, 3 for export and 4 for the action_penup items; 0 is
     * the starting value and gives the default select-mode menu.
     */
    static int actionType = 0;


    /**
     * Both storage permissions are checked one by one, and only the missing ones are requested.
     */
    private static List requiredPermissions = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Toolbar toolbar;
    /**
     * Holds whatever list the last action used; deleteListener reads it later, so the delete menu
     * case must set it before the dialog is shown.
     */
    ArrayList<String> selectedFiles;
    boolean allChecked = false;
    ArrayList<String> projectUris = new ArrayList<>();
    ArrayList<String> projectPaths = new ArrayList<>();
    ArrayList<Integer> projectIndices = new ArrayList<>();
    /**
     * Only NORMAL_MODE and SELECT_MODE are ever assigned here; SELECT_MODE is 2, not 1.
     */
    int mode = 0;
    final static int NORMAL_MODE = 0, SELECT_MODE = 2;
    public static int selectedIndex = -1;
    float scale = 1;
    private TextView mTitle;
    private TextView mSelectedCount;
    /**
     * Number of project files found by the last setupView; zero picks the empty layout, and
     * onCreateOptionsMenu reads it to choose the empty menu.
     */
    private int mCount = 0;
    /**
     * saveToGallery sets totalCount to the number of selected files and counts processedCount up
     * from 0 as each file is handled.
     */
    private int totalCount = 0;
    int processedCount = 0;
    /**
     * Read once in onCreate; when true the share-handler menu items are kept hidden.
     */
    private boolean mLockOpt = false;
    private PenUpShareHandler popupHelper;

    private MenuItem contactUs;

    com.samsung.smartcalli.utility.customview.ItemActionListener itemClickListener = new GalleryItemClickListener(this);

    /**
     * Both the positive and the neutral buttons of the delete dialog use this listener, but only
     * the positive one deletes and leaves select mode; cancel does nothing.
     */
    DialogInterface.OnClickListener deleteListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                deleteProjectFiles(selectedFiles);
                exitSelectModeIfActive();
            }
        }
    };

    public Handler handler = new DataSetChangeHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // When the checker says to open drawing directly, the gallery finishes at once and none of
        // the views, permissions or listeners below are set up.
        if (com.samsung.smartcalli.utility.common.LaunchChecker.getInstance(getApplicationContext()).shouldLaunchDrawing()) {
            startActivity(new Intent(context, DrawActivity.class));
            finish();
        } else {
            // The lock flag has to be read before setupView, because it is only used later while
            // building the menu.
            mLockOpt = com.samsung.smartcalli.utility.common.PenUpSettings.isLocked();

            com.samsung.smartcalli.utility.ActivityInitializer.init(this);
            /* Requests permissions necessary. */
            requestStoragePermissions();
            // Runs before setupView, so the signing-key hash is logged on every normal launch.
            printHashKey();
            setupView();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    } /* onCreate() */

    private void setupView() {
        // setupView can run twice, once from onCreate and again after storage permission is
        // granted, so every step in it has to be safe to repeat.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /* Initializes the directory for projects if it doesn't exists. */
        File projectFolder = new File(com.samsung.smartcalli.utility.common.StoragePaths.projectDir);
        // Creates the project folder on first use so that listFiles below has a directory to read.
        if (!projectFolder.exists()) {
            projectFolder.mkdirs();
        }

        // listFiles returns null when the folder cannot be read, for example before storage
        // permission is granted; that case is counted as zero projects.
        File[] files = projectFolder.listFiles(new AciFileFilter());
        if(files == null)
            mCount = 0;
        else
            mCount = files.length;

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        Log.d(TAG, "onCreate mCount=" + mCount + "density=" + density);

        // With no projects, only the toolbar is set up; adapter, the recycler view and the
        // listeners stay null, so later code checks adapter or mCount before using them.
        if (mCount==0){
            setContentView(R.layout.gallery_noitem);
            initToolbar();
        }
        else {
            setContentView(R.layout.gallery_recycler_view_activity);
            Log.d(TAG, "initView come.");
            initToolbar();
            initRecyclerView();

            // Loads the file list off the main thread; projectUris is still empty when the adapter
            // is first attached.
            new GalleryLoadTask(this).execute();
            Log.d(TAG, "initView out.");
            bindListeners();
        }

        // The tracker is created after the layout, so the menu handlers that log through it rely
        // on setupView having run.
        tracker = new com.samsung.smartcalli.utility.common.UsageLogger(context);
    }

    /**
     * Collects only the permissions not yet granted, so nothing is requested when both are held;
     * request code 0 is the one onRequestPermissionsResult handles.
     */
    private void requestStoragePermissions() {
        ArrayList<String> shouldRequest = new ArrayList<String>();
        Iterator it = requiredPermissions.iterator();
        while (it.hasNext()) {
            String p = (String)it.next();
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                shouldRequest.add(p);
            }
        }

        if (shouldRequest.size() > 0) {
            String[] array = new String[shouldRequest.size()];
            shouldRequest.toArray(array);
            ActivityCompat.requestPermissions(this, array, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Only the first result is checked, which is the first permission that was
                // missing; on a grant the whole view is built again, now able to read the folder.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    /* The request for permissions is granted, so go ahead with
                     * initialization. */
                    setupView();
                }
                break;
        }
    } /* onRequestPermissionsResult() */

    private void initToolbar() {
        // The toolbar's own title is blanked; the visible title is the separate mTitle text view,
        // which onCreateOptionsMenu fills depending on the mode.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        String title = context.getString(R.string.app_name);
        toolbar.setTitle("");
        mTitle = (TextView) findViewById(R.id.toolbar_title);
        mTitle.setText(null);
        setSupportActionBar(toolbar);
        FloatingActionButton mFab = (FloatingActionButton) findViewById(R.id.fab);
        mFab.setContentDescription(context.getString(R.string.create_button));
        com.samsung.smartcalli.utility.common.HoverUtil.setHoverType(mFab, 1, context.getString(R.string.create_button), null);
        mFab.setOnLongClickListener(new com.samsung.smartcalli.utility.common.TooltipLongClickListener(context.getString(R.string.create_button), 1));
        // The floating button is wired on both layouts, so a new canvas can be started even when
        // the gallery is empty.
        mFab.setOnClickListener(new NewCanvasClickListener(this));
        customToolbarLayout = toolbar.findViewById(R.id.layout_custom_toolbar);
        // The custom toolbar with the select-all box and count stays hidden until a menu action
        // enters select mode.
        customToolbarLayout.setVisibility(View.INVISIBLE);
        checkAll = (CheckBox) findViewById(R.id.checkbox_all);
        mSelectedCount = (TextView) findViewById(R.id.action_bar_num_selected);
    }

    private void initRecyclerView() {
        mGalleryPageRecyclerView = (PageRecyclerView) findViewById(R.id.gallery_recycler_view);
        if (mGalleryPageRecyclerView == null) {
            Log.d(TAG, "mGalleryRecyclerView is null");
        } else {
            mGalleryPageRecyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new com.samsung.smartcalli.utility.customview.GalleryPageAdapter(context, projectUris, imageLoader, itemClickListener);
            mGalleryPageRecyclerView.setAdapter(adapter);
        }
    }

    private void bindListeners() {
        // Clears the adapter's selection first, then checks or unchecks every item, so the result
        // never depends on what was selected before.
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clearSelectedUris();
                if (checkAll.isChecked()) {
                    adapter.checkAllItems();
                    // actionType 4 works with a single item, so its count reads "1/1" or "0/1"
                    // instead of the number of projects.
                    if (actionType == 4){
                        mSelectedCount.setText("1/1");
                    }
                    else {
                        mSelectedCount.setText(Integer.toString(projectUris.size()));
                    }
                } else {
                    adapter.uncheckAll();
                    if (actionType == 4){
                        mSelectedCount.setText("0/1");
                    }
                    else {
                        mSelectedCount.setText(context.getString(R.string.Select_items_body));
                    }
                }
                adapter.notifyDataSetChanged();
                invalidateOptionsMenu();
            }

        });

        // Only used in select mode, where a two-finger spreading gesture leaves select mode and
        // throws away the selection.
        mGalleryPageRecyclerView.setOnTouchListener(new View.OnTouchListener() {


            float spacing = 0;
            float movedDistance = 0;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (mode == GalleryPageRecyclerViewActivity.SELECT_MODE) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_POINTER_DOWN:
                            // A second finger sets a new starting distance and resets the running
                            // total, so each pinch is measured on its own.
                            if (event.getPointerCount() == 2) {
                                movedDistance = 0;
                                spacing = getPinchDistance(event);
                                return false;
                            }
                            movedDistance = 0;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            float newSpacing;
                            // Readings at or below the threshold are ignored. movedDistance adds
                            // old minus new spacing, so spreading the fingers makes it negative:
                            // going from 100 to 150 pixels adds -50, and once the total is below
                            // minus the threshold select mode ends.
                            if (event.getPointerCount() == 2
                                    && (newSpacing = getPinchDistance(event)) > com.samsung.smartcalli.utility.Configuration.PINCH_THRESHOLD) {
                                movedDistance += spacing - newSpacing;
                                spacing = newSpacing;
                                if (movedDistance < -com.samsung.smartcalli.utility.Configuration.PINCH_THRESHOLD) {
                                    setMode(GalleryPageRecyclerViewActivity.NORMAL_MODE);
                                    checkAll.setEnabled(true);
                                    customToolbarLayout.setVisibility(View.INVISIBLE);
                                    adapter.clearSelectedUris();
                                    adapter.uncheckAll();
                                    updateSelectedCount();
                                    adapter.notifyDataSetChanged();
                                    invalidateOptionsMenu();
                                }
                            }
                            break;
                    }
                }
                // Always returns false, so the recycler view still gets every event for scrolling
                // and item taps.
                return false;
            }
        });
    }

    /* Two-finger distance PinchZoomTouchListener keeps; 1.0f means none yet. */
    float pinchBaseDistance = 1.0f;

    /* Gets the distance of two pointers for pinch gesture. */
    float getPinchDistance(MotionEvent event) {
        // Straight-line distance between the first two pointers: a dx of 3 and a dy of 4 gives 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    } /* getPinchDistance() */

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.d(TAG, "jsmith12 onPrepareOptionsMenu = " + actionType + " mActionMode = " + getMode());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d(TAG, "jsmith12 onCreateOptionsMenu");
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gallery_action_bar_menu, menu);
        // Every item is looked up by id and then switched on or off below; the menu XML's own
        // visibility is overridden on every rebuild.
        MenuItem more = menu.findItem(R.id.action_more);
        MenuItem select = menu.findItem(R.id.action_select_more);
        MenuItem share = menu.findItem(R.id.action_share);
        MenuItem penup_share = menu.findItem(R.id.action_penup);
        MenuItem select_delete = menu.findItem(R.id.action_delete);
        MenuItem ok = menu.findItem(R.id.action_export_done);

        // Kept as a field so that updateContactUsVisibility can change it later from onResume; it
        // is null until the menu has been created once.
        contactUs = menu.findItem(R.id.action_contact_us);

        // Empty gallery: only the overflow is shown. Contact us is hidden here and then shown
        // again by updateContactUsVisibility if the check passes.
        if(mCount == 0){
            String title = context.getString(R.string.app_name);
            mTitle.setText(title);
            MenuItem edit = menu.findItem(R.id.action_edit);
            MenuItem export = menu.findItem(R.id.action_export);
            MenuItem item_contactUs = menu.findItem(R.id.action_contact_us);

            more.setVisible(true);
            select.setVisible(false);
            share.setVisible(false);
            select_delete.setVisible(false);
            ok.setVisible(false);
            penup_share.setVisible(false);
            edit.setVisible(false);
            export.setVisible(false);
            item_contactUs.setVisible(false);
            updateContactUsVisibility();
        } else {
            // Select mode starts with everything hidden and then shows only what the current
            // actionType and the selection size allow.
            if (getMode() == GalleryPageRecyclerViewActivity.SELECT_MODE) {
                mTitle.setText(null);
                findViewById(R.id.checkboxall_and_title).setVisibility(View.VISIBLE);
                more.setVisible(false);
                select.setVisible(false);
                share.setVisible(false);
                select_delete.setVisible(false);
                ok.setVisible(false);
                penup_share.setVisible(false);
                MenuItem select_penup = menu.findItem(R.id.action_select_penup);
                // Binds the share handler to the submenu item while unlocked, so it is ready if
                // that item becomes visible below.
                if (!mLockOpt) {
                    setupPenUpItem(select_penup);
                }

                switch (actionType) {
                    // Default selection: share, delete and the submenu appear once anything is
                    // selected. Rename and the share-handler item need exactly one selection;
                    // export is offered for any number.
                    case 0 : {
                        if (adapter.getSelectedUris() != null) {
                            if (adapter.getSelectedUris().size() > 0) {
                                share.setVisible(true);
                                select_delete.setVisible(true);
                                select.setVisible(true);
                                SubMenu s = select.getSubMenu();
                                MenuItem rename = menu.findItem(R.id.action_select_rename);
                                MenuItem export = menu.findItem(R.id.action_select_export);
                                MenuItem select_pu = menu.findItem(R.id.action_select_penup);
                                if (adapter.getSelectedUris().size() == 1) {
                                    rename.setVisible(true);
                                    export.setVisible(true);
                                    if (mLockOpt) {
                                        select_pu.setVisible(false);
                                    } else {
                                        select_pu.setVisible(true);
                                    }
                                } else {
                                    rename.setVisible(false);
                                    export.setVisible(true);
                                    select_pu.setVisible(false);
                                }
                            }
                        }
                        break;
                    }
                    // Edit: the same as the default but without share.
                    case 1 : {
                        if (adapter.getSelectedUris() != null) {
                            if (adapter.getSelectedUris().size() > 0) {
                                select_delete.setVisible(true);
                                SubMenu s = select.getSubMenu();
                                MenuItem rename = menu.findItem(R.id.action_select_rename);
                                MenuItem export = menu.findItem(R.id.action_select_export);
                                MenuItem select_pu = menu.findItem(R.id.action_select_penup);
                                if (adapter.getSelectedUris().size() == 1) {
                                    select.setVisible(true);
                                    rename.setVisible(true);
                                    export.setVisible(true);
                                    if (mLockOpt) {
                                        select_pu.setVisible(false);
                                    } else {
                                        select_pu.setVisible(true);
                                    }
                                } else {
                                    select.setVisible(true);
                                    rename.setVisible(false);
                                    export.setVisible(true);
                                    select_pu.setVisible(false);
                                }
                            }
                        }
                        break;
                    }
                    // Share: only the share item, shown once something is selected; tapping it
                    // again sends the selection.
                    case 2 : {
                        if (adapter.getSelectedUris() != null) {
                            if (adapter.getSelectedUris().size() > 0) {
                                share.setVisible(true);
                            }
                        }
                        break;
                    }
                    // Export: the done item stands for the export action and appears once
                    // something is selected.
                    case 3 : {
                        if (adapter.getSelectedUris() != null) {
                            if (adapter.getSelectedUris().size() > 0) {
                                ok.setVisible(true);
                            }
                        }
                        break;
                    }
                    // The select-all row is hidden because this action takes one item, and the
                    // handler is bound to the toolbar item.
                    case 4: {
                        findViewById(R.id.checkboxall_and_title).setVisibility(View.GONE);
                        penup_share.setVisible(true);

                        setupPenUpItem(penup_share);
                        break;
                    }
                }
            } else {
                // Normal mode shows the app title and the entry actions; the action_penup item is
                // hidden while locked.
                String title = context.getString(R.string.app_name);
                mTitle.setText(title);

                more.setVisible(true);
                share.setVisible(true);
                if (mLockOpt) {
                    penup_share.setVisible(false);
                } else {
                    penup_share.setVisible(true);
                }
                select_delete.setVisible(false);
                select.setVisible(false);
                ok.setVisible(false);
            }
            // The count is refreshed on every rebuild, so it follows changes to actionType as well
            // as to the selection.
            updateContactUsVisibility();
            updateSelectedCount();
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void updateContactUsVisibility() {
        // Shown only when the contact package is installed and its version code is at or above the
        // threshold; getAppVersionCode gives -1 when it is absent, which always fails.
        if (contactUs != null) {
            if (isAppInstalled(context,"com.samsung.android.voc") && com.samsung.smartcalli.activity.GalleryPageRecyclerViewActivity.getAppVersionCode(context,"com.samsung.android.voc") >= 170001000) {
                contactUs.setVisible(true);
            } else {
                contactUs.setVisible(false);
            }
        }
    }

    public static boolean isAppInstalled(Context context, String pkgName){
        PackageManager packagemanager = context.getApplicationContext().getPackageManager();
        boolean result = true;
        try {
            // Only whether the lookup throws counts; the returned info is not used.
            packagemanager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    public static int getAppVersionCode(Context context, String pkgName){
        PackageManager packagemanager = context.getApplicationContext().getPackageManager();
        int versionCode = -1;
        try {
            // Returns -1 when the package is not installed, since the catch leaves the starting
            // value in place.
            PackageInfo packageInfo = packagemanager.getPackageInfo(pkgName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        return versionCode;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share: {
                tracker.insertLog2("ACFA", "Share", -1);
                // actionType is set before the menu is rebuilt, and invalidateOptionsMenu is
                // deferred, so the rebuilt menu always sees the new action.
                actionType = 2;
                refreshOptionsMenu();
                // The first tap only enters select mode; a tap while already selecting sends what
                // is selected.
                if (mode == GalleryPageRecyclerViewActivity.NORMAL_MODE)
                {
                    setMode(GalleryPageRecyclerViewActivity.SELECT_MODE);
                    customToolbarLayout.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();

                } else {

                    selectedFiles = adapter.getSelectedUris();
                    shareImages(selectedFiles);
                }
                break;
            }
            case R.id.action_select_penup:
            // Both share-handler items only enter select mode with actionType 4; the item that
            // onCreateOptionsMenu then binds to the handler does the sharing.
            case R.id.action_penup: {
                actionType = 4;

                tracker.insertLog2("ACFM", "PenUp", -1);

                if (mode == GalleryPageRecyclerViewActivity.NORMAL_MODE) {
                    setMode(GalleryPageRecyclerViewActivity.SELECT_MODE);
                    customToolbarLayout.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();

                }

                refreshOptionsMenu();
                break;
            }
            case R.id.action_select_rename: {
                tracker.insertLog2("ACFM", "Rename", -1);
                selectedFiles = adapter.getSelectedUris();
                // The selected entries are full paths starting with the project folder; removing
                // that prefix leaves the file name, so projectDir + "abc.aci" becomes "abc.aci".
                if (selectedFiles.size() == 1) {
                    // The selection index is always 0 here because rename is only offered for a
                    // single selection.
                    setPendingIndex(0);//to get the 1st item of selected list
                    showRenameDialog(selectedFiles.get(0).toString().substring(com.samsung.smartcalli.utility.common.StoragePaths.projectDir.length()));
                } else {
                    Toast.makeText(this, context.getString(R.string.rename_opt), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.action_delete:
            {
                tracker.insertLog2("ACFM", "Delete", -1);
                selectedFiles = adapter.getSelectedUris();
                int fileListSize = selectedFiles.size();

                // With nothing selected a toast is shown and no dialog is opened.
                if(fileListSize == 0) {
                    Toast.makeText(context, context.getString(R.string.please_select_image_body), Toast.LENGTH_SHORT).show();
                    break;
                }
                // One item gets the single-item message; otherwise the count, such as 3, is placed
                // into the plural message.
                AlertDialog.Builder dlg = new AlertDialog.Builder(this)
                        .setMessage((fileListSize == 1) ? context.getString(R.string.this_item_will_be_deleted_pop) : String.format(getString(R.string.n_items_will_be_deleted_body), fileListSize));

                dlg.setPositiveButton(context.getString(R.string.delete_sk), deleteListener);
                dlg.setNeutralButton(context.getString(R.string.cancel_sk), deleteListener);
                dlg.show();
                break;
            }
            case R.id.action_select_export:
            case R.id.action_export:
            case R.id.action_export_done: {
                tracker.insertLog2("ACFM", "Export", -1);
                actionType = 3;
                // As with share, the first tap enters select mode. A second tap disables
                // select-all so the selection cannot change during the job, then runs the export
                // task with code 102.
                if( mode == GalleryPageRecyclerViewActivity.NORMAL_MODE){
                    setMode(GalleryPageRecyclerViewActivity.SELECT_MODE);
                    customToolbarLayout.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();

                }
                else{
                    checkAll.setEnabled(false);
                    GalleryFileAsyncTask task = new GalleryFileAsyncTask(this, new SaveDoneListener(this), 102);
                    task.execute();
                }

                refreshOptionsMenu();
                break;
                }
            case R.id.action_edit:
                tracker.insertLog2("ACFM", "Edit", -1);
                actionType = 1;
                // Edit only enters select mode; a repeat tap while selecting does nothing.
                if( mode == GalleryPageRecyclerViewActivity.NORMAL_MODE){
                    setMode(GalleryPageRecyclerViewActivity.SELECT_MODE);
                    customToolbarLayout.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    refreshOptionsMenu();
                }
                break;
            case R.id.action_about:
                tracker.insertLog2("ACFM", "About", -1);

                Intent intent1 = new Intent(context, AboutActivity.class);
                startActivity(intent1);
                break;
            case R.id.action_contact_us:
                tracker.insertLog2("ACFM", "Contact us", -1);

                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("voc://view/contactUs"));
                intent2.putExtra("packageName", getPackageName());
                intent2.putExtra("appId", "YOUR_APP_ID");
                intent2.putExtra("appName", "ArtCanvas");
                // Checking resolveActivity first means nothing is started when no app handles the
                // contact URI, avoiding ActivityNotFoundException.
                if (intent2.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent2);
                }
                break;
        }

        // Returns true for every item, including ids not handled above.
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d(TAG, "onActivityResult.");

        // The activity restarts itself with the intent it was launched with, so the list is read
        // again from disk.
        final Intent intent = getIntent();
        switch (requestCode) {
            // After a new drawing is created, the gallery is finished and started again, with
            // transitions turned off on both sides so the restart is not seen.
            case 1:
                Log.d(TAG, "onActivityResult: REQUEST_CODE_DRAW_ACTIVITY_CREATE.");

                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
                break;

            case 2:
                Log.d(TAG, "onActivityResult: REQUEST_CODE_DRAW_ACTIVITY_MODIFY.");

                // After a drawing is modified, the image loader's memory and disk caches are
                // cleared so the changed thumbnail is not served from the cache.
                imageLoader.clearMemoryCache();
                imageLoader.clearDiskCache();
                imageLoader.stop();

                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
                break;

            // Returning from the chooser needs no action here.
            case 101: {
                Log.d(TAG, "SELECT_CHOOSER_REQUEST onActivityResult.");
                break;
            }
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The custom toolbar may be null when the view was never built, so it is checked before
        // the select-mode toolbar is shown again.
        if (mode == GalleryPageRecyclerViewActivity.SELECT_MODE && customToolbarLayout != null) {
            customToolbarLayout.setVisibility(View.VISIBLE);
        }

        updateContactUsVisibility();

        // Runs on every resume, not only the first.
        com.samsung.smartcalli.utility.common.SamsungApiFacade.initialize(context);

        // setCheckAll touches the select-all box, so it must exist here; in select mode the box
        // keeps its state.
        if(getMode() == GalleryPageRecyclerViewActivity.NORMAL_MODE)
            setCheckAll(false);

        Log.d(TAG, "onResume().");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy().");

        // imageLoader is a field initializer, but the check keeps teardown from failing if it were
        // ever null.
        if(imageLoader != null){
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
            imageLoader.stop();
        }
    }

    @Override
    public void onBackPressed() {

        Log.d(TAG, "GalleryRecyclerViewActivity onBackPressed.");

        // In normal mode the refresh runs just before the activity closes, so it has no visible
        // effect.
        refreshOptionsMenu();
        // Back in select mode clears the selection and returns to normal mode instead of leaving.
        if (mode == GalleryPageRecyclerViewActivity.SELECT_MODE) {
            Log.d(TAG, "GalleryPageRecyclerViewActivity onBackPressed. SELECT mode.");
            checkAll.setChecked(false);
            checkAll.setEnabled(true);
            setCheckAll(false);
            setMode(GalleryPageRecyclerViewActivity.NORMAL_MODE);
            customToolbarLayout.setVisibility(View.INVISIBLE);
            adapter.clearSelectedUris();
            adapter.uncheckAll();
            updateSelectedCount();
            adapter.notifyDataSetChanged();
        } else {
            Log.d(TAG, "GalleryPageRecyclerViewActivity onBackPressed. NORMAL mode.");

            // In normal mode back ends every activity in this task's affinity, not only the
            // gallery.
            getApplication().onTerminate();
            finishAffinity();
        }
    }

    public void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    public void updateSelectedCount() {
        // adapter is null on the empty layout, and then the count is left unchanged.
        if (adapter != null) {
            int numOfSelected = adapter.getSelectedUris().size();
            if (numOfSelected > 0) {
                // With action 4, any non-empty selection reads "1/1".
                if (actionType == 4) {
                    mSelectedCount.setText("1/1");
                } else {
                    mSelectedCount.setText(String.valueOf(numOfSelected));
                }
            } else if (actionType == 4) {
                mSelectedCount.setText("0/1");
            } else {
                mSelectedCount.setText(getString(R.string.Select_items_body));
            }
        }
    }


    public int getMode() {
        return mode;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public static int getDefaultMode() {
        return defaultMode;
    }

    public static int getActionType() {
        return actionType;
    }


    /**
     * Keeps the field and the checkbox in step; it needs checkAll, so it can only be called once
     * initToolbar has run.
     */
    public void setCheckAll(boolean isCheckAll) {
        allChecked = isCheckAll;
        checkAll.setChecked(allChecked);
    }

    /**
     * True as soon as any character gets true from isValidXmlChar; an empty string gives false.
     */
    private static boolean containsInvalidChar(String str) {
        boolean flag = false;
        for (int i = 0, length = str.length(); i < length; i++)
            if (isValidXmlChar(str.charAt(i)))
                flag = true;
        return flag;
    }

    /* True for characters outside the XML character ranges, except NUL. */
    private static boolean isValidXmlChar(char c) {
        if (c == 0)
            return false;
        if (c == '\t')
            return false;
        if (c == '\n')
            return false;
        if (c == '\r')
            return false;
        return (c < ' ' || c > 0xd7ff) && (c < 0xe000 || c > 0xfffd);
    }

    /**
     * Name without extension of the project being renamed; set by showRenameDialog and read
     * through getCurrentName.
     */
    private String currentName = "";

    public void showRenameDialog(final String currentFilename) {
        com.samsung.smartcalli.utility.dialog.SaveDialogBuilder alert = new com.samsung.smartcalli.utility.dialog.SaveDialogBuilder(context);
        alert.setTitle(context.getString(R.string.rename_header));
        String savebuttontext = context.getString(R.string.rename_header);
        String titletext = savebuttontext.toUpperCase();

        // The last dot marks the extension, so "my.file.aci" keeps "my.file" as its name; the name
        // must contain a dot, or the substring below throws.
        final int len = currentFilename.lastIndexOf('.');

        currentName = currentFilename.substring(0, len);

        // The rename callback gets both the full current file name and the name without its
        // extension.
        alert.addButton(savebuttontext, new RenameFileCallback(this, alert, currentFilename, currentName));
        alert.addButton(context.getString(R.string.cancel_sk), new HideKeyboardCallback(this));
        com.samsung.smartcalli.utility.dialog.CustomDialog dlg = alert.create();
        Window dialogWindow = dlg.getWindow();
        WindowManager.LayoutParams mLayoutParam = dialogWindow.getAttributes();
        mLayoutParam.width = (int) (context.getResources().getDimension(R.dimen.dialog_width));
        mLayoutParam.height = (int) (context.getResources().getDimension(R.dimen.dialog_height));
        dialogWindow.setAttributes(mLayoutParam);
        dlg.show();
        // The keyboard is forced visible only after show, once the dialog has a window to apply it
        // to.
        dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The builder's edit text is reached statically, and it starts with the name without its
        // extension.
        com.samsung.smartcalli.utility.dialog.SaveDialogBuilder.getEditText().setText(currentFilename.substring(0, len));
    }

    /**
     * Set before showRenameDialog so that the rename callback can tell which selected item is
     * meant.
     */
    public void setPendingIndex(int index) {
        this.pendingIndex = index;
    }

    com.samsung.smartcalli.utility.common.UsageLogger tracker;

    /**
     * The shared image loader instance; its caches are cleared both when a drawing is modified and
     * in onDestroy.
     */
    com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    /* True when a project of that name (without extension) is already saved. */
    static boolean fileNameExists(String name) {
        // For example "abc" checks projectDir + "abc.aci".
        return new File(com.samsung.smartcalli.utility.common.StoragePaths.projectDir + name + ".aci").exists();
    }

    /* Reads the project folder again and clears the selection. */
    void reloadList() {
        // The lists are cleared in place, so the same projectUris object that initRecyclerView
        // gave the adapter is refilled rather than replaced.
        projectUris.clear();
        projectPaths.clear();
        projectIndices.clear();
        loadProjectFiles();
        // Runs after loading so the count and checkboxes match the new list; it needs a non-null
        // adapter.
        resetSelection();
    }

    private void shareImages(ArrayList<String> selectedFiles) {

        Log.d(TAG, "share: imageList.size() = "+ selectedFiles.size());

        // Empty selections and selections over 500 stop with a toast before any work starts.
        if (selectedFiles.size() <= 0) {
            Toast.makeText(context, context.getString(R.string.please_select_image_body), Toast.LENGTH_SHORT).show();
            return;
        } else if (selectedFiles.size() > 500) {
            String toastStr = String.format(getString(R.string.Maximum_number_of_selected_files_is_d), 500);
            Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressDialog dialog;
        final int oca = selectedFiles.size();

        // The dialog is handed to the progress listener, which is responsible for closing it when
        // task 103 finishes.
        dialog = ProgressDialog.show(context, "", "Share ...", true);

        GalleryFileAsyncTask task = new GalleryFileAsyncTask(this, new ExportProgressListener(this, dialog), 103);
        task.execute();
    }

    /**
     * Any failure to start the chooser becomes a toast, and select mode is left either way.
     */
    void shareViaKnox(ArrayList<String> selectedFiles) {
        try {
            startActivity(createShareChooser(context, "com.sec.knox.switcher", selectedFiles, "#" + context.getString(R.string.app_name)));
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.share_failed_body), Toast.LENGTH_SHORT).show();
        }
        exitSelectModeIfActive();
    }

    /**
     * Only matched resolved activities whose class name is in the allowed list are put in the
     * chooser's droplist extra; the mPkgName argument is not read.
     */
    public Intent createShareChooser(Context context, String mPkgName, ArrayList selected, String message){
        Intent intent = createSendIntent(message, selected);
        ArrayList allowdApps = new ArrayList<>();
        allowdApps.add("com.sec.knox.switcher");
        Intent chooser = Intent.createChooser(intent, "Select app to share");
        ArrayList targetedShareIntents = new ArrayList();
        for (ResolveInfo info : this.context.getPackageManager().queryIntentActivities(intent, 128)) {
            // The match is on activityInfo.name, the activity class name, not on the package name.
            if (info.activityInfo.name != null && allowdApps != null && allowdApps.contains(info.activityInfo.name)) {
                targetedShareIntents.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
            }
        }
        // The chooser gets the list under "extra_chooser_droplist"; an empty list is still
        // attached when nothing matched.
        chooser.putParcelableArrayListExtra("extra_chooser_droplist", targetedShareIntents);
        return chooser;
     }

    private Intent createSendIntent(String message, ArrayList<String> filePaths) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.setType("image/*");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(message != null){
            // The text extra is sent as a one-element ArrayList of strings, not as a plain string.
            ArrayList<String> msg = new ArrayList<>();msg.add(message);
            sendIntent.putExtra(Intent.EXTRA_TEXT,msg);
        }
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, toFileUris(filePaths));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share:");
        sendIntent.putExtra(Intent.EXTRA_MIME_TYPES, "image/*");
        return sendIntent;
    }
    /**
     * A path that fails to convert is logged and skipped, so the result can hold fewer URIs than
     * the input.
     */
    private ArrayList<Uri> toFileUris(ArrayList<String> fileList) {
        ArrayList<Uri> selectedFileUris = new ArrayList<>();
        if (fileList.size() != 0) {
            for (int i = 0, size = fileList.size(); i < size; i++) {
                try {
                    Uri uri = Uri.fromFile(new File(fileList.get(i).toString()));
                    selectedFileUris.add(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d(TAG, "ann fileList.size() : " + fileList.size() + "/  " + fileList.size());
        return selectedFileUris;
    }

    private void deleteProjectFile(String filePath) {
        File file;
        Log.d(TAG, "filePath = " + filePath);
        file = new File(filePath.toString());
        if (file.exists()) {
            file.delete();
        }
        projectPaths.remove(filePath);
        projectUris.remove("file://" + filePath);
        selectedFiles.remove(filePath);
    }

    /**
     * For each project, deletes the .aci path itself, a sibling with the same base name and
     * ".act", and a folder with that base name.
     */
    void deleteProjectFiles(ArrayList<String> filesList) {

        String folderName;
        String filePath;
        int index;

        if (filesList.size() != 0) {
            Log.d(TAG, "filesList.size() = " + filesList.size());
            // Walks backward because deleteProjectFile removes each path from selectedFiles; when
            // filesList is that same list, as it is from the delete dialog, the indices still
            // ahead of i stay valid.
            for (int i = filesList.size() - 1; i >= 0; i--) {
                filePath = filesList.get(i).toString();
                deleteProjectFile(filePath);

                Log.d(TAG, "filePath = " + filePath);
                // Each path needs an extension: "/p/abc.aci" gives the base "/p/abc", so
                // "/p/abc.act" and the folder "/p/abc" are deleted too.
                index = filePath.lastIndexOf(".");
                folderName = filePath.substring(0, index);
                deleteProjectFile(folderName + ".act");

                Log.d(TAG, "folderName = " + folderName);
                // The folder is removed recursively after both files.
                com.samsung.smartcalli.utility.common.FileUtil.deleteRecursively(new File(folderName)); // remove the SC files folder
            }

        }

    }

    /**
     * Overrides Context.deleteFile but takes a full path; it returns true only for an existing
     * regular file that was actually deleted, and false for directories.
     */
    @Override
    public boolean deleteFile(String FileName){
        File f = new File(FileName);

        if(f.isFile() && f.exists()) {
            boolean isdeleted = f.delete();
            return isdeleted;
        }
        return false;
    }

    /**
     * Does nothing in normal mode, so callers may call it after any delete or share.
     */
    public void exitSelectModeIfActive(){
        if(mode == GalleryPageRecyclerViewActivity.SELECT_MODE){
            refreshOptionsMenu();
            checkAll.setChecked(false);
            setCheckAll(false);
            checkAll.setEnabled(true);
            setMode(GalleryPageRecyclerViewActivity.NORMAL_MODE);
            customToolbarLayout.setVisibility(View.INVISIBLE);
            adapter.clearSelectedUris();
            adapter.uncheckAll();
            updateSelectedCount();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Quietly does nothing when the source is missing, not a regular file or unreadable, or when
     * the destination folder cannot be created.
     */
    private void copyFile(File source, File destination, Boolean overwrite) {
        if (!source.exists())
            return;
        if (!source.isFile())
            return;
        if (!source.canRead())
            return;
        File parent = destination.getParentFile();
        if (parent != null)
            if (!parent.exists())
                if (!parent.mkdirs())
                    return;
        // With overwrite true the old destination is deleted first; with false it is not, but
        // opening the output stream still replaces its contents.
        if ((destination.exists()) && (overwrite.booleanValue()))
            destination.delete();
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(destination);
            // Copies in 1 KB chunks until read returns 0 or -1.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0)
                out.write(buffer, 0, read);
        } catch (Exception e) {
            // On an error the partly written destination is deleted, so callers can use exists()
            // to tell whether the copy succeeded.
            Log.e(TAG, e.getMessage());
            destination.delete();
        } finally {
            // Both streams are closed here whether the copy succeeded or failed, and a failure to
            // close is only logged.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (Exception closeException) {
                closeException.printStackTrace();
            }
        }
    }

    /**
     * Appends to the three lists and does not clear them, so callers clear first as reloadList
     * does; a null listing leaves them unchanged.
     */
    final void loadProjectFiles() {
        File folder = new File(com.samsung.smartcalli.utility.common.StoragePaths.projectDir);
        File[] files = folder.listFiles(new AciFileFilter());
        if (files==null) {
            Log.d(TAG, "files is null");
        } else {
            // Newest first: files with later lastModified times come earlier.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return Long.compare(o2.lastModified(), o1.lastModified());
                }
            });
            if (files != null) {
                int count = files.length;
                for (int i=0;i < count;i++) {
                    String projectFile = files[i].getAbsolutePath();
                    projectPaths.add(projectFile);
                    // Inserting at index i into a list that already holds i entries is the same as
                    // appending, so each project's index equals its position.
                    projectIndices.add(i, Integer.valueOf(i));
                    projectUris.add("file://" + projectFile);
                }
                Log.d(TAG, "mPrjFilesList = " + projectUris);
            }
        }
    }

    /**
     * Needs a non-null adapter, so it cannot be used on the empty layout.
     */
    public void resetSelection()
    {
        adapter.clearSelectedUris();
        adapter.uncheckAll();
        updateSelectedCount();
        adapter.notifyDataSetChanged();
    }

    /**
     * Logs a Base64 SHA digest of each signing certificate; any failure is only logged.
     */
    private void printHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(),
            PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d(TAG, "Hash key : " + new String(Base64.encode(md.digest(), 0)));
            }
        }catch(Exception e){
            Log.e(TAG, "Hash key Error : " + e.toString());
        }
    }

    /**
     * Starts at 0, the first selected item; set by setPendingIndex.
     */
    private int pendingIndex = 0;

    /* Copies the selected projects into the PNG folder and returns the copies' paths. */
    final ArrayList<String> exportPngFiles() {
        // Returns null only when the PNG folder is missing and cannot be created; otherwise it
        // returns one path per selected file that was copied.
        ArrayList<String> destFiles = null;
        File pngDir = new File(com.samsung.smartcalli.utility.common.StoragePaths.pngDir);
        if (!pngDir.exists()) {
            if (!pngDir.mkdirs()) {
                return destFiles;
            }
        }
        destFiles = new ArrayList<String>();
        // The clone lets the loop walk a fixed copy of the selection, and selectedFiles refers to
        // that copy afterwards.
        selectedFiles = adapter.getSelectedUris();
        selectedFiles = (ArrayList<String>) selectedFiles.clone();

        for (int i=0; i<selectedFiles.size(); i++){
            String src = selectedFiles.get(i);
            // Takes the file name without its extension and adds ".png": projectDir + "abc.aci"
            // becomes "abc.png" in the PNG folder; the bytes are copied unchanged.
            String commonName = src.substring(com.samsung.smartcalli.utility.common.StoragePaths.projectDir.length(), src.lastIndexOf('.')) + ".png";
            File fileSource = new File(src);
            File fileDestination = new File(com.samsung.smartcalli.utility.common.StoragePaths.pngDir + commonName);
            copyFile(fileSource, fileDestination, true); //copy file to local for share

            // A failed copy leaves no destination, so it is simply left out of the list.
            if (fileDestination.exists()) {
                destFiles.add(fileDestination.getAbsolutePath());
            }
        }

        return destFiles;
    }

    /* Copies the selected projects into the export folder and announces them to the media scanner. */
    final void saveToGallery() {
        File exportDir = new File(com.samsung.smartcalli.utility.common.StoragePaths.exportDir);
        if (!exportDir.exists()) {
            if (!exportDir.mkdirs()) {
                return;
            }
        }

        selectedFiles = adapter.getSelectedUris();
        selectedFiles = (ArrayList<String>) selectedFiles.clone();

        // totalCount and processedCount let the caller follow progress; processedCount goes up
        // once per file, after its scan broadcast is sent or skipped.
        totalCount = selectedFiles.size();
        processedCount = 0;

        long now = System.currentTimeMillis();
        SimpleDateFormat ft = new SimpleDateFormat ("_yyyyMMdd-HHmmss");
        // The time is taken once, so every file from one run gets the same suffix, e.g. "abc" +
        // "_yyyyMMdd-HHmmss" + ".png".
        Date date = new Date(now);

        for (int i=0; i<selectedFiles.size(); i++){
            String src = selectedFiles.get(i);
            // Cuts off the project folder prefix and the extension, adds the time suffix and
            // ".png", and writes into the export folder.
            String commonName = src.substring(com.samsung.smartcalli.utility.common.StoragePaths.projectDir.length(), src.lastIndexOf('.')) + ft.format(date) + ".png";

            File fileSource = new File(src);
            File fileDestination = new File(com.samsung.smartcalli.utility.common.StoragePaths.exportDir + commonName);
            copyFile(fileSource, fileDestination, true); //copy to local folder

            // Append each png file in the gallery
            if (fileDestination.exists()) {
                // A file is only announced to the media scanner if its copy exists.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(fileDestination);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
            }
            // Counted even when the copy failed, so processedCount reaches totalCount when the
            // loop ends.
            processedCount++;
        }
    }

    /**
     * Each call makes a new handler and replaces the previous one, binding it to the given item
     * with this activity as the source of what is shared.
     */
    private void setupPenUpItem(MenuItem penupItem) {
        popupHelper = new PenUpShareHandler(context);
        popupHelper.bindMenuItem(penupItem);
        popupHelper.setContentSource(new GalleryShareUriProvider(this));
    }

    /**
     * Empty until showRenameDialog has run.
     */
    public String getCurrentName() {
        return currentName;
    }
}
