/*
 * Owns two bottom panels, the attach sheet and the texture selector, and routes every picked image
 * to one InsertImageCallback. Each add method removes any fragment already under its tag, adds a
 * fresh one to its container, and plays an enter animation when the SIP state is 0, marking the
 * container's tag true. The hide methods slide a tagged container down and finish through
 * AttachHideListener or TextureHideListener, which call the remove methods. The container fields
 * double as visibility state. The camera, gallery and others pages report back through the
 * implemented interfaces, and camera tab states arm a delayed AutoHideTask that reads
 * autoHideEnabled.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.logging.DebugLog;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.CameraFragment;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera.CameraFragmentCallback;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.GalleryCallback;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.GalleryFragment;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.model.MediaManager;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.others.OthersFragment;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.others.OthersFragmentListener;

/**
 * Provides the image handling functionality with the bottom sheet fragment.
 */
public class InsertImageHandler implements CameraFragmentCallback, AttachSheetListener, GalleryCallback, OthersFragmentListener {
    /**
     * Used only for the Settings preferences holding the saved tab; saveTab skips when it is null.
     */
    private Context context = null;
    private FragmentActivity activity;
    /**
     * Looked up by id when a panel is added and set back to null when it is removed;
     * isSheetVisible treats non-null as shown.
     */
    private ViewGroup attachContainer = null;
    private ViewGroup textureContainer = null;

    private ViewGroup decorView = null;
    /**
     * Package-private so AutoHideTask can reach the camera page; null whenever no sheet is added.
     */
    AttachSheetFragment attachSheetFragment;
    private TextureSelectFragment textureSelectFragment;
    private ExpandCallback expandCallback;
    /**
     * Package-private so TextureSelectHandler can forward texture choices; while null, image
     * events are dropped.
     */
    InsertImageCallback callback;
    /**
     * Tab index restored from and saved to the Settings preference; index 0 is the camera page.
     */
    private int currentTab = 1;
    /**
     * Read by AutoHideTask when it runs; set by camera tab states 1 and 2 and cleared whenever
     * capture is started directly.
     */
    boolean autoHideEnabled = false;

    public InsertImageHandler(Context context) {
        this.context = context;
    }

    public void setExpandCallback(ExpandCallback expandCallback) {
        this.expandCallback = expandCallback;
    }

    /**
     * The cast requires a FragmentActivity; the add methods use this field unchecked, so it must
     * be set before any panel is added.
     */
    public void attachActivity(Activity activty) {
        this.activity = (FragmentActivity) activty;
        if (activty == null) {
            decorView = null;
        } else {
            decorView = (ViewGroup) activty.getWindow().getDecorView();
        }
    }

    public void addTextureFragment(int height) {
        Log.e("dev", " InsertImageHandler addTextureFragment sipHeight = " + height);
        // Any fragment left under this tag is removed first, so this method never stacks two
        // texture selectors.
        textureSelectFragment = (TextureSelectFragment) activity.getSupportFragmentManager().findFragmentByTag("TextureSelectFragment");
        if (textureSelectFragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(textureSelectFragment).commitAllowingStateLoss();
        }
        if (textureContainer == null) {
            textureContainer = (FrameLayout) activity.findViewById(R.id.texture_select_view_container);
        }
        // A slide-out by hideTextureFragment leaves the container moved down; it shows in place.
        textureContainer.setTranslationY(0);
        textureSelectFragment = TextureSelectFragment.newInstance();
        textureSelectFragment.setHeight2(height);
        // Selections come back through TextureSelectHandler, which removes this panel and forwards
        // the choice to callback.
        textureSelectFragment.setCallback(new TextureSelectHandler(this));

        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.texture_select_view_container, textureSelectFragment, "TextureSelectFragment").commitAllowingStateLoss();

