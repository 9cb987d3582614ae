/*
 * Runs on the save thread and carries out each queued save request with the owning ProjectSaver's
 * fields and helpers. Layer messages fetch a snapshot from the renderer and write its PNG pair to
 * temp. A save or save-as message then copies temp into the project folder, writes project.prj,
 * zips it under SAVE_ROOT and closes the progress dialog. layerWriteFailed persists across
 * messages and decides the saved flag of a plain save.
 */
package com.samsung.smartcalli.project;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.samsung.smartcalli.SmartCalliApplication;
import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.utility.common.FileUtil;
import com.samsung.smartcalli.utility.common.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;

class SaveMessageCallback implements Handler.Callback {
    final ProjectSaver owner;
    // Set when a layer file could not be written; the project then stays marked as unsaved.
    private boolean layerWriteFailed;

    SaveMessageCallback(ProjectSaver owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        // Once stop has run, every message is consumed with no work.
        if(owner.quitting) return true;
        
        boolean isSave = ((DrawActivity)owner.context).isProjectSaved();

        Log.d("SaveThread", "Drawacitivity SaveThread mDoSaved=" + isSave);
        switch (msg.what) {
            case ProjectSaver.MSG_SAVE_IMAGE_LAYERS: {
                // The last index is skipped, the same rule sendSaveAllLayers uses.
                int focus = (Integer) msg.obj;
                if (focus != owner.layers.size() - 1) {
                    Log.d("TAG", "janedoe Drawacitivty SaveThread msg MSG_SAVE_LASTFOCUSLAYERS last focus idx=" + focus + ",mDoSaved=" + isSave);

                    int interval = 100;
                    ColorDataFetchTask task = new ColorDataFetchTask(owner, focus);
                    owner.engine.postRendererEvent(task);
                    // This wait has no time cap; only stop ends it early, and then task.result may
                    // be null, so saveLayerFiles writes nothing.
                    while (!owner.quitting) {
                        if (task.result != null) {
                            break;
                        }
                        try {
                            Thread.sleep(interval);
                        } catch (InterruptedException e) {
                            e.printStackTrace(System.err);
                        }
                    }

                    try {
                        owner.saveLayerFiles(task.result);
                    } catch (FileNotFoundException e) {
                        // The failure is only recorded here; the next plain save reads it.
                        layerWriteFailed = true;
                        e.printStackTrace();
                    }
                }
                break;
            }
            case ProjectSaver.MSG_SAVE_PROJECT: { // save
                Log.d("TAG", "janedoe Drawacitivty SaveThread receive msg MSG_SAVE_PROJECT mPrjSavePath=" + owner.projectSavePath + ",mDoSaved=" + isSave);

                // The old project folder is passed to deleteDir before copying when the init type
                // is 2, or when it is 0 and the project was already saved.
                if (((DrawActivity)owner.context).getInitType() == 2 || (isSave && ((DrawActivity)owner.context).getInitType() == 0)) {
                    FileUtil.deleteDir(new File(owner.projectSavePath), false);
                }

                owner.copyToSaveFolder();
                if (layerWriteFailed) Log.e("SaveThread", "project saved with missing layer files");
                ((DrawActivity)owner.context).setProjectSaved(!layerWriteFailed);
                // previewFileName must contain a ".": "sketch.aci" gives "sketch" and the archive
                // SAVE_ROOT + "sketch.act".
                String prjname = owner.previewFileName.substring(0, owner.previewFileName.lastIndexOf("."));
                owner.saveProjectToDir(owner.projectSavePath, prjname);
                String zipfilename = StoragePaths.SAVE_ROOT + prjname + ProjectSaver.SAVE_PROJECT_SUFFIX;
                String zipdir = owner.projectSavePath;
                owner.zipProject(zipdir, zipfilename);

                if (owner.mDeleteTempFileAfterSave) {
                    // Runs only after zipping, because the archive is read from projectSavePath.
                    FileUtil.deleteDir(new File(owner.projectSavePath), true);
                    FileUtil.deleteDir(new File(ProjectSaver.TEMP_PATH), true);
                }

                // The dialog exists only if showProgressDialog has run.
                if (owner.progressDialog != null) {
                    owner.onSaveFinished();
                }
                break;
            }
            case ProjectSaver.MSG_SAVE_AS_PROJECT: { // save as
                Log.d("TAG", "janedoe MSG_SAVE_AS_PROJECT");

                owner.copyToSaveAsFolder();
                ((DrawActivity)owner.context).setProjectSaved(true);
                owner.saveProjectToDir(owner.saveAsSavePath, owner.saveAsName);

                String zipfilename = StoragePaths.SAVE_ROOT + owner.saveAsName + ProjectSaver.SAVE_PROJECT_SUFFIX;
                String zipdir = owner.saveAsSavePath;
                owner.zipProject(zipdir, zipfilename);

                if (owner.progressDialog != null) {
                    owner.onSaveFinished();
                }
                break;
            }
            case ProjectSaver.MSG_CUR_LAYER_COPIED: {
                // obj is null after a capture timeout; saveLayerFiles then writes nothing.
                ColorDataResult result = (ColorDataResult) msg.obj;
                try {
                    owner.saveLayerFiles(result);
                } catch (FileNotFoundException e) {
                    layerWriteFailed = true;
                    e.printStackTrace();
                }

                SmartCalliApplication instance = (SmartCalliApplication)owner.context.getApplicationContext();
                // Clears the running flag set in captureCurrentLayer, even if the write failed.
                instance.setRunning(false);
                Log.d("jf0505", "saving current layer data completed.");
            }
            break;
            case ProjectSaver.MSG_PREPARE_TEMP_DIR: {
                File tempDir = new File(ProjectSaver.TEMP_PATH);
                if (!tempDir.exists())
                    tempDir.mkdirs();

                if (owner.saveMode == 2) {
                    owner.copyLayersToTemp();
                }
                break;
            }
        }

        // Returning false lets the Handler's own handleMessage run too; the Handler is created
        // from the base class, so that adds nothing.
        return false;
    }
}
