/*
 * Builds and drives the layer panel of the drawing screen. It keeps one list of LayerBean rows,
 * shared with the adapter, PhysicsMethod, LayerManager and ProjectSaver, and mirrors it into the
 * native PhysicsEngineJNI layers. Rows run in reverse engine order, so row 0 is the top layer and
 * the last row is engine layer 0, the image layer. The constructor fills the list and wires the
 * RecyclerView; initEngineData or initEngineDataFromProject then creates the matching engine
 * layers, and setDefault tears the rows down and rebuilds them. Focus is tracked by each row's
 * lock flag, which selectLayer moves, and the popups, attach sheet, permissions and add button all
 * work off this same state.
 */
package com.samsung.smartcalli.menu.right;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.menu.right.multialyer.LayerBean;
import com.samsung.smartcalli.menu.right.multialyer.LayerListAdapter;
import com.samsung.smartcalli.menu.right.multialyer.ReorderListener;
import com.samsung.smartcalli.menu.right.multialyer.ThumbnailClickListener;
import com.samsung.smartcalli.menu.right.multialyer.LayerControlListener;
import com.samsung.smartcalli.menu.right.multialyer.popup.BackgroundSettingListener;
import com.samsung.smartcalli.menu.right.multialyer.popup.BackgroundSettingPopup;
import com.samsung.smartcalli.menu.right.multialyer.popup.LayerMenuListener;
import com.samsung.smartcalli.menu.right.multialyer.popup.LayerPopupMenu;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.InsertImageHandler;
import com.samsung.smartcalli.project.LayerSaveInfo;
import com.samsung.smartcalli.project.ProjectFile;
import com.samsung.smartcalli.project.ProjectSaver;
import com.samsung.smartcalli.utility.common.FileUtil;
import com.samsung.smartcalli.utility.common.ImageUtil;
import com.samsung.smartcalli.utility.common.UsageLogger;
import com.samsung.smartcalli.utility.touch.ItemTouchCallback;
import com.samsung.smartcalli.utility.file.FileManager;