        // The tag set here is what later lets hideTextureFragment animate; without it the panel is
        // removed at once.
        if (SmartCalliUtils.getCurrentSipState(activity) == 0) {
            Animation animation = AnimationUtils.loadAnimation(textureContainer.getContext(), R.anim.attach_enter);
            textureContainer.startAnimation(animation);
            textureContainer.setTag(true);
        }
    }

    /**
     * Add the attachments panel.
     */
    public void addAttachSheet(int sipHeight, final Runnable onCompleteCallback) {
        // Starts a media scan before the gallery page is built.
        MediaManager.getInstance(activity).scanMedia();

        attachSheetFragment = (AttachSheetFragment) activity.getSupportFragmentManager().findFragmentByTag("AttachSheetFragment");
        if (attachSheetFragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(attachSheetFragment).commitAllowingStateLoss();
        }
        if (attachContainer == null) {
            attachContainer = (FrameLayout) activity.findViewById(R.id.attach_view_fragment_container);
        }
        // A slide-out by hideAttachSheet leaves the container moved down; it shows in place.
        attachContainer.setTranslationY(0);

        // Read before the fragment is added; these become the camera preview size and the sheet's
        // minimum pager height.
        int h = attachContainer.getHeight();
        int w = attachContainer.getWidth();
        Log.d("InsertImageHandler", "scaler screen size = " + w + "x" + h );

        // Reopens the tab saved by removeAttachView or onTabStateChanged, or tab 1 when none is
        // saved.
        currentTab = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt("settings_attachsheet_tab", 1);
        // Init fragments
        attachSheetFragment = AttachSheetFragment.newInstance(currentTab);
        attachSheetFragment.setCallback(this);

        // The camera page is the first tab added below, so its index is 0.
        final int CAMERA_INDEX = 0;

        CameraFragment cameraFragment = new CameraFragment();
        cameraFragment.setCallback(this);
        cameraFragment.setContainerId(R.id.webview_container);
        cameraFragment.setPreviewSize(w, h);


        GalleryFragment galleryFragment = new GalleryFragment();
        galleryFragment.setCallback(this);
        galleryFragment.setBottomPadding(activity.getResources().getDimensionPixelSize(R.dimen.attach_view_bottom_tab_height));
        galleryFragment.setContainerId(R.id.webview_container);

        OthersFragment othersFragment = new OthersFragment();
        othersFragment.setContainerId(R.id.webview_container);
        othersFragment.setListener(this);
        othersFragment.setBottomPadding(activity.getResources().getDimensionPixelSize(R.dimen.attach_view_bottom_tab_height));

        // Tab order fixes the page indices: camera 0, gallery 1, others 2; each is passed 1 as its
        // third argument.
        attachSheetFragment.addTab(activity.getString(R.string.camera_fragment_title),
                cameraFragment, 1);
        attachSheetFragment.addTab(activity.getString(R.string.gallery_fragment_title),
                galleryFragment, 1);
        attachSheetFragment.addTab(activity.getString(R.string.others_fragment_title),
                othersFragment, 1);


        // Only a saved camera tab starts capture now; clearing the flag makes any AutoHideTask
        // still pending do nothing.
        if (currentTab == CAMERA_INDEX) {
            cameraFragment.startCaptureIfReady();
            autoHideEnabled = false;
        }


        attachSheetFragment.setChosenHeight(sipHeight);
        attachSheetFragment.setMinPagerHeight(h);

        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.attach_view_fragment_container, attachSheetFragment, "AttachSheetFragment").commitAllowingStateLoss();

        if (onCompleteCallback != null) {
            // The listener removes itself before running the callback, so onCompleteCallback runs
            // once, on the container's next layout change.
            attachContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    attachContainer.removeOnLayoutChangeListener(this);
                    onCompleteCallback.run();
                }
            });
        }

        if (SmartCalliUtils.getCurrentSipState(activity) == 0) {
            Animation animation = AnimationUtils.loadAnimation(attachContainer.getContext(), R.anim.attach_enter);
            attachContainer.startAnimation(animation);
            attachContainer.setTag(true);
        }
    }

    public void hideTextureFragment(boolean animated) {
        Log.e("dev", "hideTextureFragment animation=" + animated);
        if (textureContainer == null) {
            Log.e("dev", "hideTextureFragment mTextureView == null ");
            return;
        }
        if (animated && textureContainer.getTag() != null && (boolean) textureContainer.getTag()) {
            // Moves the container's top to its own height, sliding it down; the listener removes
            // the fragment when the animation ends or is cancelled.
            textureContainer.animate().y(textureContainer.getHeight()).setListener(new TextureHideListener(this));
        } else {
            removeTextureView();
        }
    }

    /**
     * Hide the attachments panel from the view.
     *
     * @param animated whether to animate the attachments panel removal.
     */
    public void hideAttachSheet(boolean animated) {
        // Returns when no sheet is up or no activity is attached.
        if (attachContainer == null || activity == null) {
            return;
        }
        DebugLog.debug("InsertImageHandler", "hideAttachedFragment, animation : " + animated);
        if (animated && attachContainer.getTag() != null && (boolean) attachContainer.getTag()) {
            attachContainer.animate().y(attachContainer.getHeight()).setListener(new AttachHideListener(this));
        } else {
            removeAttachView();
        }
    }

    public boolean removeTextureView() {
        boolean removed = false;
        if (activity == null) {
            return removed;
        }
        Log.e("dev", "removeTextureView mTextureSelectFragment=" + textureSelectFragment);
        // The fragment is first hidden, then removed in a second transaction.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (textureSelectFragment != null) {
            ft.hide(textureSelectFragment);
        }
        ft.commitAllowingStateLoss();
        // commit() throws IllegalStateException once the activity state is saved; that is caught
        // and reported as false.
        try {
            // Clearing the container makes isSheetVisible false and makes the next
            // addTextureFragment look the view up again.
            textureContainer = null;
            Fragment lastFragment = activity.getSupportFragmentManager().findFragmentByTag("TextureSelectFragment");
            if (lastFragment != null) {
                Log.e("dev", "remove frag != null");
                activity.getSupportFragmentManager().beginTransaction().remove(lastFragment).commit();
                removed = true;
            }
        } catch (IllegalStateException e) {
            removed = false;
        }
        textureSelectFragment = null;

        // Listeners hear the panel close with height 0 whether or not a fragment was found.
        if (callback != null) {
            callback.onSheetVisibilityChanged(false, 0);
        }
        return removed;
    }

    public boolean removeAttachView() {
        boolean removed = false;
        DebugLog.debug("InsertImageHandler", "removeAttachView");
        if (activity == null) {
            return removed;
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (attachSheetFragment != null) {
            ft.hide(attachSheetFragment);
        }
        ft.commitAllowingStateLoss();
        // The open tab is saved before the fragment is dropped, so the next addAttachSheet reopens
        // it.
        if (attachSheetFragment != null) {
            currentTab = attachSheetFragment.getCategory();
            saveTab(currentTab);
            attachSheetFragment.pagerAdapter = null;
        }
        try {
            attachContainer = null;
            Fragment lastFragment = activity.getSupportFragmentManager().findFragmentByTag("AttachSheetFragment");
            if (lastFragment != null) {
                activity.getSupportFragmentManager().beginTransaction().remove(lastFragment).commitAllowingStateLoss();
                removed = true;
            }
        } catch (IllegalStateException e) {
            removed = false;
        }
        attachSheetFragment = null;
        if (callback != null) {
            callback.onSheetVisibilityChanged(false, 0);
        }
        return removed;
    }

    /**
     * Hides whichever panel is up, the attach sheet or the texture selector.
     */
    public void hide(boolean animated) {
        // Each hide returns at once when its container is null, so only the panel that is up is
        // affected.
        hideAttachSheet(animated);
        hideTextureFragment(animated);
    }

    /**
     * Collapses the attach sheet's pages; without a sheet it does nothing.
     */
    public void collapse(boolean smooth) {
        if (attachSheetFragment != null) {
            attachSheetFragment.setPagingEnabled(smooth);
        }
    }

    public void reset(boolean smooth) {
        collapse(smooth);
    }

    public boolean isSheetVisible() {
        // Both references are set by the add methods and cleared by the remove methods.
        return attachContainer != null || textureContainer != null;
    }


    @Override
    public void onHideRequested() {
        hideAttachSheet(true);
    }

    @Override
    public void onShowAttachSheet(int offset) {
        DebugLog.debug("InsertImageHandler", "onShowAttachSheet, height: " + offset);
        if (this.callback != null) {
            this.callback.onSheetVisibilityChanged(true, offset);
        }

    }


    @Override
    public void onAttachSheetMoved(int offset) {
        if (this.callback != null) {
            this.callback.onSheetHeightChanged(offset);
        }
    }


    @Override
    public void onTabStateChanged(int category, int state) {
        // Only the camera category is handled; other categories are ignored and not saved.
        final int CAMERA_INDEX = 0;
        if (category == CAMERA_INDEX) {
            // State 0 starts capture now and disarms any AutoHideTask still pending.
            if (state == 0) {
                if (attachSheetFragment != null) {
                    Fragment fragment = attachSheetFragment.getFragment(CAMERA_INDEX);
                    if (fragment instanceof CameraFragment) {
                        ((CameraFragment) fragment).startCaptureIfReady();
                    }
                }
                autoHideEnabled = false;
            } else if (state == 1) {
                // Resume camera capture after a delay.
                autoHideEnabled = true;
                // 20 * 1000 gives 20000 ms before AutoHideTask checks the flag; each call posts
                // another task and every one reads the flag when it runs.
                scheduleAutoHide(20 * 1000);
            } else if (state == 2) {

                autoHideEnabled = true;
                scheduleAutoHide(20 * 1000);
            }

            // For every state, tab 0 is saved; for example category 0 with state 2 sets the flag,
            // posts a 20000 ms task and saves tab 0.
            saveTab(category);
        }

    }

    @Override
    public void onExpandChanged(boolean isExpanded) {
        if (expandCallback != null) {
            this.expandCallback.onExpandStateChanged(isExpanded);
        }
    }

    @Override
    public void onFragmentImage(CameraFragment fragment, BitmapDrawable image) {
        DebugLog.debug("InsertImageHandler", "onPictureTaken, fragment : " + fragment + ", bitmap : " + image);
        // Camera images use type 1, with no path.
        addBitmapImage(image, 1);
    }

    @Override
    public void onFragmentState(CameraFragment fragment, int error) {
        DebugLog.debug("InsertImageHandler", "onError, fragment : " + error + error);
        // Any state the camera page reports closes the sheet with animation.
        hideAttachSheet(true);
    }

    @Override
    public void onFileSelected(GalleryFragment fragment, String path) {
        DebugLog.debug("InsertImageHandler", "onSelected, fragment : " + fragment + ", path : " + path);
        // Gallery files use type 2 with work value 1; the others page uses type 3 with its own
        // work value.
        addPathImage(path, 2, 1);
    }

    @Override
    public void onUriPicked(Uri uri, int work) {
        Log.d("InsertImageHandler", " AB onSelected uri ");
        addUriImage(uri, 2, work);
    }

    @Override
    public void onImagePicked(OthersFragment fragment, String path, int work) {
        DebugLog.debug("InsertImageHandler", "onImageAdded, fragment : " + fragment + ", path : " + path);
        addPathImage(path, 3, work);
    }

    @Override
    public void onCameraLaunched() {
        // Pauses capture on the sheet's camera page, if one exists, when this event arrives.
        DebugLog.debug("InsertImageHandler", "onOtherCameraStarted");
        if (attachSheetFragment != null) {
            final int CAMERA_INDEX = 0;
            Fragment fragment = attachSheetFragment.getFragment(CAMERA_INDEX);
            if (fragment instanceof CameraFragment) {
                ((CameraFragment) fragment).pauseCapture();
            }
        }
    }

    @Override
    public void onMapSelected() {

    }

    @Override
    public void onWebSelected() {

    }

    private void addUriImage(Uri uri, int imageType, int work) {
        Log.d("InsertImageHandler", "add Image with uri");
        if (this.callback != null) {
            // The drawable is null, so the receiver gets only the uri.
            this.callback.onUriAdded(uri, imageType, work, null);
        }
    }

    /**
     * Add an image to the editor.
     */
    private void addPathImage(String path, int type, int work) {
        if (this.callback != null) {
            // Path images go through onBitmapAdded with a null drawable.
            this.callback.onBitmapAdded(path, type, work, null);
        }
    }

    private void addBitmapImage(BitmapDrawable image, int imageType) {
        // A null image is ignored and no callback fires.
        if (image != null) {
            if (this.callback != null) {
                // The bitmap is sent with a null path and width 0.
                this.callback.onBitmapAdded((String) null, imageType, 0, image);
            }

            if (attachSheetFragment != null && activity != null) {
                // Only in full mode: landscape (rotation 90 or 270) closes the sheet, while
                // portrait keeps it and calls setPagingEnabled(false).
                if (attachSheetFragment.fullMode) {
                    WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                    int rotation = wm.getDefaultDisplay().getRotation();
                    if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                        hideAttachSheet(true);
                        DebugLog.debug("InsertImageHandler", "addImage, hideAttachedFragment");
                    } else {
                        attachSheetFragment.setPagingEnabled(false);
                        DebugLog.debug("InsertImageHandler", "addImage, setExpansionFragments");
                    }
                }
            }
        }
    }

    /**
     * Set the image callback.
     *
     * @param callback callback
     */
    public void setCallback(InsertImageCallback callback) {
        this.callback = callback;
    }

    public AttachSheetFragment getAttachSheetFragment() {
        return attachSheetFragment;
    }

    private void scheduleAutoHide(int timeout) {
        // new Handler() posts to the calling thread's Looper; the Handler is local, so the posted
        // task is not kept for cancelling.
        Handler handler = new Handler();
        handler.postDelayed(new AutoHideTask(this), timeout);
    }

    private void saveTab(int tab) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("settings_attachsheet_tab", tab);
            // apply() writes to disk in the background; the in-memory value is updated at once.
            editor.apply();
        }
    }
}
