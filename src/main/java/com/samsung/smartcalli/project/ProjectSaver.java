/*
 * Saves a drawing project in stages. Layer snapshots are pulled from the physics engine and
 * written as PNG pairs into a temp folder. They are then copied into a per-project folder and
 * renamed from hash-based to index-based names, and written out with project.prj and a preview
 * image. Finally the folder is zipped into an .act archive. The work is queued as messages on a
 * dedicated HandlerThread; its SaveMessageCallback reads this object's package-private fields, so
 * setSavePaths must run before a save message is handled. unzipProject reverses the archive step
 * and sets the canvas size from the _layer_1.png entry.
 */
package com.samsung.smartcalli.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.SmartCalliApplication;
import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.menu.right.multialyer.LayerBean;
import com.samsung.smartcalli.utility.common.FileUtil;
import com.samsung.smartcalli.utility.common.StoragePaths;

import framework.jni.PhysicsEngineJNI;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ProjectSaver {
    /**
     * Message codes handled by SaveMessageCallback; MSG_SAVE_IMAGE_LAYERS carries a layer index in
     * obj and MSG_CUR_LAYER_COPIED carries a ColorDataResult.
     */
    static final int MSG_SAVE_IMAGE_LAYERS = 296;
    static final int MSG_SAVE_PROJECT = 297;
    static final int MSG_SAVE_AS_PROJECT = 305;
    static final int MSG_CUR_LAYER_COPIED = 306;
    static final int MSG_PREPARE_TEMP_DIR = 307;

    /**
     * Both paths end in "/" because file paths are built by plain concatenation; projects live in
     * STORAGE_ROOT + name + "/" and snapshots in TEMP_PATH.
     */
    static final String STORAGE_ROOT = "/data/data/com.samsung.smartcalli/files/ArtCanvas/";
    static final String TEMP_PATH = "/data/data/com.samsung.smartcalli/files/ArtCanvas/temp/";
    /**
     * Saved files are named "_layer_" + engine index + ".png", while temp files are named hash +
     * "temp_layer_" + ".png".
     */
    static final String LAYER_PREFFIX = "_layer_";
    static final String DEPTH_PREFFIX = "_depth_";
    static final String PNG_SUFFIX = ".png";
    static final String TEMP_LAYER_NAME = "temp_layer_";
    static final String TEMP_DEPTH_NAME = "temp_depth_";
    static final String PROJECT_FILENAME = "project.prj";
    static final String SAVE_PROJECT_SUFFIX = ".act";
    /**
     * Used by unzipProject; zipProject declares its own local buffer of 2048 << 10 = 2,097,152
     * bytes.
     */
    static final int BUFFER = 2048;

    private HandlerThread t;
    private Handler h;
    ProgressDialog progressDialog;
    /**
     * Set by stop; handleMessage and the polling loops check it to stop waiting or skip work.
     */
    boolean quitting = false;

    /**
     * When true, a plain save deletes the project and temp folders after zipping and returns to
     * the gallery.
     */
    boolean mDeleteTempFileAfterSave = true;
    private String previewSavePath;
    String previewFileName;
    String projectSavePath;
    private String projectName;
    String saveAsSavePath;
    String saveAsName;
    /**
     * LayerBean list in UI order; toEngineIndex maps it to the engine's reversed order, and the
     * snapshot loops leave out the last element.
     */
    List layers;
    Context context;
    /**
     * Copied from the activity's init type; MSG_PREPARE_TEMP_DIR copies existing layers into temp
     * only when it is 2.
     */
    int saveMode;
    int selectedIndex;
    PhysicsEngineJNI engine;
    /**
     * Keys are the N in existing "_layer_N.png" names, and values are the hash used for temp names
     * (see copyLayersToTemp).
     */
    private HashMap<Integer, Integer> layerIdMap;

    /**
     * Starts the save thread at once; context is cast to DrawActivity here and throughout, so it
     * must be one.
     */
    public ProjectSaver(List layers, Context context, HashMap<Integer, Integer> map) {
        super();
        this.layers = layers;
        this.context = context;
        layerIdMap = map;
        engine = PhysicsEngineJNI.getInstance();

        Log.d("SaveThread", "Drawacitivity SaveThread mDoSaved=" + ((DrawActivity) context).isProjectSaved());
        
        HandlerThread t = new HandlerThread("savethread");
        this.t = t;
        t.start();
        h = new Handler(t.getLooper(), new SaveMessageCallback(this));
    }

    public Handler getHandler() {
        return h;
    }

    /**
     * Returns a file name, not a path: id "12345" gives "12345temp_layer_.png"; renameTempFiles
     * splits on "temp" to recover the id.
     */
    public static final String layerTempPath(String id) {
        return id + TEMP_LAYER_NAME + PNG_SUFFIX;
    }

    public static final String depthTempPath(String id) {
        return id + TEMP_DEPTH_NAME + PNG_SUFFIX;
    }

    /**
     * Extracts every entry flat into pathName, which must end with a separator. Any exception
     * makes it return false, but files already written stay. The canvas size is still set
     * afterwards if _layer_1.png was extracted before the failure.
     */
    public boolean unzipProject(String pathName, String zipFileName) {
        BufferedOutputStream dest = null;
        BufferedInputStream is = null;
        ZipEntry entry;
        ZipFile zipfile = null;

        boolean result = true;
        // Staying empty means no _layer_1.png was extracted, so the canvas size is left as it was.
        String imgfilepath = new String("");
        try {
            zipfile = new ZipFile(zipFileName);
            Enumeration e = zipfile.entries();
            while (e.hasMoreElements()) {
                entry = (ZipEntry) e.nextElement();
                System.out.println("Extracting: " + entry);
                is = new BufferedInputStream(zipfile.getInputStream(entry));
                int count;
                byte data[] = new byte[BUFFER];
                String filepath = pathName + entry.getName();
                // skip entries that would be written outside the target folder
                if (!new File(filepath).getCanonicalPath()
                        .startsWith(new File(pathName).getCanonicalPath() + File.separator)) {
                    is.close();
                    continue;
                }
                if (entry.getName().equals("_layer_1.png"))
                    imgfilepath = filepath;
                FileOutputStream fos = new FileOutputStream(filepath);
                dest = new BufferedOutputStream(fos, BUFFER);
                while ((count = is.read(data, 0, BUFFER)) != -1) {
                    dest.write(data, 0, count);
                }
                dest.flush();
                dest.close();
                // Nulling each stream after closing it keeps the finally block from closing it
                // twice.
                dest = null;
                is.close();
                is = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            try {
                if (dest != null)
                    dest.close();
                if (is != null)
                    is.close();
                if (zipfile != null)
                    zipfile.close();
            } catch (IOException err) {
                err.printStackTrace();
            }
        }
        if (!imgfilepath.isEmpty()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Only the image bounds are decoded, so no pixel memory is allocated just to read the
            // width and height.
            opt.inJustDecodeBounds = true;
            Log.d("TEST_LAYER_IMPORT", "filepath=" + imgfilepath);
            BitmapFactory.decodeFile(imgfilepath, opt);
            ((DrawActivity) context).setCanvasWidth(opt.outWidth);
            ((DrawActivity) context).setCanvasHeight(opt.outHeight);
            Log.d("TEST_LAYER_IMPORT", "width=" + opt.outWidth + " height=" + opt.outHeight);
        }
        return result;
    }

    /**
     * zipfileName must contain a "." after its last "/": "/x/foo.act" gives name "foo.act" and
     * base "foo". Unwanted files are removed before the folder is listed, so they never reach the
     * archive.
     */
    public void zipProject(String path, String zipfileName) {
        final int BUFFER = 2048 << 10;
        Log.d("jf0505", "zip file begin");
        long startTime = SystemClock.elapsedRealtime();

        int index = zipfileName.lastIndexOf("/");
        String name = zipfileName.substring(index + 1, zipfileName.length());
        index = name.lastIndexOf(".");
        // delete unused files under project folder
        clearProjectFolder(path, name.substring(0, index));

        ZipOutputStream out = null;
        BufferedInputStream is = null;
        try {
            FileOutputStream dest = new FileOutputStream(zipfileName);
            out = new ZipOutputStream(new BufferedOutputStream(dest));
            byte data[] = new byte[BUFFER];
            // get a list of files from the project folder
            File f = new File(path);
            // Entries are stored by file name only, and path must end with "/". A subdirectory or
            // unreadable file throws, and the rest of the archive is skipped. An error leaves the
            // project marked as unsaved.
            String files[] = f.list();

            for (int i = 0; i < files.length; i++) {
                System.out.println("Adding: " + files[i]);
                FileInputStream fi = new FileInputStream(path + files[i]);
                is = new BufferedInputStream(fi, BUFFER);
                ZipEntry entry = new ZipEntry(files[i]);
                out.putNextEntry(entry);
                int count;
                while ((count = is.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                is.close();
                is = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((DrawActivity) context).setProjectSaved(false);
        } finally {
            try {
                if (is != null)
                    is.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        long endTime = SystemClock.elapsedRealtime();

        Log.d("jf0505", "zip file cost: " + (endTime - startTime));
    }

    /**
     * Deletes restore.prj and every .jpg except Imagelayer.jpg, the name buildProjectFile copies
     * the image layer to. Errors, such as a null listing for a missing folder, are printed and
     * swallowed.
     */
    public static void clearProjectFolder(String path, String name) {
        try {
            // get a list of files from the project folder
            File f = new File(path);
            String files[] = f.list();
            for (int i = 0; i < files.length; i++) {
                boolean delete = false;
                if (files[i].equals("restore.prj"))
                    delete = true;
                if (files[i].endsWith(".jpg") && !files[i].equals("Imagelayer.jpg"))
                    delete = true;
                if (delete) {
                    String filepath = path + files[i];
                    File file = new File(filepath);
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Snapshots the first locked layer. It does nothing if the application state is already
     * running, if no layer is locked, or if the locked layer is the last one. The result is
     * written on the save thread through MSG_CUR_LAYER_COPIED.
     */
    public void captureCurrentLayer() {
        SmartCalliApplication instance = (SmartCalliApplication)context.getApplicationContext();
        if(instance.getState().running) {
            return;
        }

        int focus = -1;
        for (int i = 0; i < layers.size(); i++) {
            LayerBean b = (LayerBean) layers.get(i);
            if (b.isLocked()) {
                focus = i;
                break;
            }
        }
        if (focus <= -1 || focus == layers.size() - 1) {
            Log.d("jf0505", "don't get current snapshot");
            return;
        }
        Log.d("jf0505", "get current layer snapshot");
        int t = 0;
        int interval = 20;
        ColorDataFetchTask task = new ColorDataFetchTask(this, focus);
        
        engine.postRendererEvent(task);
        // The wait polls every 20 ms and gives up after 2000 slept ms (100 polls); after a timeout
        // task.result is null, and saveLayerFiles then writes nothing.
        while (!quitting && t < 2000) {
            if (task.result != null) {
                break;
            }
            try {
                Thread.sleep(interval);
                t += interval;
            } catch (InterruptedException e) {
                e.printStackTrace(System.err);
            }
        }
        // This flag stays set until MSG_CUR_LAYER_COPIED is handled, so another capture in the
        // meantime returns early.
        instance.setRunning(true);
 
        Handler h = getHandler();
        Message msg = new Message();
        msg.what = MSG_CUR_LAYER_COPIED;
        msg.obj = task.result;
        h.sendMessage(msg);
    }

    /**
     * Writes colors[0] as the layer image and colors[1] as the depth image, both named by
     * result.count; getLayerSnapshot passes the LayerBean hash there. For example, 12345 gives
     * temp/12345temp_layer_.png and temp/12345temp_depth_.png. A null result or null colors writes
     * nothing.
     */
    void saveLayerFiles(ColorDataResult result) throws FileNotFoundException {
        if (result != null && result.colors != null) {
            // write the layer and depth snapshots to the temp folder
            String id = String.valueOf(result.count);
            File tempDir = new File(TEMP_PATH);
            if (!tempDir.exists())
                tempDir.mkdir();

            File tempLayer = new File(TEMP_PATH, layerTempPath(id));
            File tempDepth = new File(TEMP_PATH, depthTempPath(id));

            Log.d("TAG", "janedoe Drawacitivty SaveThread msg MSG_SAVE_LASTFOCUSLAYERS");
            FileUtil.savePng(tempLayer, result.colors[0]);
            FileUtil.savePng(tempDepth, result.colors[1]);
        }
    }

    /**
     * Called on the save thread after a save or save-as finishes; it navigates away only when
     * mDeleteTempFileAfterSave is set.
     */
    final void onSaveFinished() {
        progressDialog.dismiss();
        Log.d("SaveThread", "janedoe2 save prj end. "+SystemClock.uptimeMillis());
        if (mDeleteTempFileAfterSave) {
            ((DrawActivity) context).returnToGallery();
        }
    }

    /**
     * Copies the project folder into temp, then renames each "_layer_N.png" and "_depth_N.png" to
     * hash-based temp names via layerIdMap, so renameTempFiles can map them to current indexes on
     * the next save. Entry 2 -> 98765 turns "_layer_2.png" into "98765temp_layer_.png".
     */
    final void copyLayersToTemp() {
        Log.d("SaveThread", "CopyAllLayerToTemp");
        FileUtil.copyDir(((DrawActivity) context).getProjectDir(), TEMP_PATH, true);
        for (Map.Entry<Integer, Integer> entry : layerIdMap.entrySet()) {
            Integer focus = entry.getKey();
            Integer hashcode = entry.getValue();
            String layerFilePreffix = LAYER_PREFFIX + focus;
            String depthFilePreffix = DEPTH_PREFFIX + focus;

            File dir = new File(TEMP_PATH);
            if (!dir.exists())
                continue;

            // The folder is listed again for each map entry, so names already changed by earlier
            // entries are seen.
            File[] files = dir.listFiles();
            if (files == null) {
                Log.d("SaveThread", "files are null");
                // A null listing ends renaming for all remaining entries.
                break;
            }
            for (int i = 0; i < files.length; i++) {
                Log.d("SaveThread", "janedoe4 rename files[i].getName()=" + files[i].getName());
                String hashcodeStr = String.valueOf(hashcode);
                if (files[i].getName().equals(layerFilePreffix + PNG_SUFFIX)) {
                    File newfilename = new File(TEMP_PATH, layerTempPath(hashcodeStr));
                    files[i].renameTo(newfilename);
                }
                if (files[i].getName().equals(depthFilePreffix + PNG_SUFFIX)) {
                    File newfilename = new File(TEMP_PATH, depthTempPath(hashcodeStr));
                    files[i].renameTo(newfilename);
                }
            }
        }
    }

    /**
     * UI order and engine order are reversed: with 4 layers, 0 maps to 3 and 3 maps to 0.
     */
    public int toEngineIndex(int i) {
        return layers.size() - 1 - i;
    }

    /**
     * Returns null for an index past the list. Otherwise the snapshot is tagged with the LayerBean
     * hash, so files can be matched to layers after reordering.
     */
    public ColorDataResult getLayerSnapshot(int focus) {
        Log.d("SaveThread", "getLayerSanp focus=" + focus);
        if (focus >= layers.size()) {
            return null;
        }

        LayerBean b = (LayerBean) layers.get(focus);
        int layerId = b.hashCode();

        int id = toEngineIndex(focus);
        Log.d("SaveThread", "janedoe saveLayerImage runInGLThread get layer image, id=" + id);
        PhysicsEngineJNI.ColorData[] result = engine.getLayerSnapshotRawData(id);

        return new ColorDataResult(result, layerId);
    }

    public void sendSaveLayer(int focus) {
        Handler h = getHandler();
        // A pending request for the same index is not queued twice.
        if (!h.hasMessages(MSG_SAVE_IMAGE_LAYERS, focus)) {
            Message msg = new Message();
            msg.obj = focus;
            msg.what = MSG_SAVE_IMAGE_LAYERS;
            h.sendMessage(msg);
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * An opened project is not saved yet: its layer files are copied into temp under the hash
     * names, so the next save finds every layer there.
     */
    public void markUnsaved() {
        // The saveMode set here is what MSG_PREPARE_TEMP_DIR checks.
        saveMode = ((DrawActivity) context).getInitType();
        sendPrepareTemp();
    }

    public void sendPrepareTemp() {
        Handler h = getHandler();
        // Only one pending temp-preparation request is kept.
        if (!h.hasMessages(MSG_PREPARE_TEMP_DIR)) {
            Message msg = new Message();
            msg.what = MSG_PREPARE_TEMP_DIR;
            h.sendMessage(msg);
        }
    }

    private void sendSaveProject() {
        Handler h = getHandler();
        // Repeated plain-save requests collapse into one while one is pending; save-as below is
        // not collapsed this way.
        if (!h.hasMessages(MSG_SAVE_PROJECT)) {
            Message msg = new Message();
            msg.what = MSG_SAVE_PROJECT;
            h.sendMessage(msg);
        }
    }

    private void sendSaveAsProject() {
        Handler h = getHandler();
        Message msg = new Message();
        msg.what = MSG_SAVE_AS_PROJECT;
        h.sendMessage(msg);
    }

    private void sendSaveAllLayers() {
        // The last layer is left out, matching the handler's own skip of the last index.
        for (int i = 0; i < layers.size() - 1; i++) {
            sendSaveLayer(i);
        }
    }

    public void setPreviewName(String name) {
        previewFileName = name;
        if (previewFileName != null) {
            setSavePaths(false, previewFileName);
        }
    }

    /**
     * Paths are set before any message is queued. The queue is FIFO, so every layer snapshot
     * message is handled before the project message.
     */
    public void saveProject(boolean deleteWhenFinished, boolean isSaveAs, String name) {
        mDeleteTempFileAfterSave = deleteWhenFinished;
        setSavePaths(isSaveAs, name);
        startSave(isSaveAs,previewSavePath);
    }

    protected void startSave(boolean isSaveAs, String srcPreviewFilePath) {
        // The dialog is shown on the calling thread and dismissed from the save thread by
        // onSaveFinished.
        showProgressDialog(context.getString(R.string.saving_body));
        Log.d("SaveThread", "janedoe2 save prj begin. "+SystemClock.uptimeMillis());
        sendSaveAllLayers();
        if (isSaveAs)
            sendSaveAsProject();
        else
            sendSaveProject();
    }

    protected void showProgressDialog(String msg) {
        progressDialog = new ProgressDialog(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Gathers brushes, colors, panel state, HSV values, the header, per-layer flags and
     * image-layer info into one ProjectFile. An image-layer jpg is copied into the folder as
     * Imagelayer.jpg.
     */
    public ProjectFile buildProjectFile(String path) {
        File dir = new File(path);
        if (!dir.exists())
            dir.mkdir();
        FileHeader header = ((DrawActivity) context).getFileHeader();
        List o_layers = ((DrawActivity) context).getLeftFragment().getBrushes();
        List COLORS = ((DrawActivity) context).getColorList();
        int COLOR_IDX = ((DrawActivity) context).getColorPanelState();
        float[] hsv = ((DrawActivity) context).getColorValues();

        List allInfo = buildLayerSaveInfos();

        String imagefilename = "Imagelayer.jpg";
        String savepath = path + imagefilename;
        /* save imagelayer jpg file to project directory. */
        PhysicsEngineJNI.ImageLayerSaveInfo info = engine.getImageLayerInfo(0);
        if (info != null) {
            // Only paths containing ".jpg" are copied and rewritten; any other info is stored
            // unchanged.
            if (info.filePath != null && info.filePath.contains(".jpg")) {
                if (!info.filePath.equals(savepath))
                    FileUtil.copyFile(info.filePath, savepath, true);

                /* store the jpg path relative to the project folder. */
                info.filePath = imagefilename;
            }
        }
        ProjectFile out = new ProjectFile(o_layers, allInfo, COLOR_IDX, hsv, COLORS, info, header);
        return out;
    }

    /**
     * Writes the serialized ProjectFile as project.prj inside path, which must end with "/".
     */
    final void saveProjectToDir(String path, String name) {
        ProjectFile out = buildProjectFile(path);
        writeProjectFile(out, path + PROJECT_FILENAME);
    }

    public void writeProjectFile(ProjectFile out, String path) {
        Log.d("tag", "saveProject,path=" + path);
        ObjectFileStore store = new ObjectFileStore();
        try {
            // A write failure leaves the project marked as unsaved; the save continues to the zip step.
            store.writeObjectToFile(out, path);
        } catch (Exception e) {
            e.printStackTrace();
            ((DrawActivity) context).setProjectSaved(false);
        }
    }

    /**
     * One LayerSaveInfo per layer, including the last, in UI order.
     */
    private List buildLayerSaveInfos() {
        List infos = new ArrayList();
        
        List layers = this.layers;
        for (int i = 0; i < layers.size(); i++) {
            int idx = toEngineIndex(i);
            LayerBean b = (LayerBean) layers.get(i);
            boolean visible = b.isVisible();
            float opacity = b.getOpacity();
            boolean locked = b.isLocked();

            LayerSaveInfo info = new LayerSaveInfo(visible, opacity, locked);

            Log.d("SaveThread", "janedoe2 saveLayerImage");
            infos.add(info);
        }
        return infos;
    }

    /**
     * Posts a ScreenUpdateTask to write the preview to file and checks every 100 ms until the
     * renderer marks it updated.
     */
    private void savePreview(String file) {
        ScreenUpdateTask task = new ScreenUpdateTask(this, file);

        engine.postRendererEvent(task);
        
        while (true) {
            if (task.updated) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace(System.err);
            }
        }
    }

    /**
     * For a save named "sketch.aci", the preview goes to STORAGE_ROOT/sketch.aci, projectName
     * becomes "sketch" and projectSavePath becomes STORAGE_ROOT + "sketch/". A name without "."
     * keeps the previous base name. If the root cannot be created, a toast is shown and all paths
     * keep their old values.
     */
    private void setSavePaths(boolean isSaveAs, String name) {
        File smart_calli = new File(STORAGE_ROOT);
        if (!smart_calli.exists()) {
            Log.d("SaveThread", "janedoe2 mkdir smart_calli");
            boolean ok = smart_calli.mkdirs();
            if (!ok) {
                Toast.makeText(context, context.getString(R.string.save_path_creation_error_body), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (!isSaveAs) {// save
            previewFileName = name;
            File previewFile = new File(smart_calli, previewFileName);
            previewSavePath = previewFile.getAbsolutePath();
            Log.d("SaveThread", "save mPreviewFileName = " + previewFileName + "mPreviewSavePath=" + previewSavePath);

            int index = previewFileName.lastIndexOf(".");
            if (index > -1)
                projectName = previewFileName.substring(0, index);

            projectSavePath = STORAGE_ROOT + projectName + "/";

            saveMode = ((DrawActivity) context).getInitType();
            Log.d("SaveThread", "janedoe setPrjPath mPrjSavePath=" + projectSavePath);
        } else {
            File prjfile = new File(smart_calli, name);
            Log.d("SaveThread", "saveasfilename = " + name + "path=" + prjfile.getAbsolutePath());

            int index = name.lastIndexOf(".");
            if (index > -1)
                saveAsName = name.substring(0, index);

            saveAsSavePath = STORAGE_ROOT + saveAsName + "/";
            Log.d("SaveThread", "janedoe setPrjsaveasPath mPrjSaveAsPath=" + saveAsSavePath);
        }
    }

    /**
     * For each layer except the last, files containing "temp" are matched by the number before the
     * first "temp" against the layer's hash. A match is renamed to the index-based name. With 4
     * layers, a layer at i=1 with hash 12345 turns "12345temp_layer_.png" into "_layer_2.png"; a
     * negative hash such as "-12temp…" parses the same way.
     */
    private void renameTempFiles(String srcDir, String prjname) {
        File file = new File(srcDir);
        if (!file.exists())
            return;
        if (file.list() != null && file.list().length > 0) {

            // filelist is taken once, before any rename, so each renamed file keeps its old File
            // entry in this array.
            File[] filelist = file.listFiles();
            List o_layers = layers;
            int idx = 0;
            for (int i = 0; i < o_layers.size() - 1; i++) {
                idx = o_layers.size() - 1 - i;
                LayerBean l = (LayerBean) o_layers.get(i);
                int hashcode1 = l.hashCode();
                for (int j = 0; j < filelist.length; j++) {
                    String name = filelist[j].getName();
                    String tempname = name;
                    if (name.contains("temp")) {
                        Pattern pattern = Pattern.compile("temp");
                        Integer hashcode2 = Integer.valueOf(pattern.split(name)[0]);
                        Log.d("SaveThread", "janedoe3 RenameTempfiles filelist[i]=" + filelist[j].getName() + "hashcode1=" + hashcode1 + ",hashcode2="
                                + hashcode2);
                        if (hashcode1 == hashcode2.intValue()) {
                            if (name.contains("layer")) {
                                tempname = LAYER_PREFFIX + idx + PNG_SUFFIX;
                            } else if (name.contains("depth")) {
                                tempname = DEPTH_PREFFIX + idx + PNG_SUFFIX;
                            }
                            Log.d("SaveThread", "janedoe3 RenameTempfiles hashcode1 == hashcode2=" + hashcode1 + ",tempname=" + tempname + "dir=" + file);
                            File newfilename = new File(file, tempname);
                            filelist[j].renameTo(newfilename);
                        }
                    }
                }
            }
            // Any temp file still present, such as one for a layer no longer in the list, is
            // deleted.
            File[] tempFiles = file.listFiles();
            for (int j = 0; j < tempFiles.length; j++) {
                Log.d("SaveThread", "delete temp file tempFile=" + tempFiles[j].getName());
                if (tempFiles[j].getName().contains("temp")) {
                    tempFiles[j].delete();
                }
            }
        }
    }

    final void copyToSaveAsFolder() {
        Log.d("SaveThread", "copyToSaveAsFolder mPrjSavePath=" + saveAsSavePath + ",mPrjSaveAsName" + saveAsName);
        File dir = new File(saveAsSavePath);
        if (!dir.exists())
            dir.mkdir();
        FileUtil.copyDir(TEMP_PATH, saveAsSavePath, true);
        renameTempFiles(saveAsSavePath, saveAsName);

        // The save-as preview is always named saveAsName + ".aci" under SAVE_ROOT, unlike a plain
        // save, which uses previewFileName.
        File preview = new File(StoragePaths.SAVE_ROOT, saveAsName + ".aci");
        savePreview(preview.getAbsolutePath());
    }

    final void copyToSaveFolder() {
        Log.d("SaveThread", "copyToSaveFolder mPrjSavePath=" + projectSavePath + ",mPrjFileName" + projectName);
        FileUtil.copyDir(TEMP_PATH, projectSavePath, true);
        renameTempFiles(projectSavePath, projectName);

        File preview = new File(StoragePaths.SAVE_ROOT, previewFileName);
        savePreview(preview.getAbsolutePath());
    }

    /**
     * quitSafely ends the looper once already-due messages are done, and quitting makes those
     * messages return immediately and ends the snapshot waits.
     */
    public void stop() {
        if(t != null) {
            t.quitSafely();
            quitting = true;
        }
    }
}