import framework.jni.PhysicsEngineJNI;
import framework.jni.PhysicsMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Rightmenu {
    /**
     * Holds the same object as activity; the constructor casts it to DrawActivity, and several
     * methods cast it again to reach project data and the selected image.
     */
    Context context;

    private Activity activity;

    /**
     * The single list of layer rows, top layer first. The adapter, PhysicsMethod, LayerManager and
     * ProjectSaver all receive this same instance, so it is changed in place with clear and add
     * and is never reassigned, which final enforces.
     */
    final List layers = new ArrayList<>();

    PhysicsEngineJNI engine;

    LayerListAdapter layerAdapter;
    PhysicsMethod engineMethod;
    LayerManager dragHelper;

    RecyclerView layerRecyclerView;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Row index of the focused layer. It is set by selectLayer and by initLayerDataFromProject
     * from the saved selected flag, and selectLayer pushes it to ProjectSaver through
     * syncProjectSelection.
     */
    int selectedIndex;
    /**
     * The row that held the lock flag just before the latest selectLayer call; backToPreFocus
     * returns to it.
     */
    private int preFocusIndex;

    private View rootView;
    private FrameLayout insertContainer;

    private TextView addButton;

    private LayerPopupMenu layerPopupMenu;
    private BackgroundSettingPopup bgSettingPopupMenu;

    private ProjectSaver projectManager;

    UsageLogger imageLoader;
    FileManager fileManager;

    InsertImageHandler attachSheet;

    /**
     * Pixel height read from the attachment_height dimension and truncated to an int.
     */
    int attachmentHeight;

    ProgressDialog progressDialog;

    PermissionHelper imageSourceMenu;

    /**
     * Scratch buffer of thumbnail width × height ints (for example 120 × 90 gives 10800). It is
     * reused for every layer when thumbnails are pulled from the engine, and is reallocated
     * whenever rows are rebuilt.
     */
    int[] thumbnailPixels;

    /**
     * Screen x and y where the last layer popup was shown; the background-setting popup opens at
     * the same point.
     */
    int[] popupLocation = new int[2];

    /**
     * Built with this instance during field initialization, so it already exists before the
     * constructor body runs.
     */
    public Handler handler = new LayerMessageHandler(this);

    /**
     * Window of the most recently built LayerPopupMenu. showBgSettingPopupMenu reads its content
     * view, so this must be set by showLayerPopupMenu2 before that call.
     */
    PopupWindow popupWindow;

    /**
     * Maps an engine layer index (an Integer) to the hashCode of the row bean shown for it. It is
     * filled by initLayerDataFromProject, cleared by setDefault, and also handed to ProjectSaver.
     */
    private HashMap layerIndexMap = new HashMap();

    /**
     * ctx must be the DrawActivity, because it is cast here; all views, the rows and their helpers
     * are built straight away through initViews.
     */
    public Rightmenu(Context ctx, View view, FrameLayout insertImg) {
        context = ctx;
        activity = ((DrawActivity) ctx);
        rootView = view;
        insertContainer = insertImg;
        initViews();
    }

    /**
     * Order matters here. initLayerListView creates the rows and layerAdapter, which PhysicsMethod
     * and LayerManager take as arguments, and row 0 must exist before it is locked. Locking row 0
     * makes it the focused row that findLastFocusLayerIndex reports before any selection happens.
     */
    private void initViews() {
        fileManager = new FileManager(context);

        addButton = (TextView) rootView.findViewById(R.id.id_AddButton);
        layerRecyclerView = (RecyclerView) rootView.findViewById(R.id.id_LayerRecyclerView);
        engine = PhysicsEngineJNI.getInstance();
        initLayerListView(0);
        setupAddButton();

        engineMethod = new PhysicsMethod(layerAdapter, layers);
        dragHelper = new LayerManager(context, layerRecyclerView, layerAdapter, layers, engineMethod, this);
        ((LayerBean) layers.get(0)).setLocked(true);
        this.projectManager = new ProjectSaver(this.layers, context, layerIndexMap);

        initAttachSheet();

        imageLoader = new UsageLogger(context);
    }

    /**
     * Wires the image-insert sheet to this menu through ExpandListenerImpl and
     * AttachSheetListener, and sets up a PermissionHelper whose menu events go to
     * MenuListenerImpl; each of these listeners is given this instance.
     */
    private void initAttachSheet() {
        attachmentHeight = (int) context.getResources().getDimension(R.dimen.attachment_height);
        attachSheet = new InsertImageHandler(context);

        attachSheet.setExpandCallback(new ExpandListenerImpl(this));
        attachSheet.attachActivity((DrawActivity) context);

        attachSheet.setCallback(new AttachSheetListener(this));

        imageSourceMenu = new PermissionHelper((DrawActivity) context);
        imageSourceMenu.setListener(new MenuListenerImpl(this));
    }

    /**
     * Sets insertContainer's layout height to h pixels. The requestLayout call makes the view
     * re-measure with the changed LayoutParams, which editing the field alone does not do.
     */
    void setInsertImageBottomMargin(int h) {
        Log.d("RightMenu", "setInsertImageBottomMargin: " + h);
        FrameLayout itemView = this.insertContainer;
        itemView.getLayoutParams().height = h;
        itemView.requestLayout();
    }

    public boolean isAttachSheetShowing() {
        return this.attachSheet == null ? false : attachSheet.isSheetVisible();
    }

    /**
     * Returns true whenever the sheet has been created, even if it was already hidden; it returns
     * false only when no sheet exists.
     */
    public boolean hideAttachSheet() {
        if (this.attachSheet == null) {
            return false;
        } else {
            attachSheet.hide(true);
            attachSheet.reset(true);
            return true;
        }
    }

    public List getLayers() {
        return this.layers;
    }

    /**
     * Types 0 and 1 both create the two default rows, while type 2 rebuilds the rows from the
     * activity's ProjectFile. Every type ends in setupLayerList, so the adapter is always built
     * over whatever rows now exist.
     */
    private void initLayerListView(int initType) {
        Log.d("RightMenu", "alexkim initLayerListView getIsCreate=" + ((DrawActivity) context).isCreate() + ",mInitType=" + initType);
        int type = initType;
        switch (type) {
            case 0:
                initDefaultLayers();
                setupLayerList();
                break;
            case 1:
                initDefaultLayers();
                setupLayerList();
                break;
            case 2:
                if(!this.initLayerDataFromProject()) {


                }
                setupLayerList();
                break;
        }
    }

    /**
     * Creates a new adapter over layers, uses the wrap-content layout manager and attaches drag
     * handling through ItemTouchHelper. The three listeners passed at the end are field
     * initializers, which run before the constructor body, so they are already non-null here.
     */
    private void setupLayerList() {
        this.layerAdapter = new LayerListAdapter(this.context, this.layers);
        this.layerRecyclerView.setHasFixedSize(true);
        this.layerRecyclerView.setAdapter(this.layerAdapter);
        this.layerRecyclerView.setLayoutManager(new Rightmenu$WrapContentLinearLayoutManager(this.context));
        ItemTouchHelper callback = new ItemTouchHelper(new ItemTouchCallback(this.layerAdapter, true, false));
        itemTouchHelper = callback;
        itemTouchHelper.attachToRecyclerView(this.layerRecyclerView);
        this.layerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.layerAdapter.setThumbnailClickListener(this.layerDragListener);
        this.layerAdapter.setReorderListener(this.layerSelectListener);
        this.layerAdapter.setLayerListener(this.layerChangeListener);
    }

    /**
     * Creates the two default engine layers, then loads the activity's selected image into image
     * layer 0 at scale 1, with no rotation, centred on the display. For example, a 1080 × 1920
     * display gives a centre of (540, 960). The image is first written to a temp folder under a
     * name made from the current milliseconds plus .jpg.
     */
    public void captureCanvasLayer() {
        initEngineData();

        WindowManager mgr = (WindowManager)(this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
        Point outSize = new Point();
        Display display = mgr.getDefaultDisplay();
        display.getSize(outSize);

        PhysicsEngineJNI.ImageLayerSaveInfo layerInfo = new PhysicsEngineJNI.ImageLayerSaveInfo();
        layerInfo.scaleX = 1.0F;
        layerInfo.scaleY = 1.0F;
        layerInfo.centerX = (float)outSize.x / 2.0F;
        layerInfo.centerY = (float)outSize.y / 2.0F;
        layerInfo.rotateAngle = 0.0F;
        Log.d("RightMenu", "centerx =" + layerInfo.centerX + "centery=" + layerInfo.centerY);
        String resPath = "";
        resPath = ((DrawActivity)this.context).getSelectedImagePath();
        String rpath = null;
        // The temp folder is created on first use so that the copy or save below has a directory
        // to write into.
        File newLayerImgFile = new File("/data/data/com.samsung.smartcalli/files/ArtCanvas/temp/");
        if(!newLayerImgFile.exists()) {
            newLayerImgFile.mkdirs();
        }

        newLayerImgFile = new File("/data/data/com.samsung.smartcalli/files/ArtCanvas/temp/", Long.toString(System.currentTimeMillis()) + ".jpg");
        if(newLayerImgFile == null) {
            Log.d("RightMenu", "file is null");
        } else {
            rpath = newLayerImgFile.getAbsolutePath();
            ImageUtil util = new ImageUtil();
            // A source whose path contains .jpg anywhere is copied with FileUtil.copyFile; any
            // other source goes through saveScaledImage into the .jpg target.
            if(resPath.contains(".jpg")) {
                FileUtil.copyFile(resPath, rpath, true);
            } else {
                util.saveScaledImage(resPath, rpath);
            }
        }

        layerInfo.filePath = rpath;
        this.engine.setImageLayerInfo(0, layerInfo, true);
    }

    /**
     * Recreates the engine layers from the ProjectFile: index 0 as the image layer and 1 to n-1 as
     * drawing layers. It then loads each drawing layer's image and depth snapshots and the saved
     * photo layer info, and finally posts a LayerUpdateTask. It returns false, creating no engine
     * layers, when the project file or its layer list is null. With renamefile set, snapshot files
     * are first renamed after the hashCode of the row bean for that layer.
     */
    public boolean initEngineDataFromProject(String prjdir, boolean renamefile) {
        boolean result = true;
        ProjectFile prjFile = ((DrawActivity)this.context).getProjectFile();
        if(prjFile == null) {
            result = false;

        } else {
            List layerInfo = prjFile.getLayerSaveInfos();
            if(layerInfo == null) {
                result = false;

            } else {

                Log.d("RightMenu", " TK onAddImageLayer dimen width, Height = " + this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width) + ", " + this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height));
                this.engine.onAddImageLayer(0, this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width), this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height));

                int i;
                for(i = 1; i < layerInfo.size(); ++i) {
                    this.engine.onAddLayer(i, this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width), this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height));
                }

                Log.d("RightMenu", "initEngineDataFromPrj prjdir=" + prjdir);
                Log.d("jd0101.lee", "initEngineDataFromPrj layer info size: " + layerInfo.size());

                // Tracks files moved aside to .bak. Each key is a path that was in the way and
                // each value is where that file now lives, so a later layer whose source is that
                // path is renamed from the backup instead.
                HashMap<String, String> fileMap = new HashMap<String, String>(layerInfo.size());

                for(i = 1; i < layerInfo.size(); ++i) {
                    LayerSaveInfo renamedFilePath = (LayerSaveInfo)layerInfo.get(i);
                    String imagePath = renamedFilePath.getmImagePath();
                    String depthPath = renamedFilePath.getmDepth();
                    String pngSuffix = ProjectSaver.layerTempPath("");
                    String depthSuffix = ProjectSaver.depthTempPath("");

                    // Engine layer i belongs to row size-1-i. For example, with 4 rows, layer 1
                    // takes row 2's hashCode as its new base name, keeping the source's directory
                    // and suffix.
                    if (renamefile) {
                        // rename files
                        String newName = String.valueOf(((LayerBean) this.layers.get(layers.size() - i - 1)).hashCode());
                        String path = "";
                        // path keeps the directory part, including the trailing separator; it
                        // stays empty for a bare file name.
                        if (imagePath != null && imagePath.contains(File.separator)) {
                            path = imagePath.substring(0, imagePath.lastIndexOf(File.separator) + 1);
                        }

                        if (imagePath != null && imagePath.endsWith(pngSuffix)) {
                            String newPath = path + newName + imagePath.substring(imagePath.length() - pngSuffix.length());
                            // If the target name is already taken, the file there is moved aside
                            // first. For example, if layer 1 must become B but B still holds layer
                            // 2's snapshot, B goes to B.bak, and layer 2 later renames from B.bak
                            // through fileMap.
                            if (new File(newPath).exists()) {
                                String backupPath = newPath + ".bak";
                                fileMap.put(newPath, backupPath);
                                FileUtil.renameFile(newPath, backupPath);
                            }
                            if (fileMap.containsKey(imagePath)) {
                                FileUtil.renameFile(fileMap.get(imagePath), newPath);
                            } else {
                                FileUtil.renameFile(imagePath, newPath);
                            }
                            imagePath = newPath;
                            Log.d("jd0101.lee", "--> rename from " + renamedFilePath.getmImagePath() + " to " + newPath);
                        }

                        // Depth files go through the same backup-and-rename steps, reusing the
                        // directory taken from the image path.
                        if (depthPath != null && depthPath.endsWith(depthSuffix)) {
                            String newPath = path + newName + depthPath.substring(depthPath.length() - depthSuffix.length());
                            if (new File(newPath).exists()) {
                                String backupPath = newPath + ".bak";
                                fileMap.put(newPath, backupPath);
                                FileUtil.renameFile(newPath, backupPath);
                            }
                            if (fileMap.containsKey(depthPath)) {
                                FileUtil.renameFile(fileMap.get(depthPath), newPath);
                            } else {
                                FileUtil.renameFile(depthPath, newPath);
                            }
                            depthPath = newPath;
                        }
                    }

                    // A null or empty path, or one whose file does not exist, falls back to
                    // project-directory naming; for example, layer 2 uses prjdir followed by
                    // _layer_2.png or _depth_2.png.
                    if (imagePath == null || imagePath.isEmpty() || !new File(imagePath).exists()) {
                        imagePath = prjdir + "_layer_" + i + ".png";
                    }
                    if (depthPath == null || depthPath.isEmpty() || !new File(depthPath).exists()) {
                        depthPath = prjdir + "_depth_" + i + ".png";
                    }
                    this.engine.setLayerSnapshot(i, imagePath, depthPath);
                }

                // The photo layer's filePath is joined to prjdir and written back into the same
                // object before it is handed to engine layer 0. An absent or empty path leaves
                // layer 0 without photo info.
                PhysicsEngineJNI.ImageLayerSaveInfo photoLayer = prjFile.getPhotLayerInfos();
                if(photoLayer != null && photoLayer.filePath != null && !photoLayer.filePath.isEmpty()) {
                    String imagePath = photoLayer.filePath = prjdir + photoLayer.filePath;
                    Log.d("RightMenu", "alexkim2 read prj photolayer info x=" + photoLayer.centerX + ",y=" + photoLayer.centerY + ",path=" + photoLayer.filePath + ",imgpth=" + imagePath);
                    this.engine.setImageLayerInfo(0, photoLayer, false);

                }

                postLayerInitEvent(renamefile);
            }
        }

        return result;
    }

    /**
     * Appends one row per saved layer, in saved order, to the current list without clearing it
     * first; setDefault clears the list before calling this. If several entries are flagged
     * selected, the last one sets selectedIndex. It returns false when the project file or its
     * layer list is null, or when an IndexOutOfBoundsException is thrown in the loops.
     */
    public boolean initLayerDataFromProject() {
        boolean result = true;
        ProjectFile prjFile = ((DrawActivity)this.context).getProjectFile();
        if(prjFile == null) {
            result = false;

        } else {
            List layerInfo = prjFile.getLayerSaveInfos();
            if(layerInfo == null) {
                Log.d("RightMenu", "info is null");
                result = false;
            } else {
                // The thumbnail buffer is sized as thumbnail width × height, the same as in
                // initDefaultLayers, because this path replaces the existing buffer.
                int tsize = this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width) * this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height);
                Log.d("RightMenu", " TK initLayerDataFromPrj dimen width, Height = " + this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width) + ", " + this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height));
                this.thumbnailPixels = new int[tsize];

                try {
                    int i;
                    for(i = 0; i < layerInfo.size(); ++i) {
                        LayerSaveInfo renamedFilePath = (LayerSaveInfo)layerInfo.get(i);
                        Log.d("RightMenu", "alexkim rightmenu initLayerDataFromPrj getmImagePath="
                                + renamedFilePath.getmImagePath() + ",dpth path=" + renamedFilePath.getmDepth()
                                + ",layerIdx=" + i + "imgpath=" + renamedFilePath.getmImagePath());
                        LayerBean lb = new LayerBean(renamedFilePath.getmVisible(), renamedFilePath.getmSeletced(), renamedFilePath.getmOpcity(), this.context);
                        if ( renamedFilePath.getmSeletced() ){
                            selectedIndex = i;
                        }
                        this.layers.add(lb);
                    }

                    // Every row except the last gets an entry keyed by its engine index. For
                    // example, with 3 layers, row 0 maps to key 2 and row 1 to key 1, while the
                    // last row (engine layer 0, the image layer) gets no entry.
                    for(i = 0; i < layerInfo.size() - 1; ++i) {
                        LayerBean bean = (LayerBean)this.layers.get(i);
                        Integer key = layerInfo.size() - 1 - i;
                        layerIndexMap.put(key, bean.hashCode());
                    }

                } catch (IndexOutOfBoundsException e) {
                    Log.e("RightMenu exception", "initLayerDataFromPrj IndexOutOfBoundsException");
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Wraps this menu and the flag in a LayerUpdateTask and passes it to the engine through
     * postRendererEvent. initEngineDataFromProject calls this last, after all layers and snapshots
     * are set.
     */
    private void postLayerInitEvent(boolean isFromProject) {
        final LayerUpdateTask updateLayerTask = new LayerUpdateTask(this, isFromProject);
        engine.postRendererEvent(updateLayerTask);
    }

    /**
     * Appends two new rows, which pair with engine layers 1 and 0 created by initEngineData, and
     * reallocates the thumbnail buffer. It does not clear the list; the callers here start from an
     * empty one.
     */
    private void initDefaultLayers() {
        Log.d("RightMenu", " TK initLayerData dimen width, Height = " + this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width) + ", " + this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height));
        this.thumbnailPixels = new int[this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width) * this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height)];
        LayerBean layerBean0 = new LayerBean(true, false, this.context);
        this.layers.add(layerBean0);
        LayerBean layerBean1 = new LayerBean(true, false, this.context);
        this.layers.add(layerBean1);
    }

    /**
     * Adds engine layer 0 as the image layer and layer 1 as a drawing layer, both at thumbnail
     * size. It then focuses row 0 and calls finishUpdateLayers and onProjectInitFinished, in that
     * order.
     */
    public void initEngineData() {
        Log.d("RightMenu", "alexkim initEngineData");
        Log.d("RightMenu", " TK getInstance dimen width, Height = " + this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width) + ", " + this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height));
        PhysicsEngineJNI.getInstance().onAddImageLayer(0, this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width), this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height));
        PhysicsEngineJNI.getInstance().onAddLayer(1, this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width), this.context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height));
        selectLayer(0);

        PhysicsEngineJNI.getInstance().finishUpdateLayers();
        PhysicsEngineJNI.getInstance().onProjectInitFinished();
    }
    private void setupAddButton() {
        addButton.setOnTouchListener(new LayerTouchListener(this));
    }

    /**
     * Pulls each engine layer's thumbnail into the shared buffer and gives it to the matching row,
     * with engine index w going to row size-1-w; with 3 layers, engine layer 0 fills row 2. The
     * loop is synchronized on layers so that other code locking the list cannot change the row
     * count mid-loop.
     */
    public void updateLayerThumbnails() {
        PhysicsEngineJNI instance = PhysicsEngineJNI.getInstance();
        synchronized(this.layers) {
            int max = this.layers.size();

            Log.d("RightMenu", "Layer number = " + max);
            for (int w = 0; w < max; w++) {
                instance.onUpdateLayers(w, this.thumbnailPixels);
                ((LayerBean) this.layers.get(max - 1 - w)).setPixels(this.thumbnailPixels);
            }
        }
    }

    /**
     * Takes a row index; convertIdx turns it into the engine index before the thumbnail is
     * refreshed into thumbnailPixels.
     */
    public void updateThumbnail(int index) {
        int realIdx = engineMethod.convertIdx(index);
        engineMethod.updataThumbNail(realIdx, thumbnailPixels);
    }

    /**
     * Moves focus to the given row. It tells PhysicsMethod, records the row that held the lock
     * flag as the previous focus, pushes the new index to ProjectSaver, moves the lock flag from
     * the old row to the new one, and redraws both rows. The previous row must be read before the
     * flags change, or findLastFocusLayerIndex would return the new row. Selecting the row that is
     * already focused unlocks it and locks it again, so it stays locked.
     */
    public void selectLayer(int index) {
        engineMethod.selectLayer(index);
        preFocusIndex = findLastFocusLayerIndex();
        selectedIndex = index;
        syncProjectSelection();
        LayerBean preLayerInfo = (LayerBean) layers.get(preFocusIndex);
        LayerBean currentLayer = (LayerBean) layers.get(selectedIndex);
        preLayerInfo.setLocked(false);
        currentLayer.setLocked(true);
        layerAdapter.notifyItemChanged(preFocusIndex);
        layerAdapter.notifyItemChanged(selectedIndex);
        Log.d("RightMenu", "alexkim setHighLight mPreFocus" + preFocusIndex + ",mFocus " + selectedIndex);
    }

    /**
     * When the previous focus was the last row (the image layer), row 0 is selected instead; for
     * example, with 3 rows, a previous focus of 2 leads to selectLayer(0).
     */
    public void backToPreFocus() {
        int preFcousIdx = getPreFocus();
        Log.e("bkh", "backToPreFocus prefocus = " + preFcousIdx);
        if (preFcousIdx == layers.size() -1) {
            selectLayer(0);
        } else {
            selectLayer(preFcousIdx);
        }
    }

    public int getPreFocus() {
        return preFocusIndex;
    }

    public int getFocus() {
        return selectedIndex;
    }

    /**
     * Returns the first row whose lock flag is set, or 0 when no row is locked.
     */
    private int findLastFocusLayerIndex() {
        int index = 0;
        for ( ; index < layers.size(); index ++ ) {
            if ( ((LayerBean)this.layers.get(index)).isLocked() ) {
                break;
            }
        }
        if ( index == layers.size() ) {
            Log.d("tomchen", "Don't have LastFocusLayerIndex");
            index = 0;
        }
        return index;
    }

    /**
     * Builds a new BackgroundSettingPopup on each call and shows it at popupLocation, the point
     * the last layer popup used. popupWindow must already be set by showLayerPopupMenu2, because
     * its content view is read first.
     */
    final void showBgSettingPopupMenu() {
        Log.d("RightMenu", "showBgSettingPOPupMenu");
        this.bgSettingPopupMenu = new BackgroundSettingPopup(this.context);
        int[] values = new int[2];
        View contentView = this.popupWindow.getContentView();
        contentView.getLocationOnScreen(values);
        PopupWindow popupWindow = this.bgSettingPopupMenu.getPopupWindow();
        popupWindow.showAtLocation(this.layerRecyclerView, 0, this.popupLocation[0], this.popupLocation[1]);
        this.bgSettingPopupMenu.setListener(this.popupListener);
    }

    /**
     * Does nothing when the background popup was never built or is not showing.
     */
    public void dismissBgSettingPopupMenu() {
        if(this.bgSettingPopupMenu != null && this.bgSettingPopupMenu.getPopupWindow() != null && this.bgSettingPopupMenu.getPopupWindow().isShowing()) {
            PopupWindow popupWindow = this.bgSettingPopupMenu.getPopupWindow();
            popupWindow.dismiss();
        }

    }

    /**
     * Opens the layer options popup only for the row holding the lock flag. Its x is the list's
     * left edge minus the popup width and the x offset dimension, and its y is the clicked view's
     * top minus the y offset dimension. For example, a list at x 900, a popup width of 300 and an
     * offset of 20 give x 580. The same point is saved in popupLocation for the background popup.
     */
    void showLayerPopupMenu2(View aView, int selectLayer) {
        if(((LayerBean)this.layers.get(selectLayer)).isLocked()) {
            Log.d("RightMenu", "showLayerPopupMenu().");
            this.layerPopupMenu = new LayerPopupMenu(this.context, aView, this.layerAdapter, this.layers, selectLayer);
            this.popupWindow = this.layerPopupMenu.getPopupWindow();
            int[] pMenuWidth = new int[2];
            aView.getLocationOnScreen(pMenuWidth);
            int[] pMenuHeight = new int[2];
            this.layerRecyclerView.getLocationOnScreen(pMenuHeight);
            this.popupWindow.showAtLocation(aView, 0,
                    pMenuHeight[0] - this.popupWindow.getWidth() -
                            (int) this.context.getResources().getDimension(R.dimen.multilayer_option_popup_position_x),
                    pMenuWidth[1] - (int) this.context.getResources().getDimension(R.dimen.multilayer_option_popup_position_y));
            this.popupLocation[0] = pMenuHeight[0] - this.popupWindow.getWidth() -
                    (int) this.context.getResources().getDimension(R.dimen.multilayer_option_popup_position_x);
            this.popupLocation[1] = pMenuWidth[1] - (int) this.context.getResources().getDimension(R.dimen.multilayer_option_popup_position_y);
            Log.e("bkh", "bgSettingPopMenuLocation = [" + popupLocation[0] + "," + popupLocation[1] + "]");

            this.layerPopupMenu.setListener(this.popupCallbackListener);
        }
    }

    /**
     * Dismisses the window of the most recently built layer popup.
     */
    public void dismissLayerPopupMenu() {
        if(this.popupWindow != null) {
            this.popupWindow.dismiss();
        }

    }

    /**
     * Both buttons report to deleteClickListener, which receives the pressed button through the
     * which argument of DialogInterface.OnClickListener.
     */
    final void showDeleteDialog(int deleteLayerIdx) {
        (new AlertDialog.Builder(this.context)).setMessage(this.context.getString(R.string.this_item_will_be_deleted_pop)).setPositiveButton(this.context.getString(R.string.delete_sk), this.deleteClickListener).setNegativeButton(this.context.getString(R.string.cancel_sk), this.deleteClickListener).show();
    }

    DialogInterface.OnClickListener deleteClickListener = new ClearConfirmListener(this);

    private void syncProjectSelection() {
        this.projectManager.setSelectedIndex(this.selectedIndex);
    }

    public ProjectSaver getProjectManager() {
        return this.projectManager;
    }

    /**
     * True when the selected layer is hidden; DrawActivity then refuses to draw on it.
     */
    public boolean isSelectedLayerEditable() {
        return !((LayerBean)this.layers.get(this.selectedIndex)).isVisible();
    }

    /**
     * Returns false while DrawActivity reports that layer selection is locked. Otherwise it
     * returns true when the focused row is the last row, engine layer 0; for example, 3 rows with
     * selectedIndex 2.
     */
    public boolean isLastLayerSelected() {
        if (((DrawActivity)this.context).isLayerSelectionLocked()) {
            return false;
        } else {
            return this.layers.size() == this.selectedIndex + 1;
        }
    }

    /**
     * Deletes engine layers from the highest index down to 0 and empties the rows and the index
     * map, then rebuilds the rows. Type 2 rebuilds from the project and falls back to the two
     * defaults on failure, while type 1 and any other type use the defaults. Only the default
     * branch notifies the adapter, and no engine layers are recreated here.
     */
    public void setDefault(int initType, boolean isProjectSaved) {
        for(int i = this.layers.size() - 1; i >= 0; --i) {
            this.engine.onDeleteLayer(i);
        }

        this.layers.clear();
        this.layerIndexMap.clear();
        Log.d("RightMenu", "alexkim rightmenu setDefault inittype="+initType+",mLayerList.size="+this.layers.size());
        switch (initType) {
            case 2:
                boolean succcess = this.initLayerDataFromProject();
                // On success, focus comes from the activity's selected layer index, and an unsaved
                // project is marked as such. The limit of 10 rows here is separate from the
                // engine's getMaxLayerNumber, which updateAddButtonState uses.
                if(succcess) {
                    this.projectManager.setSelectedIndex(((DrawActivity)this.context).getSelectedLayerIndex());
                    if(!isProjectSaved){
                        this.projectManager.markUnsaved();
                    }
                    if(this.layers.size() >= 10) {
                        this.setAddButtonEnabled(false);
                    }
                } else {
                    this.initDefaultLayers();
                }
                break;
            case 1:
                this.initDefaultLayers();
                break;
            default:
                this.initDefaultLayers();
                this.layerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Like deleteClickListener, these listeners are field initializers, so they exist before the
     * constructor body calls setupLayerList and hands them to the adapter; each one receives this
     * instance.
     */
    private LayerControlListener layerChangeListener = new LayerItemListenerImpl(this);

    private ReorderListener layerSelectListener = new LayerMoveListenerImpl(this);

    private BackgroundSettingListener popupListener = new LayerMenuActionsImpl(this);

    private LayerMenuListener popupCallbackListener = new LayerMenuCallbackImpl(this);

    private ThumbnailClickListener layerDragListener = new LayerClickListener(this);

    /**
     * Closes the layer popup, the background popup and the attach sheet if each is showing,
     * checking all three rather than stopping at the first. It returns true if at least one of
     * them was closed.
     */
    public boolean closePopups() {
        boolean isCloseDone = false;

        if (layerPopupMenu != null && layerPopupMenu.getPopupWindow() != null) {
            PopupWindow popup = layerPopupMenu.getPopupWindow();
            if (popup.isShowing()) {
                popup.dismiss();
                isCloseDone = true;
                Log.d("RightMenu", "close the popwindow");
            }
        }

        if (bgSettingPopupMenu != null && bgSettingPopupMenu.getPopupWindow() != null) {
            PopupWindow bgPopwindow = bgSettingPopupMenu.getPopupWindow();
            if (bgPopwindow.isShowing()) {
                bgPopwindow.dismiss();
                isCloseDone = true;
            }
        }

        if (attachSheet != null && attachSheet.isSheetVisible()) {
            attachSheet.hide(true);
            attachSheet.reset(true);
            isCloseDone = true;
        }

        return isCloseDone;
    }

    /**
     * Checks the camera, read-storage and write-storage permissions and returns true only when all
     * three are already granted. Otherwise it requests the missing ones with request code 100, so
     * the answer arrives in the activity's onRequestPermissionsResult, and returns false.
     */
    final boolean checkPermissions() {
        ArrayList<String> permissionsList = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissionsList.isEmpty() && !shouldShowPermissionRationale(permissionsList)) {
            return false;
        }

        if (permissionsList.size() > 0) {
            String[] permissionsStr = new String[permissionsList.size()];
            permissionsList.toArray(permissionsStr);
            ActivityCompat.requestPermissions(activity, permissionsStr, 100);
        } else {
            return true;
        }
        return false;
    }


    private boolean shouldShowPermissionRationale(ArrayList<String> permissionsList) {
        for(String permission : permissionsList) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ) {
                return true;
            }
        }

        return true;
    }

    /**
     * The engine's maximum layer count overrides the argument: at or above that count the button
     * is disabled even when enable is true; for example, a maximum of 10 with 10 rows disables it.
     */
    void updateAddButtonState(boolean enable) {
        int count = layers.size();
        int max = PhysicsEngineJNI.getInstance().getMaxLayerNumber();
        if ( count >= max ) {
            addButton.setEnabled(false);
        } else {
            addButton.setEnabled(enable);
        }
    }

    /**
     * Applies the same cap as updateAddButtonState, but enables the button whenever the row count
     * is below the maximum.
     */
    public void refreshAddButtonState(){
        int count = layers.size();
        int max = PhysicsEngineJNI.getInstance().getMaxLayerNumber();
        if ( count >= max ) {
            addButton.setEnabled(false);
        } else {
            addButton.setEnabled(true);
        }
    }

    public void setAddButtonEnabled(boolean enable) {
        addButton.setEnabled(enable);
    }

    public InsertImageHandler getAttachSheet() {
        return this.attachSheet;
    }

    /**
     * Rebinds every row, for list changes that were made without per-item notifications.
     */
    public void refreshLayerAdapter() {
        layerAdapter.notifyDataSetChanged();
    }


}
