/*
 * Hosts the drawing screen. It builds the left, top and image-layer fragments, the colour panel,
 * the layer menu and an OpenGL canvas view, and its CanvasRenderer and the native physics engine
 * both work through this activity. Start-up takes one of three paths chosen in handleIntent:
 * restoring an autosaved temp project, opening a saved project archive through a background read
 * thread, or starting a blank canvas. The read thread and a main-thread handler exchange numbered
 * messages to finish initialization. Touches go through onTouchEvent, which closes open menus,
 * rewrites stylus-button actions as ordinary ones and forwards the event to the renderer. Saving,
 * the autosave written on state save, the back-press discard prompt, image-layer edit mode and
 * runtime-permission results are also coordinated here.
 */
package com.samsung.smartcalli.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.RunState;
import com.samsung.smartcalli.SmartCalliApplication;
import com.samsung.smartcalli.brush.Brush;
import com.samsung.smartcalli.fragment.ImageLayerFragment;
import com.samsung.smartcalli.fragment.LeftMenuFragment;
import com.samsung.smartcalli.fragment.TopMenuFragment;
import com.samsung.smartcalli.menu.left.colorpanel.ColorPanel;
import com.samsung.smartcalli.menu.right.Rightmenu;
import com.samsung.smartcalli.menu.right.multialyer.GalleryInsertHelper;
import com.samsung.smartcalli.menu.right.multialyer.LayerBean;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.AttachSheetUtils;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.InsertImageHandler;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.CameraFragment;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.GalleryFragment;
import com.samsung.smartcalli.project.FileHeader;
import com.samsung.smartcalli.project.LayerSaveInfo;
import com.samsung.smartcalli.project.ObjectFileStore;
import com.samsung.smartcalli.project.ProjectFile;
import com.samsung.smartcalli.project.ProjectSaver;
import com.samsung.smartcalli.surfaceview.CanvasRenderer;
import com.samsung.smartcalli.surfaceview.SCColorMixView;
import com.samsung.smartcalli.surfaceview.SCGLView;
import com.samsung.smartcalli.utility.ScaleHelper;
import com.samsung.smartcalli.utility.dialog.CustomDialog;
import com.samsung.smartcalli.utility.dialog.SaveDialogBuilder;
import com.samsung.smartcalli.utility.common.FileUtil;
import com.samsung.smartcalli.utility.common.HoverUtil;
import com.samsung.smartcalli.utility.common.RestoreInfo;
import com.samsung.smartcalli.utility.common.RestorePrefs;
import com.samsung.smartcalli.utility.common.SamsungApiFacade;
import com.samsung.smartcalli.utility.common.StoragePaths;
import com.samsung.smartcalli.utility.common.TooltipLongClickListener;
import com.samsung.smartcalli.utility.common.TouchPressure;
import com.samsung.smartcalli.utility.common.UsageLogger;

import framework.jni.PhysicsEngineJNI;
import framework.jni.PhysicsMethod;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * DrawActivity is the Main Activity
 * User create/open a project, then will come to this activity
 */
public class DrawActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * A single reusable short toast, created in setupViews with empty text.
     */
    Toast toast;

    /**
     * The process-wide native engine instance from getInstance. During start-up it receives the
     * asset manager, the renderer and this activity, and it answers modified-state and edit-mode
     * queries for the rest of the session.
     */
    PhysicsEngineJNI physicsEngine;
    //surface view to recieve touch event
    SCGLView glSurfaceView;
    /**
     * Draws the canvas and receives every forwarded touch. Work that must run on its thread is
     * queued with queueRenderTask, such as the brush restore after a stylus-button release and the
     * engine teardown in returnToGallery.
     */
    CanvasRenderer touchRenderer;
    //fragments that in left menu bar
    LeftMenuFragment leftFragment;
    //fragments that in top menu bar
    private TopMenuFragment topFragment;
    private ImageLayerFragment imageFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    //variables for color palette
    private View colorPanelView;
    SCColorMixView colorMixView;
    ColorPanel colorPanel;
    //variables for layer menu
    private View rightMenuView; 
    Rightmenu rightMenu;
    private FrameLayout attachSheetContainer;
    //whether a new project is created
    private boolean isCreate;
    /**
     * Start-up mode, read by onInitComplete and passed to the menus. handleIntent sets 0 for a new
     * canvas, 2 when opening a project and 3 for a pending restore. tryRestoreTmpProject sets 2,
     * and initFromPrj drops it to 1 when unzipping or reading the project fails.
     */
    int initType;
    private String selectedImagePath;
    private ProjectFile projectFile;
    /**
     * Activity-side modified flag. onBackPressed skips the save prompt only when this flag and the
     * engine's own flag are both clear. saveProject clears it, and an autosave restore reloads it
     * from the restore preferences.
     */
    private boolean isProjectModified = false;
    /**
     * initActivity fills the canvas size from the restore preferences when a restore is pending.
     * Intent extras overwrite it for a new canvas, and initFromPrj resets it to 0 so that the
     * project header supplies it.
     */
    int canvasHeight = 0;
    int canvasWidth = 0;
    String textureName = "";
    /////////////////////////////////////////Rotation
    int rotateMode = 0;
    ////////////////////////////////////////
    private ArrayList prjFilesList;
    /////////////////////////scaling toast////////////////////////
    boolean scalingFirstUpdate = true;


    FileHeader fileHeader;
    int textureWidth;
    int textureHeight;
    /**
     * Permissions checked by showPermissionPopup in list order; the first one not granted is the
     * one described in the popup.
     */
    private static List requiredPermissions = Arrays.asList(
            "android.permission.CAMERA");
    /**
     * Set by checkDeviceModel. It is false only when the formatted device name equals one fixed
     * string exactly.
     */
    public boolean supportedDevice = true;

    ImageView brushSwitchButton;
    private boolean initialized;
    private boolean paperMode = false;
    /**
     * Set to true on every exit from image edit mode. resetPaper consumes it by returning focus to
     * the previous layer and clearing it.
     */
    public boolean backgroundEdit = false;
    /**
     * Built once by showErrorDialog and kept afterwards. Once it is non-null, a later DOWN on the
     * last layer shows this same dialog again instead of building a new one.
     */
    public Dialog errorDialog;
    //variables to save file
    private boolean imageFragmentShown;
    private boolean imageModeFlag;

    static Context appContext;

    // keeps track of save state so that we know whether to call Save or Save As
    private boolean projectSaved = false;
    /**
     * The most recent dialog from showProgressDialog. enterImageEditMode dismisses it when the
     * source cannot be opened.
     */
    ProgressDialog progressDialog;
    private HandlerThread readThread;
    /**
     * A handler on the "read thread" looper. handleIntent posts message 311 (through
     * sendInitMessage) or message 308 to it, so project loading runs off the main thread.
     */
    Handler readHandler;
    /**
     * Main-thread handler. initTempProject and onInitComplete send it message 309, and the delayed
     * scaling-label runnables are posted on it.
     */
    Handler mainHandler = new DrawMessageHandler(this);

    private OrientationEventListener orientationListener;

    public int status = 0;
    /**
     * The last number tried by generateSaveName. It is loaded from the "SaveFileNum" preference in
     * initActivity and loaded again on every generateSaveName call.
     */
    public int saveFileNum = 0;
    /**
     * When this is false, onBackPressed first brings back the left list, hides the colour panel
     * and resets the palette button icon, and only then decides whether to prompt.
     */
    boolean paletteButtonActive = true;

    /**
     * Per-session state such as the preview file name, project directory, texture values and
     * image-edit flags. It is persisted through canvasSettings.saveState for the autosave.
     */
    RestoreInfo projectInfo;
    Dialog loadingDialog;

    /**
     * Restore preferences. isRestoreNeeded picks the start-up path in initActivity, handleIntent
     * and tryRestoreTmpProject, and returnToGallery clears them.
     */
    RestorePrefs canvasSettings;

    UsageLogger contextHelper;


    /**
     * Scaling and touch-pressure setup run before initActivity, so the views it inflates and the
     * touches that arrive later already see them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("DrawActivity", "drawactivity onCreate enter " + savedInstanceState);

        ScaleHelper.applyScale(this);
        TouchPressure.init();
        initActivity(savedInstanceState);

    }

    /**
     * Tears down in a fixed order: detach the attach sheet from this activity, stop orientation
     * updates, quit the read thread's looper (pending messages are dropped), then stop the project
     * manager. rightMenu and readThread are both created during initActivity.
     */
    @Override
    protected void onDestroy() {
        Log.d("DrawActivity", "drawactivity onDestroy");

        super.onDestroy();
        InsertImageHandler sheet = rightMenu.getAttachSheet();
        if (sheet != null) {
            sheet.attachActivity((Activity) null);
        }

        disableOrientationListener();
        // stop read thread
        readThread.quit();

        rightMenu.getProjectManager().stop();
    }


    /**
     * Order matters here. appContext is set first because setupViews and the helpers use it. The
     * read thread exists before handleIntent posts to it. setupViews creates the content view
     * before initSCView looks up the GL view, and both run before handleIntent uses touchRenderer.
     * The canvas size is taken from the restore preferences only when a restore is pending, and
     * handleIntent may overwrite it.
     */
    private void initActivity(Bundle savedInstanceState) {
        appContext = this;

        contextHelper = new UsageLogger(appContext);

        physicsEngine = PhysicsEngineJNI.getInstance();
        physicsEngine.setAssetPath(getAssets());

        Log.d("DrawActivity", "devtest drawactivity onCreate");


        // Locks the screen to portrait for the whole drawing session.
        DrawActivity.this.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //get canvas width/height from the saved restore state


        canvasSettings = RestorePrefs.getInstance(getApplicationContext());
        if (canvasSettings.isRestoreNeeded()) {
            canvasWidth = canvasSettings.getCanvasWidth();
            canvasHeight = canvasSettings.getCanvasHeight();
        }
        projectInfo = new RestoreInfo();

        Intent intent = getIntent();
        //init threads for long time jobs such as read project, save project
        initReadThread();

        //set the content view
        setupViews(savedInstanceState);
        //init the surface view
        initSCView();

        handleIntent(intent);

        checkDeviceModel();

        // The save counter uses the same preferences file and key as generateSaveName.
        SharedPreferences prefs_num = getSharedPreferences("ArtCanvasPrefsFile", MODE_PRIVATE);
        saveFileNum = prefs_num.getInt("SaveFileNum", 0);
    }


    public LeftMenuFragment getLeftFragment() {
        return leftFragment;
    }

    public FileHeader getFileHeader() {
        Log.d("tag", "PL getProject_Header ");
        return fileHeader;
    }

    public TopMenuFragment getTopFragment() {
        return topFragment;
    }

    public boolean isCreate() {
        return isCreate;
    }

    //added for supported device check
	public void checkDeviceModel() {

		// Compares the formatted name from getDeviceName with one fixed string, using exact,
		// case-sensitive content equality. Every other device is marked supported.
		String modelName = getDeviceName();
		if(modelName.contentEquals("Samsung SM-P905")) {
		   supportedDevice = false;
		} else {
		   supportedDevice = true;
		}

	}
	    public static String getDeviceName() {

	    // When the model already starts with the manufacturer, only the model is capitalized;
	    // otherwise the two are joined with a space. Manufacturer "acme" with model "acme x1"
	    // gives "Acme X1". With model "x1" it gives "Acme x1", because only the manufacturer part
	    // goes through capitalizeWords. startsWith is case-sensitive.
	    String manufacturer = Build.MANUFACTURER;

	    String model = Build.MODEL;

	    if (model.startsWith(manufacturer)) {

	        return capitalizeWords(model);

	    } else {

	        return capitalizeWords(manufacturer) + " " + model;

	    }

	    }

	  

	    private static String capitalizeWords(String s) {

	    if (s == null || s.isEmpty()) {

	        return s;

	    }

	    // Upper-cases the first letter at the start and after any whitespace. Non-letters pass
	    // through without clearing the pending flag, so "x 2y" becomes "X 2Y". Null and empty
	    // input are returned as given.
	    char[] arr = s.toCharArray();

	    boolean capitalizeNext = true;

	    String phrase = "";

	    for (char c : arr) {

	        if (capitalizeNext && Character.isLetter(c)) {

	            phrase += Character.toUpperCase(c);

	            capitalizeNext = false;

	            continue;

	        } else if (Character.isWhitespace(c)) {

	            capitalizeNext = true;

	        }

	        phrase += c;

	    }

	    return phrase;

    }

    public boolean isSupportedDevice() {
        return supportedDevice;
    }

    public int getInitType() {
        return initType;
    }

    public ProjectFile getProjectFile() {
        return projectFile;
    }


    /**
     * Set when a stylus-button press switches to the temporary eraser. The matching release clears
     * it and triggers the brush restore in onTouchEvent.
     */
    boolean spenPressed = false;

    /**
     * initFragments must run first because the colour panel and leftFragment are wired both ways:
     * the panel reports menu events to the fragment, and the fragment reports brush selections to
     * the panel.
     */
    private void setupViews(Bundle savedInstanceState) {
        setContentView(R.layout.drawactivity);
        initFragments(savedInstanceState);
        //color panel
        colorPanelView = findViewById(R.id.id_colorpanel);
        colorMixView = (SCColorMixView) colorPanelView.findViewById(R.id.id_colormixer);
        fileHeader = new FileHeader();
        colorPanel = new ColorPanel(appContext, colorPanelView);
        colorPanel.setMenuCallback(leftFragment);
        leftFragment.setBrushSelectListener(colorPanel);
        leftFragment.setActivity(this);
        //layer menu
        rightMenuView = findViewById(R.id.right);

        attachSheetContainer = (FrameLayout) findViewById(R.id.attach_sheet_bottom_margin);
        rightMenu = new Rightmenu(appContext, rightMenuView, attachSheetContainer);
        //message
        toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
        //scaling text
        scalingText = (TextView) findViewById(R.id.scalingtoast);
        // The zoom label uses a font loaded from the app's assets.
        Typeface tv = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        scalingText.setTypeface(tv);
        //flag for image fragment
        imageFragmentShown = false;
        imageModeFlag = false;
        // set up brush palette toggle button
        brushSwitchButton = (ImageView) findViewById(R.id.id_colorpanel_brush_switch);
        brushSwitchButton.setContentDescription(appContext.getString(R.string.show_colour));
        HoverUtil.setHoverType(brushSwitchButton, 1, appContext.getString(R.string.show_colour), null);
        TooltipLongClickListener paletteToolTip = new TooltipLongClickListener(appContext.getString(R.string.show_colour), 1);
        brushSwitchButton.setOnLongClickListener(paletteToolTip);

        // A tap on the palette toggle goes to BrushPaletteToggleListener. A long press shows the
        // same tooltip text that the hover label uses.
        brushSwitchButton.setOnClickListener(new BrushPaletteToggleListener(DrawActivity.this));

    }


    public boolean isImageFragmentShown() {
        return imageFragmentShown;
    }

    public boolean isImageModeFlag() {
        return imageModeFlag;
    }


    /**
     * Zoom percentage label, shown and hidden by updateScalingText, updateScalingToast and the
     * delayed runnables they post.
     */
    private TextView scalingText;

    /**
     * On a fresh start, the image and top fragments are both added to the top container with the
     * image fragment hidden, and the left fragment replaces whatever is in its container. After
     * recreation the framework has already restored the fragments, so they are found by the same
     * tags and only their visibility is set again. The tags must match between the two branches.
     */
    private void initFragments(Bundle savedInstanceState) {
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        {
            if (savedInstanceState == null) {
                Log.d("DrawActivity", "devtest init left and top FragmentView");
                topFragment = new TopMenuFragment();
                leftFragment = new LeftMenuFragment();
                imageFragment = new ImageLayerFragment();

                fragmentTransaction.add(R.id.fragmenttop, imageFragment, "ImageFragment");
                fragmentTransaction.add(R.id.fragmenttop, topFragment, "topFragment");

                fragmentTransaction.hide(imageFragment);
                fragmentTransaction.show(topFragment);
                fragmentTransaction.replace(R.id.fragmentl, leftFragment, "leftFragment");
                fragmentTransaction.commit();
                initialized = false;
            } else {
                Log.d("DrawActivity", "devtest init left and top FragmentView savedInstanceState!=null");
                topFragment = (TopMenuFragment) fragmentManager.findFragmentByTag("topFragment");
                imageFragment = (ImageLayerFragment) fragmentManager.findFragmentByTag("ImageFragment");

                leftFragment = (LeftMenuFragment) fragmentManager.findFragmentByTag("leftFragment");
                fragmentTransaction.hide(imageFragment);
                fragmentTransaction.show(topFragment);
                fragmentTransaction.show(leftFragment);
                fragmentTransaction.commit();
            }
        }
    }

    public void setImageModeFlag(boolean flag) {
        this.imageModeFlag = flag;
    }

    /**
     * The image and top fragments share one container, so this shows one and hides the other.
     * commitAllowingStateLoss lets the switch go through even after state has been saved. The top
     * toolbar is also turned off when the image fragment is shown.
     */
    public void showImageFragment(boolean show) {
        fragmentManager = getFragmentManager();
        imageFragmentShown = show;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (show) {
            transaction.show(imageFragment).hide(topFragment);
        } else {
            transaction.show(topFragment).hide(imageFragment);
        }
        transaction.commitAllowingStateLoss();
        if (show) {
            topFragment.setToolbarVisible(false);
        }
    }


    /**
     * In image-layer edit mode this returns false without touching anything. Otherwise both panels
     * are updated; the non-short-circuit |= ensures the colour panel call still runs when the left
     * panel already changed. The result is true if either panel reports a change.
     */
    public Boolean updateLeftAndColor(boolean bSwipe) {
        Boolean changed = false;
        if (projectInfo.isImageLayerEditMode()) {
            return false;
        }

        changed = leftFragment.setPanelVisible(bSwipe);
        changed |= colorPanel.setPanelVisible(bSwipe);

        return changed;
    }

    /**
     * iStatus is a bit mask: 1 is the left fragment, 2 the colour panel, 4 the top fragment and 8
     * the palette toggle button, and a clear bit hides that part. For example, 5 shows the left
     * and top fragments and hides the colour panel and the button. A true flag skips the whole
     * update. The mixer is moved off-screen rather than hidden, and only when the panel is
     * expanded.
     */
    public void updateMenu(int iStatus, boolean flag) {
        if (flag) {
            return;
        }
        Log.d("DrawActivity", "UpdateMenu status" + iStatus);
        fragmentTransaction = fragmentManager.beginTransaction();
        if ((iStatus & 1) == 0)
            fragmentTransaction.hide(leftFragment);
        else
            fragmentTransaction.show(leftFragment);

        if ((iStatus & 2) == 0) {
            colorPanelView.setVisibility(View.INVISIBLE);
            colorPanel.updateMenuButtonVisibility();
            if (colorPanel.getStatus() == ColorPanel.COLORPANEL_STATUS.EXPAND) {
                colorMixView.setTranslationX(-10000);
                colorMixView.setHideView(true);
            }
        } else {
            colorPanelView.setVisibility(View.VISIBLE);
            colorPanel.updateMenuButtonVisibility();
            if (colorPanel.getStatus() == ColorPanel.COLORPANEL_STATUS.EXPAND) {
                colorMixView.setTranslationX(0);
                colorMixView.setHideView(false);
            }
        }
        if ((iStatus & 4) == 0)
            fragmentTransaction.hide(topFragment);
        else
            fragmentTransaction.show(topFragment);

        if ((iStatus & 8) == 0) {
            brushSwitchButton.setVisibility(View.INVISIBLE);
        } else {
            brushSwitchButton.setVisibility(View.VISIBLE);
        }


        fragmentTransaction.commit();
    }

    /**
     * Builds the same bit mask that updateMenu takes, from the current visibility, so a caller can
     * pass it back later. With the left and top fragments showing and the panel and button
     * INVISIBLE, the result is 1 | 4 = 5. Any visibility other than INVISIBLE counts as shown.
     */
    public int getMenuStatus() {
        int status = 0;

        if (leftFragment.isHidden()) {
            status = 0;
        } else {
            status = 1;
        }

        if (colorPanelView.getVisibility() == View.INVISIBLE) {
            status &= (~2);
        } else {
            status |= 2;
        }

        if (topFragment.isHidden()) {
            status &= (~4);
        } else {
            status |= 4;
        }

        if (brushSwitchButton.getVisibility() == View.INVISIBLE) {
            status &= (~8);
        } else {
            status |= 8;
        }

        Log.d("DrawActivity", "getstatus status=" + status);
        return status;
    }

    /**
     * The GL view draws only when a render is requested, and the surface uses 32-bit RGBA. The
     * engine receives the same renderer and this activity as its context, so both draw through one
     * renderer.
     */
    private void initSCView() {
        Log.d("DrawActivity", "devtest drawactivity initSCView");
        //init an opengl surface view
        if (glSurfaceView != null) {
            Log.d("DrawActivity", "devtest mSCGLView is not null");
        }
        glSurfaceView = (SCGLView) findViewById(R.id.glSurface);
        glSurfaceView.setOnHoverListener(new DrawHoverListener(this));
        //renderer that draws the canvas
        touchRenderer = new CanvasRenderer(this, glSurfaceView);
        glSurfaceView.setSCRenderer(touchRenderer);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);

        physicsEngine.setRenderer(touchRenderer);
        physicsEngine.setContext(this);

        Log.d("DrawActivity", "devtest drawactivity initSCView  selectedImagePath=" + selectedImagePath);
    }

    public String getSelectedImagePath() {
        return selectedImagePath;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * show common error dialog
     */
    private void showErrorDialog(String message) {
        // Builds an alert with a single OK button handled by DismissDialogListener; touching
        // outside does not close it. It is stored in errorDialog so onTouchEvent can reuse it.
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setMessage(message)
                .setPositiveButton(appContext.getString(R.string.ok_sk), new DismissDialogListener(this));
        errorDialog = builder.create();
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.show();
    }

    /**
     * Returns false until the left fragment, the layer menu and its view all exist. In two layer
     * states reported by the layer menu, a DOWN is rejected with an error dialog. Otherwise any
     * open layer menu, attach sheet or save popup is closed before the event reaches the renderer,
     * so the same touch both closes them and draws.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (leftFragment != null && rightMenu != null && rightMenuView != null) {
            Log.d("DrawActivity", "devtest drawactivity onTouchEvent = " + event.getAction());
            boolean spenButtonAction = false;
            if (rightMenu.isSelectedLayerEditable()) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (errorDialog == null) {
                        showErrorDialog(appContext.getString(R.string.could_not_use_this_tool_layer_is_hidden_body));
                    }
                    return false;
                }
            } else {

                // In this branch an existing dialog is shown again rather than rebuilt.
                if (rightMenu.isLastLayerSelected() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (errorDialog != null) {
                        errorDialog.show();
                    } else {
                        Log.d("DrawActivity", "Show Dialog could_not_use_this_tool_image_layer_body");
                        showErrorDialog(appContext.getString(R.string.could_not_use_this_tool_image_layer_body));
                    }
                    return false;
                }
            }
            //hide right menu when draw activity is touched

            if (rightMenuView.getVisibility() == View.VISIBLE) {
                rightMenuView.setVisibility(View.INVISIBLE);
                getRightMenu().dismissLayerPopupMenu();
            }
            if (rightMenu.isAttachSheetShowing()) {
                // attach sheet is showing, hide it
                rightMenu.hideAttachSheet();
            }

            //top dismiss dropdown menu
            if (topFragment.peekSavePopup() != null && topFragment.peekSavePopup().isShowing()) {
                //remove the save popup menu immediately upon touch
                topFragment.dismissSavePopup();

            }
            Log.d("DrawActivity", "devtest drawactivity onTouchEvent x=" + event.getX() + " y=" + event.getY());
            // S Pen button actions switch to a temporary eraser
            try {

                int action = event.getAction();
                // Stylus-button actions 211 to 214 are turned into ordinary ones by subtracting
                // from the full action value, which keeps any pointer-index bits. 211 becomes 0
                // (DOWN) after switching to the eraser, 212 and 214 become 1 (UP), and 213 becomes
                // 2 (MOVE). The renderer therefore receives standard action codes.
                switch (action & MotionEvent.ACTION_MASK) {
                    case 211: // S Pen button press
                    {
                        spenPressed = true;
                        this.leftFragment.switchToEraser();
                        event.setAction(action - 211 + 0); // 211,212 -> 0,1
                    }
                    break;
                    case 212: // S Pen button release
                    {
                        event.setAction(action - 212 + 1);
                        // restore the brush after the temporary eraser
                        if (spenPressed) {
                            Log.d("DrawActivity", "sam action is " + event.getAction());
                            spenPressed = false;
                            spenButtonAction = true;
                        }
                    }
                    break;
                    case 213: // S Pen button move
                        event.setAction(action - 213 + 2); // 213 -> 2

                        break;
                    case 214: // S Pen button release
                    {
                        event.setAction(action - 214 + 1);
                        // restore the brush after the temporary eraser
                        if (spenPressed) {
                            Log.d("DrawActivity", "sam action is " + event.getAction());
                            spenPressed = false;
                            spenButtonAction = true;
                        }
                    }
                    break;
                }
            } catch (Exception e) {

                // An exception while remapping is only logged, and the event still goes to the
                // renderer.
                Log.d("DrawActivity", "sam eraser action with spen button exception" + event.getAction());
            }

            // The release is forwarded first so the eraser stroke ends. Only then is the previous
            // brush reapplied on the render thread, through a queued BrushPaintAction.
            boolean ret = touchRenderer.handleTouchEvent(event);
            if (spenButtonAction) {
                Brush brush = leftFragment.restorePreviousBrush();

                if (null != brush) {
                    touchRenderer.queueRenderTask(new BrushPaintAction(this, brush));
                }
            }
            touchRenderer.requestRenderIfContinuous();
            return ret;
        } else {
            Log.d("DrawActivity", "devtest drawactivity onTouchEvent mRightmenu mLeftFragment are null");
            return false;
        }
    }

    /**
     * The GL view resumes at once. The render restart, and the mixer's reshow when it was hidden,
     * are posted 200 ms later on the views' own queues. The hover label is reapplied on every
     * resume.
     */
    @Override
    protected void onResume() {
        Log.d("DrawActivity", "drawactivity onResume");
        super.onResume();
        glSurfaceView.onResume();
        SamsungApiFacade.initialize(appContext);
        HoverUtil.setHoverType(brushSwitchButton, 1, appContext.getString(R.string.show_colour), null);
        glSurfaceView.postDelayed(new ResumeRenderRunnable(this), 200);
        colorMixView.onResume();
        if (colorMixView.getHideViewFlag()) {
            colorMixView.postDelayed(new ShowCanvasRunnable(this), 200);
        }
    }

    /**
     * Writes the autosave that tryRestoreTmpProject reads: first the restore preferences, then a
     * project description serialized as restore.prj in the temp folder of the private working
     * folder.
     */
    private void saveRestoreProject() {

        // save usual RestoreInfo & project
        canvasSettings.saveState(canvasWidth, canvasHeight, projectInfo);
        String prjDir = "/data/data/com.samsung.smartcalli/files/ArtCanvas/temp/";
        String projectName = "restore";

        ProjectFile project = rightMenu.getProjectManager().buildProjectFile(prjDir);
        List<LayerBean> layers0 = rightMenu.getLayers();

        int layerCount = layers0.size();

        List<LayerSaveInfo> layerInfos = project.getLayerSaveInfos();

        int index = 0;

        // layerInfos is in the reverse order of the layer list. With three layers, layer 0 fills
        // info 2, layer 1 fills info 1 and layer 2 fills info 0, so layerInfos must hold at least
        // layerCount entries. The image and depth temp paths are keyed on each layer object's
        // hashCode.
        while (index < layerCount) {
            //traverse the layer list with the specific order of original layers(top->down)
            LayerBean layer = layers0.get(index);
            LayerSaveInfo info = layerInfos.get(layerCount - 1 - index);
            index++;

            String key = String.valueOf(layer.hashCode());

            String filePathImage = ProjectSaver.layerTempPath(key);
            String filePathDepth = ProjectSaver.depthTempPath(key);
            File fileImage = new File(prjDir, filePathImage);
            File fileDepth = new File(prjDir, filePathDepth);

            info.setmImagePath(fileImage.getAbsolutePath());
            info.setmDepth(fileDepth.getAbsolutePath());
        }

        //Save the project
        long startTime = SystemClock.currentThreadTimeMillis();
        // Serialization errors are printed and otherwise ignored; only the elapsed thread time is
        // logged.
        ObjectFileStore fileStore = new ObjectFileStore();
        try {
            fileStore.writeObjectToFile(project, new File(prjDir, projectName + ".prj").getAbsolutePath());
        } catch (Exception err) {
            err.printStackTrace(System.err);
        }

        long elapsedTime = SystemClock.currentThreadTimeMillis() - startTime;
        Log.d("dev0101.lee", "--> saving restore project file takes " + elapsedTime + " ms");
    }

    /**
     * Every state save rewrites the autosave, so a recreated activity can be restored from it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("DrawActivity", "drawactivity onSaveInstanceState");
        saveRestoreProject();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Unless returnToGallery is leaving, the focused layer is captured before pausing. This
     * happens only for a focus index inside the list that is not the last layer: with 4 layers,
     * focus 0 to 2 is captured, while 3 or -1 is skipped. The GL and mixer views pause after
     * super.
     */
    @Override
    protected void onPause() {
        Log.d("DrawActivity", "drawactivity  onPause");
        if (colorMixView.getHideViewFlag()) {
            colorMixView.setVisibility(View.INVISIBLE);
        }
        if (!leavingForGallery) {
            int layerCount = rightMenu.getLayers().size();
            int focusId = rightMenu.getFocus();

            if (focusId >= 0 && focusId < layerCount && focusId != layerCount - 1) {
                rightMenu.getProjectManager().captureCurrentLayer();
            }
        }

        super.onPause();

        glSurfaceView.onPause();
        colorMixView.onPause();
    }

    @Override
    protected void onStart() {
        Log.d("DrawActivity", "drawactivity  onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        Log.d("DrawActivity", "drawactivity  onStop");
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("DrawActivity", "drawactivity  onConfigurationChanged");
        // Only the add-layer button label is reloaded, so it picks up the string for the new
        // configuration.
        TextView newButton = (TextView) rightMenuView.findViewById(R.id.id_AddButton);
        newButton.setText(getResources().getString(R.string.new_button));
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * One listener handles all three buttons of the back-press save prompt.
     */
    DialogInterface.OnClickListener saveDialogListener = new ExitSaveDialogListener(this);


    /**
     * Works in order: hide the layer menu; let it close any popup, which ends the handling; leave
     * image edit mode if it is active. Otherwise reset the palette toggle, then either return to
     * the gallery when nothing is modified or ask whether to save, discard or cancel.
     */
    @Override
    public void onBackPressed() {
        Log.d("DrawActivity", "drawactivity onBackPressed.");
        if (getRightMenuView() != null) {
            rightMenuView.setVisibility(View.INVISIBLE);
        }

        Rightmenu menu = getRightMenu();
        if (menu != null && menu.closePopups()) {
            return;
        }

        if (physicsEngine.isImageLayerInEdit(0)) {
            exitImageEditMode(false);
        } else {
            if (!paletteButtonActive) {
                leftFragment.showLeftList();
                colorPanel.hide();
                paletteButtonActive = true;
                brushSwitchButton.setImageDrawable(getResources().getDrawable(R.drawable.ac_button_ic_palette));
            }
            // The prompt is skipped only when both the activity flag and the engine's flag are
            // clear.
            if (!isProjectModified && !physicsEngine.isProjectModified()) {
                if (physicsEngine.isImageLayerInEdit(0)) {
                    exitImageEditMode(false);
                }
                colorPanel.clearColorPanel();
                returnToGallery();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
                builder.setMessage(appContext.getString(R.string.save_your_changes_or_discard_them_body))
                        .setPositiveButton(appContext.getString(R.string.save_sk), saveDialogListener)
                        .setNegativeButton(appContext.getString(R.string.discard_sk), saveDialogListener)
                        .setNeutralButton(appContext.getString(R.string.cancel_sk), saveDialogListener).show();
            }
        }
    }

    /**
     * Delegates to the project manager, then clears only the activity-side modified flag.
     */
    void saveProject(boolean isExit, boolean isSaveAs, String projectName) {
        rightMenu.getProjectManager().saveProject(isExit, isSaveAs, projectName);
        isProjectModified = false;
    }

    /**
     * Clears the restore state so the next launch does not restore this session, and queues engine
     * teardown on the render thread. It resets the gallery selection to -1 and sets
     * leavingForGallery so onPause skips the layer capture, then starts the gallery and finishes.
     */
    public void returnToGallery() {
        canvasSettings.clearState();
        touchRenderer.queueRenderTask(new DeinitEngineCallback(this));
        GalleryPageRecyclerViewActivity.selectedIndex = -1;
        leavingForGallery = true;
        Intent intent = new Intent(appContext, GalleryPageRecyclerViewActivity.class);
        startActivity(intent);
        finish();
    }

    static boolean hasInvalidChar(String text) {
        // Scans every UTF-16 unit and stops at the first one that isInvalidXmlChar rejects; empty
        // text returns false.
        for (int i = 0, len = text.length(); i < len; i++) {
            if (isInvalidXmlChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInvalidXmlChar(char ch) {
        // A unit is rejected when it is not NUL, tab, LF or CR and lies outside both space to
        // U+D7FF and U+E000 to U+FFFD. So U+0001, U+D800 and U+FFFE are rejected, while 'a' and
        // U+E000 are accepted.
        return ch != 0 && ch != '\t' && ch != '\n' && ch != '\r' && !(ch >= ' ' && ch <= '\uD7FF')
                && !(ch >= '\uE000' && ch <= '\uFFFD') && !(ch >= 0x10000 && ch <= 0x10FFFF);
    }


    public void doSaveProject(final boolean isExit, boolean isSaveAs) {
        // A project already saved once is written straight back under its preview name, unless
        // Save As was requested. Otherwise a dialog of fixed size with a name field and the
        // keyboard forced visible collects the name, and SaveFileCallback performs the save.
        Log.d("DrawActivity", "doSaveProject mDoSaved=" + projectSaved + ",isSaveAs=" + isSaveAs);
        if (projectSaved && !isSaveAs) {
            saveProject(isExit, isSaveAs, projectInfo.getPreviewFileName());
        } else {
            final SaveDialogBuilder builder = new SaveDialogBuilder(appContext);
            String title = appContext.getString(R.string.save_opt);
            String save_as = appContext.getString(R.string.save_opt);
            if (isSaveAs) {
                title = appContext.getString(R.string.save_as_opt);
                save_as = appContext.getString(R.string.save_opt);
            }
            save_as.toUpperCase();
            builder.setTitle(title);
            String newSaveName = generateSaveName();
            builder.addButton(save_as, new SaveFileCallback(this, builder, isExit, isSaveAs));
            builder.addButton(appContext.getString(R.string.cancel_sk), new DialogDismissCallback(this));

            CustomDialog customDialog = builder.create();
            Window dialog = customDialog.getWindow();
            WindowManager.LayoutParams lp = dialog.getAttributes();
            Resources res = appContext.getResources();
            lp.width = (int) res.getDimension(R.dimen.dialog_width);
            lp.height = (int) res.getDimension(R.dimen.dialog_height);
            dialog.setAttributes(lp);
            customDialog.show();
            customDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            // The name field is filled in only when generateSaveName finds a free name. When every
            // number is taken, the field keeps whatever the builder gave it.
            EditText editText = SaveDialogBuilder.getEditText();
            if (newSaveName != null) {
                String caseName = generateSaveName();
                editText.setText(caseName);
            }
        }
    }

    private void saveBitmapJpeg(Bitmap bm, String fileName) {
        // Writes JPEG at quality 100 and overwrites the file. If the file cannot be opened the
        // method returns before compressing; flush and close errors are only printed.
        File fsave_bitmap = new File(fileName);
        FileOutputStream fos_bitmap = null;
        try {
            fos_bitmap = new FileOutputStream(fsave_bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        bm.compress(Bitmap.CompressFormat.JPEG, 100, fos_bitmap);
        try {
            fos_bitmap.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos_bitmap.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        // Rotates about the image centre into a new filtered bitmap. A zero angle or a null input
        // returns the input object itself.
        Bitmap rotateBitmap = null;
        if (rotate != 0 && bitmap != null) {
            Matrix mtx = new Matrix();
            mtx.setRotate(rotate, bitmap.getWidth() * 0.5F, bitmap.getHeight() * 0.5F);
            rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
            return rotateBitmap;
        } else {
            return bitmap;
        }
    }

    private Bitmap loadBitmap(String imgPath) {
        // Returns null when the file is missing or cannot be decoded.
        File f = new File(imgPath);
        Bitmap bitmap = null;
        if (f.exists()) {
            bitmap = BitmapFactory.decodeFile(imgPath);
            if (bitmap != null) {
                return bitmap;
            }
        }

        return null;
    }

    private void rotateImageFile(String sourcePath, String imgPath) {
        // Copies the source to imgPath, rotates the copy 90 degrees and rewrites it as JPEG over
        // itself. If decoding fails, the unrotated copy stays. Both bitmaps are recycled
        // afterwards.
        FileUtil.copyFile(sourcePath, imgPath, true);
        Bitmap bitmap = loadBitmap(imgPath);
        Bitmap rotateBitmap = rotateBitmap(bitmap, 90);
        if (rotateBitmap != null) {
            saveBitmapJpeg(rotateBitmap, imgPath);
        }
        if (bitmap != null) {
            bitmap.recycle();
        }
        if (rotateBitmap != null) {
            rotateBitmap.recycle();
        }
    }


    /**
     * A null intent returns before super is reached. Request 3021 sets either the paper or the
     * background layer image from the picked file; paper mode applies once, since it is cleared
     * first. Request 3023 copies the camera image into the image folder under the save directory,
     * rotates it, and opens it in image layer edit mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (intent == null) {
            return;
        }

        String imgPath = null;
        switch (requestCode) {
            case 3021: // set background image
                Uri uri = intent.getData();
                imgPath = getPathFromUri(uri);
                if (imgPath != null) {
                    if (paperMode) {
                        setPaperMode(false);
                        physicsEngine.SetPaper(imgPath, 0, 0);
                    } else {
                        Log.d("DrawActivity", "set back image imgPath = " + imgPath);
                        onBackImageSelected();
                        //set the image for background image layer
                        physicsEngine.SetBkgLayerImage(imgPath);
                    }
                } else {
                    Log.e("DrawActivity", "set back image error: no find image.");
                }
                break;
            case 3023: // image taken by the camera
                uri = intent.getData();
                imgPath = getPathFromUri(uri);
                Log.d("test", "CAMERA_WITH_DATA path=" + imgPath);
                if (imgPath == null) {
                    break;
                }
                String dirName = StoragePaths.SAVE_DIR + "/image/";
                // Keeps the file name after the last slash: "/a/b/c.jpg" gives "c.jpg".
                String lastName = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
                String storePath = dirName + lastName;
                rotateImageFile(imgPath, storePath);
                physicsEngine.SetBkgLayerImage(storePath);
                showImageFragment(true);
                physicsEngine.enterImageLayerEditMode(0);
                break;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Empty hook, called before the background layer image is set for request 3021.
     */
    public void onBackImageSelected() {

    }


    /**
     * Reads the file-path column of the first row from the content resolver. Any failure,
     * including an empty cursor or a missing column, throws inside the try and yields null, and
     * the cursor is closed in every case.
     */
    protected String getPathFromUri(Uri uri) {
        String diskFilePath = null;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                diskFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return diskFilePath;
    }


    public void selectBrush(Brush brush) {
        // The engine always receives the brush. The colour mixer receives it only for the two
        // listed type names.
        PhysicsMethod.getInstance().setBrush(brush);
        Log.d("DrawActivity", "onBrushSelected");
        if (colorMixView != null) {
            if (brush.getTypeName().equals("pt_waterink") ||
                    brush.getTypeName().equals("pt_oilpaint")) {
                colorMixView.setBrush(brush);
            }
        }
    }

    /**
     * Get current color list and paint color to show in palette
     */
    public List getColorList() {
        return colorPanel.getColorHistory();
    }

    public int getColorPanelState() {
        return colorPanel.getCurrentColor();
    }

    public float[] getColorValues() {
        return colorPanel.getHsv();
    }

    public ColorPanel getColorPanel() {
        return colorPanel;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are forwarded to the engine with exceptions ignored. Every key then goes to
        // super and its result is returned, so the forwarding does not consume the key.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            try {
                Log.d("DrawActivity", "QB volume up == " + keyCode);
                physicsEngine.onKeyEvent(keyCode);
            } catch (Exception e) {
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            try {
                physicsEngine.onKeyEvent(keyCode);
                Log.d("DrawActivity", "QB volume down == " + keyCode);
            } catch (Exception e) {
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //Get the right menu associated
    public Rightmenu getRightMenu() {
        return rightMenu;
    }

    public View getRightMenuView() {
        return rightMenuView;
    }

    public View getOverlayView() {
        return findViewById(R.id.overlay);
    }

    public int getSelectedLayerIndex() {
        return rightMenu.getFocus();
    }

    /**
     * True for the whole image-layer edit session; enterImageEditWithPath sets it and
     * exitImageEditMode clears it.
     */
    public boolean isLayerSelectionLocked() {
        return projectInfo.isImageLayerEditMode();
    }


    public void updateScalingText(String scaleFactor, int canvasId) {
        // scaleFactor is a decimal string, truncated to a whole percent: "1.5" gives 150% and
        // "0.333" gives 33%. A non-number throws NumberFormatException. Only the call that first
        // clears the flag triggers updateScalingToast.
        scalingText.setText((int) (Float.valueOf(scaleFactor) * 100) + "%");
        if (scalingFirstUpdate) {
            scalingFirstUpdate = false;
            updateScalingToast();
        }
    }

    public void scheduleScalingHide() {
        // Posts a TimeoutCancelRunnable on the main handler, one second later.
        mainHandler.postDelayed(new TimeoutCancelRunnable(this), 1000);
    }

    /**
     * Reached from updateScalingText after the flag is cleared, so it shows the label there and
     * posts a DrawRefreshRunnable one second later. While the flag is still set, it hides the
     * label instead.
     */
    final void updateScalingToast() {
        if (scalingFirstUpdate) {
            scalingText.setVisibility(View.INVISIBLE);
        } else {
            scalingText.setVisibility(View.VISIBLE);
            mainHandler.postDelayed(new DrawRefreshRunnable(this), 1000);
        }
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////handle project file///////////
    ///////////////////////////////////////////////////////////////////////
    private static final String TAG = "DrawActivity";

    /**
     * If the read fails, projectFile becomes an empty placeholder rather than null, so
     * getProjectFile still returns an object, and false is returned.
     */
    private boolean readPrjInfo(String prjFileFullPath) {
        Log.d("DrawActivity", "devtest readPrjInfo currentPrjFilePath = " + prjFileFullPath);
        ProjectFile pf = loadProjectFile(prjFileFullPath);
        if (pf == null) {
            projectFile = new ProjectFile(null, null, 0, null, null, null);
            return false;
        }
        projectFile = pf;
        return true;
    }

    public String getProjectDir() {
        return projectInfo.getProjectDir();
    }

    /**
     * Deserializes through ObjectFileStore; I/O and class-not-found errors are logged and give
     * null.
     */
    private ProjectFile loadProjectFile(String file) {
        ProjectFile pf = null;
        ObjectFileStore fileStore = new ObjectFileStore();
        try {
            pf = (ProjectFile) fileStore.readObjectFromFile(file);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            Log.e("DrawActivity", "read file error = " + e.getMessage());
        }
        return pf;
    }


    public boolean isBackgroundEdit() {
        return backgroundEdit;
    }

    public void setBackgroundEdit(boolean backgroundEdit) {
        this.backgroundEdit = backgroundEdit;
    }

    private void disableOrientationListener() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * Set by returnToGallery; while it is true, onPause skips capturing the focused layer.
     */
    private boolean leavingForGallery = false;

    /**
     * Deletes the whole private working folder first, including any autosave in its temp folder.
     * It then recreates the temp folder and the save directory. Errors are only printed.
     */
    final void createDirectories() {
        try {
            File test = new File("/data/data/com.samsung.smartcalli/files/ArtCanvas/");
            FileUtil.deleteRecursively(test);

            File tempOrImport = new File("/data/data/com.samsung.smartcalli/files/ArtCanvas/temp/");
            if (!tempOrImport.exists()) {
                tempOrImport.mkdirs();
            }

            tempOrImport = new File(StoragePaths.SAVE_DIR);
            if (!tempOrImport.exists()) {
                tempOrImport.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    final void initTempProject() {
        // Loads engine data from the temp folder, falling back to an empty setup. It marks the
        // project saved when a preview name is set, then sends message 309 to the main handler.
        boolean isSuccess = rightMenu.initEngineDataFromProject("/data/data/com.samsung.smartcalli/files/ArtCanvas/temp/", true);
        if (!isSuccess) {
            rightMenu.initEngineData();
        }
        if (projectInfo.getPreviewFileName() == null || projectInfo.getPreviewFileName().isEmpty()) {
            setProjectSaved(false);
        } else {
            setProjectSaved(true);
        }

        Message m = new Message();
        m.what = 309;
        mainHandler.sendMessage(m);
    }

    private void startBackgroundLoad() {
        // Hands the application's RunState to a WaitAndPostRunnable on a new plain thread.
        final RunState state = ((SmartCalliApplication) getApplication()).getState();
        new Thread(new WaitAndPostRunnable(this, state)).start();
    }

    /**
     * Returns false when no restore is pending or restore.prj cannot be read. Otherwise it adopts
     * the project, reloads the names and the modified flag into projectInfo and the engine, and
     * sets initType 2 for the menus. It then initializes directly when the RunState is not
     * running, or defers to startBackgroundLoad when it is.
     */
    final boolean tryRestoreTmpProject() {
        Log.d("dev0101.lee", "--> DrawActivity.tryRestoreTmpProject");
        if (!canvasSettings.isRestoreNeeded()) {
            // we don't have a saved ArtCanvas state to restore
            return false;
        }

        ObjectFileStore fileStore = new ObjectFileStore();
        ProjectFile pf = null;
        try {
            pf = (ProjectFile) fileStore.readObjectFromFile(new File("/data/data/com.samsung.smartcalli/files/ArtCanvas/temp/", "restore.prj").getAbsolutePath());
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (pf == null) {
            // we don't have a valid ArtCanvas state to restore
            return false;
        }

        projectFile = pf;

        // restore UI state manually
        projectInfo.setPreviewFileName(canvasSettings.getProjectPreviewFileName());
        projectInfo.setProjectDir(canvasSettings.getProjectDir());
        isProjectModified = canvasSettings.isProjectModified2();
        physicsEngine.restoreProjectModifiedStatus(isProjectModified);

        initType = 2;
        leftFragment.handleMenuAction(initType);
        rightMenu.setDefault(initType, true);
        colorPanel.onDocumentChanged(initType);

        // if the engine is running, use this to initialize it
        // otherwise, start the engine on the background load thread
        final RunState state = ((SmartCalliApplication)getApplication()).getState();
        if (!state.running) {
            initTempProject();
        } else {
            startBackgroundLoad();
        }

        return true;
    }

    private void handleIntent(Intent intent) {
        // With a pending restore, this shows a loading dialog, sets initType 3 and enables the
        // renderer without sending the init message. Otherwise message 311 goes to the read
        // thread, and the intent extras set the creation mode, canvas size and texture; missing
        // int extras give 0.
        prjFilesList = new ArrayList<String>();
        if (canvasSettings.isRestoreNeeded()) {
            showProgressDialog(appContext.getString(R.string.loading_body));
            initType = 3;
            touchRenderer.setEnabled(true);
            touchRenderer.requestRenderIfContinuous();
            return;
        }

        sendInitMessage();


        initType = 0;
        if (intent != null) {
            isCreate = intent.getBooleanExtra("com.smartcalli.create", true);
            prjFilesList = intent.getStringArrayListExtra("com.smartcalli.prjlist");
            //if it is a new project, get the canvas width/height from the intent
            canvasWidth = intent.getIntExtra("canvasWidth", 0);
            canvasHeight = intent.getIntExtra("canvasHeight", 0);
            setTextureName(intent.getStringExtra("textureName"));
            setTextureWidth(intent.getIntExtra("textureWidth", 0));
            setTextureHeight(intent.getIntExtra("textureHeight", 0));
            Log.d(TAG, "drawactivity mPrjFilesList = " + prjFilesList);
            Log.d(TAG, "devtest drawactivity onCreate mIsCreat=" + isCreate);
            if (!isCreate) {
                showProgressDialog(appContext.getString(R.string.loading_body));
                String prjPath = intent.getStringExtra("com.smartcalli.prjpath");
                String[] vals = Pattern.compile("file://").split(prjPath);
                selectedImagePath = vals[1];
                String prjName = selectedImagePath.substring(selectedImagePath.lastIndexOf("/"), selectedImagePath.lastIndexOf("."));
                vals = Pattern.compile("/").split(prjName);
                projectInfo.setPreviewFileName(vals[1] + ".aci");
                initType = 2;
                Message msg = Message.obtain();
                msg.what = 308;
                readHandler.sendMessage(msg);
            } else {
                Log.d(TAG, "devtest drawactivity oncreate mInitType=" + initType);
                touchRenderer.setEnabled(true);
                touchRenderer.requestRenderIfContinuous();
            }
        }
    }


    public void setPaperMode(boolean mode) {
        paperMode = mode;
    }


    public void enterImageEditMode(Uri source, int sourceFlag, int orientationDegree, Drawable selectedDrawable) {
        // Opens the URI only to check that it can be read, then closes it. On success,
        // GalleryInsertHelper imports the file path and reports to an ImageEditModeHandler. If
        // opening fails, a toast is shown, the progress dialog is dismissed and edit mode is
        // exited as if there were no image.
        Context c = appContext;

        loadFailed = false;
        showProgressDialog(c.getString(R.string.loading_body));
        Log.d("DrawActivity", "enterImageEditMode 1");

        String imgPath = null;
        InputStream is = null;
        try {
            is = c.getContentResolver().openInputStream(source);
            Log.d("DrawActivity", "enterImageEditMode 2");
            imgPath = AttachSheetUtils.getFilePath(c, source);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(c, c.getString(R.string.drawing_penup_msg_network_error), Toast.LENGTH_SHORT).show();
            Log.d("DrawActivity", "enterImageEditMode error handle");
            loadFailed = true;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (loadFailed == false) {
            GalleryInsertHelper inserter = new GalleryInsertHelper(c);

            ImageEditModeHandler handler = new ImageEditModeHandler(this);
            inserter.startGalleryImport(imgPath, handler);

            Log.d("DrawActivity", "enterImageEditMode 4");
        } else {
            Log.d("DrawActivity", " enterImageEditMode Fail to load a file");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            exitImageEditMode(true);
        }
    }

    /**
     * Reset at each enterImageEditMode call; set to true when the source cannot be opened.
     */
    private boolean loadFailed = false;

    public void enterImageEditWithPath(int from, String path) {
        // The edit-mode flag is set first, so updateLeftAndColor and isLayerSelectionLocked react
        // at once. The method hides the left fragment, colour panel, mixer and palette button,
        // then switches the engine and the top area to image editing. A null path records an empty
        // image name instead of loading an image.
        projectInfo.setImageLayerEditMode(true);

        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(leftFragment);
        colorPanelView.setVisibility(View.INVISIBLE);
        colorPanel.updateMenuButtonVisibility();
        colorMixView.setTranslationX(-10000);
        colorMixView.setHideView(true);
        brushSwitchButton.setVisibility(View.INVISIBLE);
        fragmentTransaction.commit();


        physicsEngine.enterImageLayerEditMode(0);
        showImageFragment(true);

        ImportSourceListener ocl = new ImportSourceListener(this, from);
        imageFragment.setListener(ocl);

        projectInfo.setImageFromWhere(from);

        // load the image into the physics engine
        if (path != null){
            PhysicsEngineJNI.getInstance().SetBkgLayerImage(path);
            projectInfo.setImageFileName(path);
        }else {
            projectInfo.setImageFileName("");
        }
    }


    public void exitImageEditMode(boolean exitWithNoImage) {

        // Reverses enterImageEditWithPath. backgroundEdit is set just before resetPaper, so here
        // resetPaper always moves focus back to the previous layer and clears the flag. When
        // exitWithNoImage is true, undo is enabled and redo is disabled.
        showImageFragment(false);

        physicsEngine.exitImageLayerEditMode(0, exitWithNoImage);

        ((DrawActivity) appContext).setBackgroundEdit(true);

        resetPaper();

        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(leftFragment);
        colorPanelView.setVisibility(View.VISIBLE);
        colorPanel.updateMenuButtonVisibility();
        if (colorPanel.getStatus() == ColorPanel.COLORPANEL_STATUS.EXPAND) {
            colorMixView.setTranslationX(0);
            colorMixView.setHideView(false);
        }
        brushSwitchButton.setVisibility(View.VISIBLE);
        fragmentTransaction.commit();

        if (exitWithNoImage) {
            topFragment.setUndoEnabled(true);
            topFragment.setRedoEnabled(false);
        }
        projectInfo.setImageLayerEditMode(false);
    }

    public void resetPaper() {
        // Acts when a background edit is pending or the engine reports that a paper is loaded.
        if (((DrawActivity) appContext).isBackgroundEdit() || physicsEngine.isPaperLoaded()) {
            ((DrawActivity) appContext).getRightMenu().backToPreFocus();
            ((DrawActivity) appContext).setBackgroundEdit(false);
        }
    }

    public boolean isProjectSaved() {
        Log.d(TAG, "Drawacitivity ismDoSaved=" + projectSaved);
        return projectSaved;
    }

    public synchronized void setProjectSaved(boolean saved) {
        // Called from initTempProject, onInitComplete and the save paths; doSaveProject reads it
        // to choose between Save and the name dialog.
        Log.d(TAG, "Drawacitivity setmDoSaved=" + saved);
        projectSaved = saved;
    }

    public int getCanvasWidth2() {
        return canvasWidth;
    }

    public int getCanvasHeight2() {
        return canvasHeight;
    }

    public void setCanvasWidth(int width) {
        this.canvasWidth = width;
    }

    public void setCanvasHeight(int height) {
        this.canvasHeight = height;
    }

    public void setTextureName(String texturePath) {
        // Keeps the texture name in three places: the field, fileHeader and projectInfo, skipping
        // each holder that is still null. The texture width, texture height and rotate mode
        // setters follow the same pattern.
        textureName = texturePath;
        if (fileHeader != null) {
            fileHeader.setTextureName(texturePath);
        }
        if (projectInfo != null) {
            projectInfo.setTextureFileName(texturePath);
        }
    }

    public void setTextureWidth(int textureWidth) {
        this.textureWidth = textureWidth;
        if (fileHeader != null) {
            fileHeader.setTextureWidth(textureWidth);
        }
        if (projectInfo != null) {
            projectInfo.setTextureWidth(textureWidth);
        }
    }

    public void setTextureHeight(int textureHeight) {
        this.textureHeight = textureHeight;
        if (fileHeader != null) {
            fileHeader.setTextureHeight(textureHeight);
        }
        if (projectInfo != null) {
            projectInfo.setTextureHeight(textureHeight);
        }
    }


    public void setRotateMode(int rotateMode) {
        this.rotateMode = rotateMode;
        if (fileHeader != null) {
            fileHeader.setRotateMode(rotateMode);
        }
        if (projectInfo != null) {
            projectInfo.setCanvasRotate(rotateMode);
        }
    }

    public void clearTexture() {
        // Besides clearing the name everywhere, this also clears the image-layer contents recorded
        // in projectInfo.
        textureName = "";
        if (fileHeader != null) {
            fileHeader.setTextureName("");
        }
        if (projectInfo != null) {
            projectInfo.setTextureFileName("");
            projectInfo.resetContentsInImageLayer();
        }
    }

    public String getProjectName() {
        return projectInfo.getPreviewFileName();
    }

    public ImageView getBrushSwitchButton() {
        return brushSwitchButton;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 1 and 2 forward granted results to the camera page (index 0) or the gallery page
        // (index 1) of the attach sheet, after a type check. Code 251 forwards to page 2 whatever
        // the result. Code 100 creates the attach sheet at its dimension height only when
        // everything was granted and no sheet fragment exists yet; every other outcome shows the
        // permission popup.
        Log.d("DrawActivity", "onRequestPermissionsResult, requestCode: " + requestCode);

        InsertImageHandler attachSheetHandler = rightMenu.getAttachSheet();
        switch (requestCode) {
            case 1: // camera permission
                if (allPermissionsGranted(permissions, grantResults) && attachSheetHandler != null && attachSheetHandler.getAttachSheetFragment() != null) {
                    Fragment viewPagerItem = attachSheetHandler.getAttachSheetFragment().getFragment(0);
                    if(viewPagerItem != null && viewPagerItem instanceof CameraFragment){
                        Log.d("DrawActivity", "[onRequestPermissionsResult] CameraFragment Permission Result");
                        viewPagerItem.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;

            case 2: // gallery permission
                if (allPermissionsGranted(permissions, grantResults) && attachSheetHandler != null && attachSheetHandler.getAttachSheetFragment() != null) {
                    Fragment viewPagerItem = attachSheetHandler.getAttachSheetFragment().getFragment(1);
                    if(viewPagerItem != null && viewPagerItem instanceof GalleryFragment){
                        Log.d("DrawActivity", "[onRequestPermissionsResult] GalleryFragment Permission Result");
                        viewPagerItem.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;

            case 251: // others page (photo note) permissions
                if (attachSheetHandler != null && attachSheetHandler.getAttachSheetFragment() != null) {
                    Fragment viewPagerItem = attachSheetHandler.getAttachSheetFragment().getFragment(2);
                    if (viewPagerItem != null) {
                        viewPagerItem.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
                break;

            case 100: // attach sheet permissions
                if (allPermissionsGranted(permissions, grantResults) && attachSheetHandler != null && attachSheetHandler.getAttachSheetFragment() == null) {
                    int h = (int) appContext.getResources().getDimension(R.dimen.attachment_height);
                    attachSheetHandler.addAttachSheet(h, null);
                } else {
                    showPermissionPopup();
                }
                break;
        }
    }


    private void showPermissionPopup() {
        // Describes the first required permission that is not granted, with its group's icon and
        // label when the lookup succeeds; lookup failures keep the layout's defaults. The positive
        // button goes to PermissionDetailListener, and cancel, dismiss and back each have their
        // own listener.
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.permission_popup, null);
        TextView explain = (TextView) dialogView.findViewById(R.id.permission_explain);
        ImageView permission_image = (ImageView) dialogView.findViewById(R.id.permission_image);
        TextView permission_name = (TextView) dialogView.findViewById(R.id.permission_name);
        String missingPerm = "";
        for (Object permission : requiredPermissions) {
            String perm = (String) permission;
            if (ContextCompat.checkSelfPermission(appContext, perm) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            missingPerm = perm;
            break;
        }
        setPermissionText(explain, missingPerm);
        PermissionInfo permInfo = null;
        PermissionGroupInfo permGroupInfo = null;
        try {
            permInfo = getPackageManager().getPermissionInfo(missingPerm, PackageManager.GET_META_DATA);
            permGroupInfo = getPackageManager().getPermissionGroupInfo(permInfo.group, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (permGroupInfo != null) {
            Drawable icon = getPackageIcon(permGroupInfo);
            permission_image.setImageDrawable(icon);
            CharSequence name = getPackageLabel(permGroupInfo);
            permission_name.setText(name);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_PermissionPopup);

        builder.setView(dialogView);
        builder.setPositiveButton(getResources().getString(R.string.detail_setting).toUpperCase()
                , new PermissionDetailListener(this));
        builder.setNegativeButton(R.string.cancel_sk, new NoOpDialogClickListener(this));
        builder.setOnDismissListener(new NoOpDismissListener(this));
        builder.setOnCancelListener(new NoOpCancelListener(this));
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    private void setPermissionText(TextView textView, String missingPerm) {
        // The SPANNABLE buffer type makes getText return a Spannable, so the cast succeeds. The
        // app name inside the formatted message gets a sans-serif span, which is skipped when the
        // name is not found.
        String body = String.format(getResources().getString(R.string.goto_setting_appinfo)
                , getResources().getString(R.string.app_name));

        String genericValue = getResources().getString(R.string.app_name);

        textView.setText(body, TextView.BufferType.SPANNABLE);

        Spannable text = (Spannable) textView.getText();
        int index = body.indexOf(genericValue);
        if (index >= 0) {
            text.setSpan(new TypefaceSpan("sans-serif"), index, index + genericValue.length()
                    , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private Drawable getPackageIcon(PackageItemInfo packageItemInfo) {
        // A positive icon value is a resource id in the owning package; zero means no icon and
        // gives null.
        if (packageItemInfo.icon > 0) {
            Drawable retval = loadAppIcon(getPackageManager(), packageItemInfo.packageName, packageItemInfo.icon);
            if (retval != null) {
                return retval;
            }
        }

        return null;
    }

    private Drawable loadAppIcon(PackageManager pm, String pkgName, int icon) {
        // Loads from that package's own resources; a missing package or resource is logged and
        // gives null.
        Drawable ret = null;
        try {
            Resources pkgRes = pm.getResourcesForApplication(pkgName);
            ret = pkgRes.getDrawable(icon, null);
        } catch (Resources.NotFoundException | PackageManager.NameNotFoundException e) {
            Log.d("DrawActivity", "Couldnt get resource", e);
        }
        return ret;
    }

    private CharSequence getPackageLabel(PackageItemInfo packageItemInfo) {
        return packageItemInfo.loadLabel(getPackageManager());
    }


    private boolean allPermissionsGranted(String[] permissions, int[] grantResult) {
        // False when either array is empty, as happens for an interrupted request. Otherwise it is
        // true only when every result is PERMISSION_GRANTED.
        if (permissions.length > 0 && grantResult.length > 0) {
            for (int r : grantResult) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    protected void showProgressDialog(String info) {
        // Indeterminate and not cancelable, so it stays until code dismisses it.
        progressDialog = new ProgressDialog(appContext,
                android.R.style.Theme_DeviceDefault_Dialog_Alert);
        progressDialog.setMessage(info);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Create a handler with running on readThread.
     * It is asynchronous process for initialization
     * project reading and saving.
     */
    private void initReadThread() {
        // The thread is started before getLooper, which waits until the looper exists. onDestroy
        // quits it.
        readThread = new HandlerThread("read thread");
        readThread.start();
        readHandler = new ReadThreadHandler(this, readThread.getLooper());
    }


    private void sendInitMessage() {
        // Queues message 311 on the read thread, using a pooled Message.
        Message msg = Message.obtain();
        msg.what = 311;
        readHandler.sendMessage(msg);
    }

    final void initFromPrj() {
        // The preview name "My Art.aci" gives the archive "My Art.act" in the save directory,
        // which is unpacked into a folder of the same name under the private working folder. The
        // canvas size is reset to 0 so the project header supplies it, and texture and rotation
        // also come from the header. If the archive is missing, or unzip or read fails, initType
        // becomes 1 before the menus are told.
        String prjName = new String();
        // Throws if the preview name is null or has no dot.
        prjName = projectInfo.getPreviewFileName().substring(0, projectInfo.getPreviewFileName().lastIndexOf("."));
        String zipSrcFilename = StoragePaths.SAVE_DIR + prjName + ".act";
        String unzipDir = "/data/data/com.samsung.smartcalli/files/ArtCanvas/" + prjName + "/";
        boolean isZipSucess = false;
        boolean readPrjSuccess = false;
        Log.d("DrawActivity", "initFromPrj unzipDir=" + unzipDir + ",zipSrcFilename=" + zipSrcFilename);
        File zipFile = new File(zipSrcFilename);
        if (zipFile.exists()) {
            File fzip = new File(unzipDir);
            if (!fzip.exists()) {
                fzip.mkdirs();
            }
            canvasWidth = 0;
            canvasHeight = 0;
            //extract all the files in the zip file
            isZipSucess = rightMenu.getProjectManager().unzipProject(unzipDir, zipSrcFilename);
            readPrjSuccess = readPrjInfo(unzipDir + "project.prj");
            if (readPrjSuccess) {
                if (canvasWidth == 0)
                    canvasWidth = projectFile.getProjectFileHeaderInfos().getCanvasWidth();
                if (canvasHeight == 0)
                    canvasHeight = projectFile.getProjectFileHeaderInfos().getCanvasHeight();
                setTextureWidth(projectFile.getProjectFileHeaderInfos().getTextureWidth());
                setTextureHeight(projectFile.getProjectFileHeaderInfos().getTextureHeight());
                setTextureName(projectFile.getProjectFileHeaderInfos().getTextureName());
                setRotateMode(projectFile.getProjectFileHeaderInfos().getRotateMode());
                Log.d("DrawActivity", "TEST_canvas_size: mCanvasWidth=" + canvasWidth + ",mCanvasHeight=" + canvasHeight);
                Log.e("DrawActivity", "sxs read project file mTextureName = " + textureName + " mRotateMode = " + rotateMode);
            }
            projectInfo.setProjectDir(unzipDir);
        }
        if (!isZipSucess || !readPrjSuccess) {
            initType = 1;
        }
        leftFragment.handleMenuAction(initType);
        rightMenu.setDefault(initType, false);
        colorPanel.onDocumentChanged(initType);
    }

    final void onInitComplete() {
        // initType 2 loads engine data from the project directory, falling back to empty data, and
        // 1 captures the canvas layer. Both mark the project saved, while other values leave the
        // flag alone. Message 309 is always sent to the main handler.
        if (initType == 2) {
            boolean loaded = rightMenu.initEngineDataFromProject(projectInfo.getProjectDir(), false);
            if (!loaded) {
                rightMenu.initEngineData();
            }
            setProjectSaved(true);
        } else if (initType == 1) {
            rightMenu.captureCanvasLayer();
            setProjectSaved(true);
        }

        Message m = new Message();
        m.what = 309;
        mainHandler.sendMessage(m);
    }

    public String generateSaveName() {
        // Starts one above the stored counter, wrapping to 1 at 0 or below and at 9999 or above,
        // so a stored 9998 yields 1. It then counts upward while "<prefix> N.aci" exists in the
        // save directory. After 9999 collisions it shows a full toast and returns null. The
        // counter preference is only read here, never written.
        SharedPreferences prefs = getSharedPreferences("ArtCanvasPrefsFile", MODE_PRIVATE);

        saveFileNum = prefs.getInt("SaveFileNum", 0);

        saveFileNum += 1;
        final int maxNum = 9999;
        if (saveFileNum <= 0 || saveFileNum >= maxNum) {
            saveFileNum = 1;
        }
        String newSaveName = appContext.getString(R.string.project_file_pre_text) + " " + String.valueOf(saveFileNum);
        int loopCount = 0;
        while (saveNameExists(newSaveName)) {
            saveFileNum++;
            loopCount++;
            if (saveFileNum <= 0 || saveFileNum >= maxNum) {
                saveFileNum = 1;
            }

            if (loopCount >= maxNum) {
                //further saving is not possible
                newSaveName = null;
                Toast.makeText(appContext,
                        appContext.getString(R.string.project_file_is_full), Toast.LENGTH_SHORT).show();
                break;
            }
            newSaveName = appContext.getString(R.string.project_file_pre_text) + " " + String.valueOf(saveFileNum);
        }
        return newSaveName;
    }

    public boolean saveNameExists(String caseName) {
        // True only when the .aci file for this name exists in the save directory.
        boolean ret = false;
        String newProjectName = StoragePaths.SAVE_DIR + caseName + ".aci";
        File fcur = new File(newProjectName);
        if (fcur.exists()) {
            ret = true;
        }
        return ret;
    }

}
