/*
 * Wraps a native drawing engine and exposes one Java object that forwards canvas, layer, brush,
 * zoom, undo and save commands to static native methods. Commands that change engine state are
 * wrapped in Action objects and handed to the CanvasRenderer through queueRenderTask, so they run
 * when the renderer executes its tasks rather than on the caller's thread. Queries, texture
 * uploads and save or load calls go straight to native code on the calling thread. Device, pixel
 * density, canvas scale and the init flag are static and shared; Init_PhysicsEngine records the
 * device and density that onSetPenAttributeFloat reads later. setRenderer must be called before
 * any queued command is issued.
 */
package framework.jni;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.samsung.smartcalli.surfaceview.Action;
import com.samsung.smartcalli.surfaceview.CanvasRenderer;

import java.io.Serializable;

/**
 * Only getInstance can create an object because the constructor is private, so the renderer and
 * layer-limit fields live on that one instance while the rest of the configuration is static.
 */
public class PhysicsEngineJNI {

    /**
     * Tag passed to every Log call in this class, so filtering the log on it shows the wrapper's
     * trace lines.
     */
    public static final String	TAG = "SCEngineJNI";

    private static Context		mContext = null;
    /**
     * Divisor in the pressure-level conversion in onSetPenAttributeFloat. It starts at 1.0, which
     * leaves that conversion unchanged until setCanvasScale is called. A value of 0 makes the
     * float division yield Infinity, or NaN when the density is also 0.
     */
    private static float mCanvasScale = 1.0f;
    /**
     * With canvas scale 1, the default of 3.5 equals the device-0 divisor in
     * onSetPenAttributeFloat, so device-0 pressure levels pass through unchanged until
     * Init_PhysicsEngine or setPixelDensity overwrites it.
     */
    private static float mPixelDensity = 3.5f;
    /**
     * Java-side flag that is set true at the end of Init_PhysicsEngine and false after
     * DeInit_PhysicsEngineJNI. It is not compared with native state; onGetIsInitialized asks the
     * native side separately.
     */
    private static boolean mInit = false;
    /**
     * Package-private device code recorded by Init_PhysicsEngine. onSetPenAttributeFloat branches
     * on values 0 and 1, and any other value leaves pressure levels unscaled. It stays 0 until
     * Init_PhysicsEngine runs.
     */
    static int mDevice = 0;

    /**
     * Created on the first getInstance call and never reset, so DeInit_PhysicsEngineJNI leaves the
     * same object, with its renderer, in place.
     */
    private static PhysicsEngineJNI jniInstance = null;
    /**
     * Receives every queued command. It is null until setRenderer runs, and any method that calls
     * queueRenderTask, queuePostRenderTask or requestRenderIfContinuous before then throws
     * NullPointerException.
     */
    private CanvasRenderer mRender = null;
    /**
     * Java-side layer limit with a default of 10, read and written only through its accessors. It
     * is independent of onGetMaxLayerNum, which asks the native engine.
     */
    private int					mMaxLayerNumber = 10;

    static {
        // Runs once when the class is initialized, before any native method can be bound. If the
        // library cannot be loaded, System.loadLibrary throws UnsatisfiedLinkError, class
        // initialization fails, and later uses of the class fail as well.
        System.loadLibrary("SmartCalli");
    }

    /**
     * Pixel buffer exchanged with native code: native getters return it, and onSetBrushMixedColor
     * and native_ColorMixSetMixedData pass it in. The fields are public and unchecked, so nothing
     * here ensures that width and height match the length of data.
     */
    public static class ColorData implements Serializable{
        /**
         * Java serialization compares this id when reading, so changing it makes instances
         * serialized earlier fail with InvalidClassException.
         */
        private static final long serialVersionUID = 8637437502906344161L;
        public int[] data;
        public int width;
        public int height;
    }

    /**
     * Placement of an image layer: source path, center, per-axis scale and rotation.
     * getImageLayerInfo and getImageEditInfo return it from native code, and setImageLayerInfo and
     * setImageEditInfo pass it back.
     */
    public static class ImageLayerSaveInfo implements Serializable{
        /**
         * Same serialization rule as ColorData: changing this id breaks reading of previously
         * serialized instances.
         */
        private static final long serialVersionUID = 8637437502906344163L;
        public String filePath;
        public float centerX, centerY;
        public float scaleX, scaleY;
        public float rotateAngle;
    }

    /**
     * Lets onTouchEvent callers run code after the engine has handled a touch. It is called inside
     * the queued task, not on the thread that called onTouchEvent.
     */
    public interface TouchCallback {
        public void afterTouchEventProcessed();
    }

    /**
     * The constructor does no native work; the engine starts only with Init_PhysicsEngineJNI and
     * Init_PhysicsEngine.
     */
    private PhysicsEngineJNI() {
        Log.i(TAG, "SCEngineJNI is called");
    }

    /**
     *  @return int mDevice
     *  @see mDevice
     */
    public static int getDevice()
    {
        // Returns 0 until Init_PhysicsEngine has run, and afterwards the device passed to it.
        return mDevice;
    }

    /**
     *  @param CanvasRenderer mRender
     *  @see mRender
     */
    public void setRenderer(CanvasRenderer mRender)
    {
        // Must run before any queued command. Passing null brings back the NullPointerException
        // that those methods throw.
        this.mRender = mRender;
    }

    /**
     *  @return mRender
     *  @see mRender
     */
    public CanvasRenderer getRenderer()
    {
        return mRender;
    }

    /**
     *  @param Context context
     *  @see mContext
     */
    public void setContext(final Context context)
    {
        // Writes a static field through an instance method, so the context is shared by the whole
        // class rather than tied to this object.
        mContext = context;
    }

    /**
     *  @param int mMaxLayerNumber
     *  @see mMaxLayerNumber
     */
    public void setMaxLayerNumber(int mMaxLayerNumber)
    {
        // Only stores the value. It is not sent to native code, so the engine's own limit reported
        // by onGetMaxLayerNum is unaffected.
        this.mMaxLayerNumber = mMaxLayerNumber;
    }

    /**
     *  @return int mMaxLayerNumber
     *  @see mMaxLayerNumber
     */
    public int getMaxLayerNumber()
    {
        return mMaxLayerNumber;
    }

    /**
     *  @param [in] float canvasScale
     *  @see mCanvasScale
     */
    public static void setCanvasScale( float canvasScale ) {
        // Queued pressure-level tasks read this value when they execute, not when they are queued,
        // so a change here also affects tasks already waiting in the renderer.
        mCanvasScale = canvasScale;
    }

    /**
     *  @return   float mCanvasScale
     *  @see 	mCanvasScale
     */
    public static float getCanvasScale() {
        return mCanvasScale;
    }

    /**
     *  @param [in] float pixelDensity
     *  @see mPixelDensity
     */
    public static void setPixelDensity( float pixelDensity ) {
        // Also written by Init_PhysicsEngine. Like the canvas scale, it is read when a queued
        // pressure-level task runs.
        mPixelDensity = pixelDensity;
    }

    /**
     *  @return   float mPixelDensity
     *  @see 	mPixelDensity
     */
    public static float getPixelDensity() {
        return mPixelDensity;
    }

    /**
     *  @return   boolean mInit
     *  @see 	mInit
     */
    public static boolean hasBeenInit() {
        // Reports only the flag kept by Init_PhysicsEngine and DeInit_PhysicsEngineJNI;
        // onGetIsInitialized asks the native side instead.
        return mInit;
    }

    /**
     *  get instance of PhysicsEngineJNI
     *  @return   PhysicsEngineJNI
     */
    public static PhysicsEngineJNI getInstance() {
        // The first call creates the object, and every later call returns that same object
        // together with any renderer already set on it.
        if (jniInstance == null) {
            jniInstance = new PhysicsEngineJNI();
        }
        return  jniInstance;
    }

    /**
     *  Init SCEngineJNI
     */
    public void Init_PhysicsEngineJNI(){
        Log.i(TAG, "Init_SCEngineJNI is called");
        // This does not set mInit, which only Init_PhysicsEngine does. The int returned by the
        // native setup is not passed back to callers.
        native_Init_JNI();
    }

    /**
     *  Set SCEngineJNI Scene Id
     */
    public void Set_PhysicsScene(int sceneId){
        Log.i(TAG, "Set_SCScene is called");
        // Runs immediately on the calling thread instead of going through the renderer queue that
        // layer and brush commands use.
        native_Set_PhysicsScene(sceneId);
    }

    /**
     *  DeInit_PhysicsEngineJNI
     */
    public void DeInit_PhysicsEngineJNI(){

        // Native teardown runs before the flag is cleared, so hasBeenInit still returns true until
        // the native call returns.
        native_DeInit_JNI();
        mInit = false;
    }

    /**
     *  Init SCEngine
     *
     *  @param  [in] mDevice              		set device
     *  @param  [in] mPixelDensity        		the pixel density of the device
     *  @param  [in] mIsGestureShotmode   		is or not to use gesture shot mode
     *  @param  [in] mScreenShotFrameID   		set ScreenShotFrameID
     *  @param  [in] mMinRedBits          		minimum for Red bits
     *  @param  [in] mMinGreenBits        		minimum for Green bits
     *  @param  [in] mMinBlueBits         		minimum for Blue bits
     *  @param  [in] mMinAlphaBits        		minimum for Alpha bits
     *  @param  [in] mMinDepthBits        		minimum for Depth bits
     *  @param  [in] mMinStencilBits      		minimum for Stencil bits
     *  @param  [in] mMinSamples          		the minimum of the samples
     *  @param  [in] mUseDepthIfPossible  		whether to use Depth Buffer
     */
    public void Init_PhysicsEngine(int            mDevice,
                                   float          mPixelDensity,
                                   boolean        mIsGestureShotmode,
                                   int            mScreenShotFrameID,
                                   int            mMinRedBits,
                                   int            mMinGreenBits,
                                   int            mMinBlueBits,
                                   int            mMinAlphaBits,
                                   int            mMinDepthBits,
                                   int            mMinStencilBits,
                                   int            mMinSamples,
                                   boolean        mUseDepthIfPossible){
        // The parameters shadow the static mDevice and mPixelDensity. Density is therefore stored
        // through setPixelDensity, and the device through the class-qualified assignment below; an
        // unqualified assignment would change only the parameter.
        setPixelDensity(mPixelDensity);
        // The density given to native code is the same value just stored statically, which keeps
        // the pen pressure conversion consistent with the engine's configuration.
        native_Init_PhysicsEngine(mDevice,
                mPixelDensity,
                mIsGestureShotmode,
                mScreenShotFrameID,
                mMinRedBits,
                mMinGreenBits,
                mMinBlueBits,
                mMinAlphaBits,
                mMinDepthBits,
                mMinStencilBits,
                mMinSamples,
                mUseDepthIfPossible);
        // The flag and device are recorded only after the native call returns; if that call
        // throws, both keep their previous values.
        mInit = true;
        PhysicsEngineJNI.mDevice = mDevice;
    }

    /**
     *  Draw_PhysicsEngine
     */
    public void Draw_PhysicsEngine() {
        // Native draw on the calling thread with no queuing, so the caller decides which thread
        // drives drawing.
        native_Draw_PhysicsEngine();
    }

    public void SetOriginalProjectSize(int originalWidth, final int originalHeight) {
        // Sent straight to native code without queuing.
        native_SetOriginalProjectSize(originalWidth, originalHeight);
    }

    public void onTouchEvent(final int touchID, final int touchNum,final int touchEventType,
                             final int[] x, final int[] y, final int customEventNum,
                             final int[] customEventID, final float[] customEventValue, final TouchCallback callback) {
        // The task captures the arrays by reference, so if the caller refills x, y, customEventID
        // or customEventValue before the task runs, native code sees the new contents. touchNum
        // and customEventNum are not checked against the array lengths.
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_onTouchEvent(touchID, touchNum, touchEventType,
                        x, y,
                        customEventNum, customEventID, customEventValue);
                // The callback runs after the native call in the same task, so it sees the engine
                // state after this touch. A null callback is allowed and skipped.
                if(null != callback) {
                    callback.afterTouchEventProcessed();
                }
            }
        });
    }

    public void onHoverEvent(final int hoverEventType, final int x, final int y) {
        // Hover coordinates are ints captured by value, so unlike touch arrays they cannot change
        // after queuing.
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_onHoverEvent(hoverEventType, x, y);
            }
        });
    }

    public void onSensorEvent(final int eventType, final float sensorX, final float sensorY, final float sensorZ) {
        // Sensor readings go through the same queueRenderTask path as touches and key events.
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_onSensorEvent(eventType, sensorX, sensorY, sensorZ);
            }
        });
    }

    public void SetTexture(String type, Bitmap BmpImage)
    {
        // Texture upload is not queued: the native call runs on the caller's thread with the
        // Bitmap as given.
        native_SetTexture(type, BmpImage);
    }

    public void SetTextureColor(String type, Bitmap BmpImage)
    {
        native_SetTextureColor(type, BmpImage);
    }

    public void onKeyEvent(final int buttonUp) {
        // buttonUp is passed to native code as a raw int with no mapping.
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_onKeyEvent(buttonUp);
            }
        });
    }

    public void setAssetPath(AssetManager assetPath) {
        Log.e(TAG, "setAssetPath is called");
        // Not queued; the AssetManager is handed to native code as soon as this is called.
        native_SetAssetPath(assetPath);
    }

    public void setUpcallPath(String path_r, String path_w) {
        Log.e(TAG, "setUpcallPath is called");
        // Both paths are passed unchanged and immediately, not through the renderer.
        native_SetUpcallPath(path_r, path_w);
    }

    /**
     * Both indices are forwarded as given; Java does no range check against GetLayerNumber.
     */
    public void onMergeLayers(final int LayerIndex, final int LayertoMergeIndex) {
        Log.e(TAG, "onMergeLayers is called");
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_onMergeLayers(LayerIndex, LayertoMergeIndex);
            }
        });
    }

    public void onMergeAllLayers(final int LayerIndex) {
        Log.e(TAG, "onMergeAllLayers is called");
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_onMergeAllLayers(LayerIndex);
            }
        });
    }

    public void onDuplicateLayer(final int LayerIndex) {
        Log.e(TAG, "onMergeAllLayers is called");
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // The index is forwarded without checks. The duplicate happens only when the task
                // runs, so layer queries made right after this call may still show the old layers.
                native_onDuplicateLayer(LayerIndex);
            }
        });
    }

    public void onAddLayer(final int layerIndex, final int thumbnailWidth, final int thumbnailHeight) {
        // The log message is built from both thumbnail sizes on every call, before the task is
        // queued.
        Log.e(TAG, "onAddLayer is called" + " thumbnailWidth = " + thumbnailWidth + " thumbnailHeight = " + thumbnailHeight);
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // Because the add runs later in the renderer, GetLayerNumber and GetCurLayerIndex
                // called directly afterwards can still return the values from before the add.
                native_onAddLayer(layerIndex, thumbnailWidth, thumbnailHeight);
            }
        });
    }

    public void onAddImageLayer(final int layerIndex, final int thumbnailWidth, final int thumbnailHeight) {
        Log.e(TAG, "onAddImageLayer is called");
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // Follows the same queued path as onAddLayer but goes through the image-layer
                // native entry; thumbnail sizes are forwarded unchanged.
                native_onAddImageLayer(layerIndex, thumbnailWidth, thumbnailHeight);
            }
        });
    }

    public boolean isImageLayer(int layerIndex) {
        // Runs directly on the caller's thread, so the answer may not yet reflect layer commands
        // still waiting in the renderer queue.
        return native_isImageLayer(layerIndex);
    }

    public boolean isImageLayerLoaded(int layerIndex) {
        return native_isImageLayerLoaded(layerIndex);
    }
    public boolean isPaperLoaded() {
        return native_isPaperLoaded();
    }
    public boolean isImageLayerInEdit(int layerIndex) {
        return native_isImageLayerInEdit(layerIndex);
    }

    public void enterImageLayerEditMode(final int layerIndex) {
        Log.e(TAG, "enterImageLayerEditMode is called");
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // Edit mode changes only when the task runs; isImageLayerInEdit called right after
                // may still return the earlier state.
                native_enterImageLayerEditMode(layerIndex);
            }
        });
    }

    public void exitImageLayerEditMode(final int layerIndex, final boolean apply_flag) {
        Log.e(TAG, "exitImageLayerEditMode is called");
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // apply_flag is passed through unchanged, and native code decides what it does to
                // the edit.
                native_exitImageLayerEditMode(layerIndex, apply_flag);
            }
        });
    }
    public void onFitImageSizetoCanvas(final int layerIndex, final boolean keepScaleAspectRatio, final boolean canvasFill) {
        Log.e(TAG, "exitImageLayerEditMode is called");
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // Both booleans are forwarded as given and the native side interprets them.
                native_onFitImageSizetoCanvas(layerIndex, keepScaleAspectRatio, canvasFill);
            }
        });
    }

    public void onAddLayerWithTexture(final int layerIndex, final int thumbnailWidth, final int thumbnailHeight, final String path) {
        Log.e(TAG, "onAddLayer is called");
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // The int returned by the native add is not used, because the call runs later
                // inside a task that cannot return a value to the caller.
                native_onAddLayerWithTexture(layerIndex, thumbnailWidth, thumbnailHeight, path);
            }
        });
    }

    public void onDeleteLayer(final int layerIndex) {
        Log.e(TAG, "onDeleteLayer is called");
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // The index is forwarded unchecked; deletion takes effect only when the renderer
                // runs the task.
                native_onDeleteLayer(layerIndex);
            }
        });
    }

    public void onMoveLayer(final int layerIndexFrom, final int layerIndexTo) {
        Log.e(TAG, "onMoveLayer is called");
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // Source and destination indices are forwarded unchecked and in the order given.
                native_onMoveLayer(layerIndexFrom, layerIndexTo);
            }
        });
    }

    public void onSelectLayer(final int layerIndex) {
        Log.e(TAG, "onSelectLayer is called");
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_onSelectLayer(layerIndex);
            }
        });
    }

    public void onSetLayerVisible(final int layerIndex, final boolean visible) {
        Log.e(TAG, "onSetLayerVisible is called");
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // The boolean is passed unchanged; GetLayerVisibleStatus may return the old value
                // until this task has run.
                native_onSetLayerVisible(layerIndex, visible);
            }
        });
    }

    public void onClearLayer(final int layerIndex) {
        Log.e(TAG, "onClearLayer is called");
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // Clearing is queued like the other layer commands, so it is ordered with them
                // through queueRenderTask rather than running at once.
                native_onClearLayer(layerIndex);
            }
        });
    } 

    public boolean needUpdateLayers() {
        // needUpdateLayers, getLayerUpdateMode, onUpdateLayers and finishUpdateLayers all call
        // native code immediately on the caller's thread, so the caller controls their order and
        // thread.
        return native_needUpdateLayers();
    }

    public int getLayerUpdateMode(){
        return native_getLayerUpdateMode();
    }

    public void finishUpdateLayers() {
        native_finishUpdateLayers();
    }

    public void onUpdateLayers(int count, int[] params) {
        // count is not checked against params.length; native code receives both as given.
        native_onUpdateLayers(count, params);
    }

    public void onGetCanvasRawData(int raw_width, int raw_height, int[] raw_data) {
        // The array is handed to native code with raw_width and raw_height; its size is not
        // checked against them here.
        native_onGetCanvasRawData(raw_width, raw_height, raw_data);
    }

    public void onUpdateCurrentScreen(final int type, final int bg_include, final String fileName) {
        // Runs directly, and unlike onSaveCurrentScreenForShare it makes no renderer request
        // afterwards.
        native_onUpdateCurrentScreen(type, bg_include, fileName);
    }

    public String onGetPicNameForShare() {
        return native_getPicNameForShare();
    }

    public boolean getPicIsSavedFlagForShare() {
        return native_getPicIsSavedFlagForShare();
    }

    public void onSaveCurrentScreenForShare(final int nSaveType, final int bBgInclude, final String filePath) {
        native_onSaveCurrentScreenForShare(nSaveType, bBgInclude, filePath);
        // Requested after the native save returns. This needs mRender to be set even though the
        // save itself is not queued.
        mRender.requestRenderIfContinuous();
    }

    public String onGetAutoSavePicName() {
        return native_getAutoSavedPicName();
    }

    public boolean getIsAutoSavedCurrentScrren() {
        return native_getIsAutoSavedCurrentScrren();
    }

    public boolean onDeleteAllAutoSavedInfo() {
        // Returns the native boolean result unchanged, on the calling thread.
        return native_onDeleteAllAutoSavedInfo();
    }

    public void onAutoSaveCurrentScreen(final int width, final int height) {
        // Width and height are passed as given; nothing here links them to the canvas size.
        native_onAutoSaveCurrentScreen(width, height);
    }

    public void onLoadScreenImage(final String imagePath) {
        // The image path is passed unchanged, and loading runs on the calling thread rather than
        // in the renderer queue.
        native_onLoadScreenImage(imagePath);
    }

    public void onBeforeZoom(final int x1,  final int y1, final int x2, final int y2) {
        // Begin, update, end and recover zoom steps all go through queueRenderTask; the two pairs
        // of coordinates are captured by value when each step is called.
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_onBeforeZoom(x1, y1, x2, y2);
            }
        });
    }

    public void onZoom(final int x1,  final int y1, final int x2, final int y2) {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_onZoom(x1, y1, x2, y2);
            }
        });
    }

    public void onAfterZoom() {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_onAfterZoom();
            }
        });

    }

    public void onAutoRecoverZoom() {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_onAutoRecoverZoom();
            }
        });
    }
        
    public float onGetZoomScale() {
        // Read directly, so it can lag behind zoom tasks still waiting in the renderer queue.
        return native_onGetZoomScale();
    }

    public void onClearScene(){
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_onClearScene();
            }
        });
    }

    public void onRevoke(){
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // Queued, whereas onUndo and onRedo below run immediately and return a result.
                native_onRevoke();
            }
        });
    }

    public int onUndo() {
        // Runs on the calling thread and returns the native int. canBeUndo and canBeRedo likewise
        // report state that queued tasks may not have changed yet.
        return native_onUndo();
    }

    public int onRedo() {
        return native_onRedo();
    }

    public boolean canBeUndo() {
        return native_canBeUndo();
    }

    public boolean canBeRedo() {
        return native_canBeRedo();
    }

    public void onSetBrush(final String brushType){
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // The brush type string is passed as given; the pen attribute setters that follow
                // are queued the same way, so they go through the same renderer path as this
                // change.
                native_onSetBrush(brushType);
            }
        });
    }

    public void onSetPenAttributeFloat(final String penType, final String attrType, final float value) {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // mDevice, the pixel density and the canvas scale are read here when the task
                // executes, not when onSetPenAttributeFloat was called.
                float tempValue = value;

                // the pressure level is scaled by pixel density and canvas scale, per input device
                if(mDevice == 0 && "pat_pressure_level".equals(attrType)) {
                    tempValue *= getPixelDensity()/(3.5f * getCanvasScale());
                    Log.i(TAG, "set_width tempValue=" + tempValue);
                }
                else if(mDevice == 1 && "pat_pressure_level".equals(attrType)){
                    // Example for device 1 with density 3.0 and scale 1.0: 3.0/1.5 = 2, so a value
                    // of 8 becomes 16. Other device codes and other attributes pass through
                    // unchanged.
                    tempValue *= getPixelDensity()/(1.5f * getCanvasScale());
                }
                native_onSetPenAttributeFloat(penType, attrType, tempValue);
            }
        });

    }

    public void onSetPenAttributeInt(final String penType, final String attrType, final int value) {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // Int, string and bool attributes are forwarded without conversion; only the float
                // pressure level is rescaled.
                native_onSetPenAttributeInt(penType, attrType, value);
            }
        });
    }

    public void onSetPenAttributeString(final String penType, final String attrType, final String value) {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_onSetPenAttributeString(penType, attrType, value);
            }
        });
    }

    public void onSetPenAttributeBool(final String penType, final String attrType, final boolean value) {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_onSetPenAttributeBool(penType, attrType, value);
            }
        });
    }

    public void onSetRotate(final int rotate) {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // The rotation is applied when the task runs, so onGetRotate called right after
                // may still return the previous value.
                native_onSetRotate(rotate);
            }
        });
    }

    public int onGetRotate() {
        return native_onGetRotate();
    }

    public void onSetZoomScaleFactor(float scale_x, float scale_y) {
        // Not queued, unlike onSetRotate; the factors go to native code immediately.
        native_onSetZoomScaleFactor(scale_x, scale_y);
    }


    public void onSetBrushColor(final int[] colorRGBA){

        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // The array is captured by reference, so changes made before the task runs are
                // seen natively. Its length is not checked here.
                native_onSetBrushColor(colorRGBA);
            }
        });
    }

    public void onSetBrushMixedColor(final ColorData data){
        // If data or its pixel array is null, nothing is queued and the call does nothing. The
        // object is captured by reference, like the color arrays.
        if (data != null && data.data != null) {
            mRender.queueRenderTask(new Action() {
                public void invoke() {
                    native_onSetBrushMixedColor(data);
                }
            });
        }
    }

    public ColorData onGetCurrentBrushMixedColorData(){
        // Runs directly and returns whatever ColorData the native side builds.
        return native_onGetCurrentBrushMixedColorData();
	}

    public void onSetUserBrushType(final float brushTypeID){
        // Not queued; the float ID goes straight to native code.
        native_onSetUserBrushType(brushTypeID);
    }

    public void onSetBrushSettingValue(final float value)
    {
        native_onSetBrushSettingValue(value);
    }

    public int GetLayerNumber(){
        // Layer count, current index and visibility are read directly and may not reflect layer
        // commands still in the queue.
        return native_GetLayerNumber();
    }

    public int GetCurLayerIndex(){
        return native_GetCurLayerIndex();
    }

    public boolean GetLayerVisibleStatus(int layerIndex){
        return native_GetLayerVisibleStatus(layerIndex);
    }

    public void SetBackground(final String mCurrentBackgroundImageName)
    {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // The image name is captured when queued and applied when the renderer runs the
                // task.
                native_SetBackground(mCurrentBackgroundImageName);
            }
        });
    }

    public void ResetBackground(){

        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_ResetBackground();
            }
        });
    }

    public void SetPaper(final String mCurrentBackgroundImageName, final int width, final int height)
    {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // The paper name and size are applied together inside one task.
                native_SetPaper(mCurrentBackgroundImageName, width, height);
            }
        });
    }

    public void RemovePaper(){

        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_RemovePaper();
            }
        });
    }

    public void SetBkgLayerImage(final String mCurrentBackgroundImageName)
    {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // Queued like the other background commands, so ordering relative to them follows
                // queueRenderTask.
                native_SetBkgLayerImage(mCurrentBackgroundImageName);
            }
        });
    }

    public boolean NeedContinuousRender() {
        // Returns the native flag directly; the caller can use it to choose the rendering mode.
        return native_NeedContinuousRender();
    }

    public float GetElapsedTime() {
        return native_GetElapsedTime();
    }

    public boolean onGetIsInitialized() {
        // Asks native code whether it is initialized, which is separate from the Java-side flag
        // returned by hasBeenInit.
        return native_onGetIsInitialized();
    }

    public void onProjectInitFinished()
    {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // Queued, so the native side is told only after commands queued earlier through
                // queueRenderTask.
                native_onProjectInitFinished();
            }
        });
    }

    public static ImageLayerSaveInfo getImageLayerInfo(final int layerIndex)
    {
        // Static, so it needs neither an instance nor a renderer, and it runs on the calling
        // thread.
        return native_getImageLayerInfo(layerIndex);
    }

    public static ImageLayerSaveInfo getImageEditInfo(final int layerIndex)
    {
        return native_getImageEditInfo(layerIndex);
    }

    public void setImageLayerInfo(final int layerIndex, final ImageLayerSaveInfo info, final boolean resetLayer)
    {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // info is captured by reference, so changing its fields before the task runs
                // changes what native code receives.
                native_setImageLayerInfo(layerIndex, info, resetLayer);
            }
        });
    }

    public void setImageEditInfo(final int layerIndex, final ImageLayerSaveInfo info)
    {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_setImageEditInfo(layerIndex, info);
            }
        });
    }

    public byte[][] getLayerSnapshot(int layerIndex)
    {
        // The shape and contents of the returned arrays are decided entirely in native code.
        return native_getLayerSnapshot(layerIndex);
    }

    public ColorData[] getLayerSnapshotRawData(int layerIndex)
    {
        return native_getLayerSnapshotRawData(layerIndex);
    }

    public void setLayerSnapshot(final int layerIndex, final String drawingFilePath, final String textureFilePath)
    {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                native_setLayerSnapshot(layerIndex, drawingFilePath, textureFilePath);
            }
        });
    }

    public void postRendererEvent(Action e) {
        // Lets callers run their own Action through the same queue as the built-in commands; it
        // requires mRender to be set.
        mRender.queueRenderTask(e);
    }

    public boolean isProjectModified() {
        return native_isProjectModified();
    }

    public void restoreProjectModifiedStatus(final boolean preProjectModifiedStatus) {
        // Uses queuePostRenderTask, a different renderer queue from the one every other command
        // here uses.
        mRender.queuePostRenderTask(new Action() {
            public void invoke() {
                native_restoreProjectModifiedStatus(preProjectModifiedStatus);
            }
        });
    }

    public int onPickColor(int x, int y) {
        // The pick functions run directly; the palette variants take a mixer handle returned by
        // native_ColorMixCreate.
        return native_onPickColor(x, y);
    }

    public ColorData onPickColorMap(int x, int y) {
        return native_onPickColorMap(x, y);
    }

    public int onPickPaletteColor(long mixer, int x, int y) {
        return native_ColorMixPickColor(mixer, x, y);
    }

    public ColorData onPickPaletteColorMap(long mixer, int x, int y) {
        return native_ColorMixPickColorMap(mixer, x, y);
    }

    public int onGetMaxLayerNum() {
        // Native limit, separate from the Java-side value of getMaxLayerNumber.
        return native_onGetMaxLayerNum();
    }

    public void onSetLayerAlpha(final int layerIndex, final float layerAlpha) {
        mRender.queueRenderTask(new Action() {
            public void invoke() {
                // The alpha is forwarded unchecked; onGetLayerAlpha may return the old value until
                // this task has run.
                native_onSetLayerAlpha(layerIndex, layerAlpha);
            }
        });
    }

    public float onGetLayerAlpha(int layerIndex) {
        return native_onGetLayerAlpha(layerIndex);
    }

    public boolean hasCanvasDraw() {
        return native_hasCanvasDraw();
    }

    public boolean hasColorMixerDraw(long colorMixer) {
        // Forwards the mixer handle unchanged.
        return native_hasColorMixerDraw(colorMixer);
    }

    // ColorMix native
    public static native long native_ColorMixCreate();

    /**
     * Every ColorMix method takes as its first argument the long handle returned by
     * native_ColorMixCreate. They are public static and are not routed through the renderer queue,
     * so the caller decides the thread.
     */
    public static native void native_ColorMixInit(long colorMixer, int width, int height);

    public static native void native_ColorMixDestroy(long colorMixer);

    public static native void native_ColorMixClear(long colorMixer);

    public static native void native_ColorMixRender(long colorMixer);

    public static native boolean native_hasColorMixerDraw(long colorMixer);

    public static native ColorData native_onGetCurrentBrushMixedColorData();

    /**
     * Event type, position, pressure and a long time value are passed directly to the mixer
     * identified by the handle.
     */
    public static native void native_ColorMixTouchEvent(long colorMixer, int eventType, float x, float y, float pressure, long time);

    private static native int native_ColorMixPickColor(long colorMixer, int x, int y);

    private static native ColorData native_ColorMixPickColorMap(long colorMixer, int x, int y);

    public static native void native_ColorMixSetBrush(final long colorMixer, final String brushType);

    /**
     * Color is passed as four separate ints here, whereas onSetBrushColor takes an array.
     */
    public static native void native_ColorMixSetBrushColor(final long colorMixer, final int r, final int g, final int b, final int a);

    public static native void native_ColorMixSetBrushWidth(final long colorMixer, final float lineWidth);

    public static native void native_ColorMixSetMixedData(final long colorMixer, final ColorData data);

    public static native ColorData native_ColorMixGetMixedData(final long colorMixer);

    // PenAttrPreview native
    public static native long native_PenAttrPreviewInit(int width, int height);
    
    /**
     * Takes the handle returned by native_PenAttrPreviewInit, as do the other preview methods.
     */
    public static native void native_PenAttrPreviewDestroy(long previewHandle);

    public static native void native_PenAttrPreviewRender(long previewHandle);

    public static native void native_PenAttrPreviewSetBrush(long previewHandle, String brushType);

    /**
     * Float attributes for the preview are passed unscaled, unlike the pressure-level conversion
     * in onSetPenAttributeFloat.
     */
    public static native void native_PenAttrPreviewSetAttrFloat(long previewHandle, String attrType, float value);

    public static native void native_PenAttrPreviewSetAttrInt(long previewHandle, String attrType, int value);

    public static native void native_PenAttrPreviewSetAttrString(long previewHandle, String attrType, String value);

    public static native void native_PenAttrPreviewSetAttrBool(long previewHandle, String attrType, boolean value);

    /**
     * Natives with no access modifier are package-private, so other classes in framework.jni can
     * call them directly and skip the renderer queue; private ones are reachable only through the
     * wrappers.
     */
    private static native int native_Init_JNI();

    private static native void native_Set_PhysicsScene(int sceneid);

    private static native void native_DeInit_JNI();

    /**
     * JNI passes arguments by position, so the parameter order here has to match the native
     * implementation.
     */
    private static native void native_Init_PhysicsEngine(int            Device,
                                                         float          PixelDensity,
                                                         boolean        IsGestureShot,
                                                         int            ScreenShotFrameId,
                                                         int            MinRedBits,
                                                         int            MinGreenBits,
                                                         int            MinBlueBits,
                                                         int            MinAlphaBits,
                                                         int            MinDepthBits,
                                                         int            MinStencilBits,
                                                         int            MinSamples,
                                                         boolean        UseDepthIfPossible);

    private static native void native_Draw_PhysicsEngine();

    private static native void native_SetOriginalProjectSize(int width, int height);

    /**
     * Same array arguments as onTouchEvent, but calling this directly skips both the queue and the
     * callback.
     */
    static native void native_onTouchEvent(int touchID, int touchNum, int touchEventType,
        int[] x, int[] y, int customEventNum,
        int[] customEventID, float[] customEventValue);

    static native void native_onHoverEvent(int eventType, int x, int y);

    static native void native_onSensorEvent(int eventType, float sensorX, float sensorY, float sensorZ);

    private static native void native_onCustomEvent(int eventType, float value);

    static native void native_onKeyEvent(int buttonUp);

    private static native void native_SetAssetPath(AssetManager assetMgr);

    private static native void native_SetUpcallPath(String path_r, String path_w);

    static native void native_onMergeLayers(int layerIndex, int layertoMergeOfIndex);

    static native void native_onMergeAllLayers(int layerIndex);

    static native void native_onDuplicateLayer(int layerIndexToDuplicate);

    static native void native_onAddLayer(int layerIndex, int thumbnailWidth, int thumbnailHeight);

    static native void native_onAddImageLayer(int layerIndex, int thumbnailWidth, int thumbnailHeight);

    private static native boolean native_isImageLayer(int layerIndex);

    private static native boolean native_isPaperLoaded();

    private static native boolean native_isImageLayerInEdit(int layerIndex);

    static native int native_onAddLayerWithTexture(int layerIndex, int thumbnailWidth, int thumbnailHeight, String path);

    private static native boolean native_isImageLayerLoaded(int layerIndex);
    static native void native_enterImageLayerEditMode(int layerIndex);
    static native void native_exitImageLayerEditMode(int layerIndex, boolean apply_flag);
    static native void native_onFitImageSizetoCanvas(int layerIndex, boolean keepScaleAspectRatio, boolean canvasFill);

    static native void native_onDeleteLayer(int layerIndex);

    static native void native_onMoveLayer(int layerIndexFrom, int layerIndexTo);

    static native void native_onSelectLayer(int layerIndex);

    static native void native_onSetLayerVisible(int layerIndex, boolean visible);

    static native void native_onClearLayer(int layerIndex);

    private static native int native_getLayerUpdateMode();

    private static native boolean native_needUpdateLayers();

    private static native void native_onUpdateLayers(int count, int[] params);

    private static native void native_finishUpdateLayers();

    private static native void native_onGetCanvasRawData(int raw_width, int raw_height, int[] raw_data);

    private static native void native_onUpdateCurrentScreen(int type_index, int bg_include, String fileName);

    private static native String native_getPicNameForShare();

    private static native boolean native_getPicIsSavedFlagForShare();

    private static native void native_onSaveCurrentScreenForShare(int type_index, int bg_include, String fileName);

    private static native String native_getAutoSavedPicName();

    private static native boolean native_getIsAutoSavedCurrentScrren();

    private static native boolean native_onDeleteAllAutoSavedInfo();

    private static native void native_onAutoSaveCurrentScreen(int width, int height);

    private static native void native_onLoadScreenImage(String imagePath);

    static native void native_onBeforeZoom(int x1, int y1, int x2, int y2);

    static native void native_onZoom(int x1, int y1, int x2, int y2);

    static native void native_onAfterZoom();

    static native void native_onAutoRecoverZoom();
    
    private static native float native_onGetZoomScale();

    static native void native_onClearScene();

    static native void native_onRevoke();

    private static native int native_onUndo();

    private static native int native_onRedo();

    private static native boolean native_canBeUndo();

    private static native boolean native_canBeRedo();

    static native void native_onSetBrush(String brushType);

    static native void native_onSetPenAttributeFloat(String penType, String attrType, float value);

    static native void native_onSetPenAttributeInt(String penType, String attrType, int value);

    static native void native_onSetPenAttributeString(String penType, String attrType, String value);

    static native void native_onSetPenAttributeBool(String penType, String attrType, boolean value);

    static native void native_onSetRotate(int type);

    private static native int native_onGetRotate();

    private static native void native_onSetZoomScaleFactor( float scale_x, float scale_y );

    static native void native_onSetBrushColor(int[] colorRGBA);

    static native void native_onSetBrushMixedColor(final ColorData data);

    private static native void native_onSetUserBrushType(float brushTypeID);

    private static native void native_onSetBrushSettingValue(float settingValue);

    private static native int native_GetLayerNumber();

    private static native int native_GetCurLayerIndex();

    private static native boolean native_GetLayerVisibleStatus(int layerIndex);

    static native void native_SetBackground(String mCurrentBackgroundImageName);
    static native void native_ResetBackground();

    static native void native_SetPaper(String mCurrentBackgroundImageName, int width, int height);
    static native void native_RemovePaper();
    
    static native void native_SetBkgLayerImage(String mCurrentBackgroundImageName);

    private static native boolean native_NeedContinuousRender();

    private static native float native_GetElapsedTime();

    private static native boolean native_onGetIsInitialized();

    static native void native_onProjectInitFinished();

    /**
     * Returns an ImageLayerSaveInfo built on the native side.
     */
    private static native ImageLayerSaveInfo native_getImageLayerInfo(int layerIndex);
	
    private static native ImageLayerSaveInfo native_getImageEditInfo(int layerIndex);

    static native void native_setImageLayerInfo(int layerIndex, ImageLayerSaveInfo info, boolean reset_image);

    static native void native_setImageEditInfo(int layerIndex, ImageLayerSaveInfo info);

    private static native byte[][] native_getLayerSnapshot(int layerIndex);
    private static native ColorData[] native_getLayerSnapshotRawData(int layerIndex);

    static native void native_setLayerSnapshot(int layerIndex,
                                               String drawingFilePath,
                                               String textureFilePath);

    /**
     * Modifier order makes no difference; this is the same private static native form as the
     * others.
     */
    private native static boolean native_isProjectModified();

    static native void native_restoreProjectModifiedStatus(boolean preProjectModifiedStatus);

    private static native int native_onPickColor(int x, int y);

    private static native ColorData native_onPickColorMap(int x, int y);

    private static native int native_onGetMaxLayerNum();

    static native void native_onSetLayerAlpha(int layerIndex, float layerAlpha);

    private static native float native_onGetLayerAlpha(int layerIndex);

    /**
     * Public, so it can be called on any thread without going through hasCanvasDraw.
     */
    public static native boolean native_hasCanvasDraw();

    /**
     * The Bitmap is passed directly to native code on the calling thread.
     */
    private static native void native_SetTexture(String type, Bitmap BmpImage);
    private static native void native_SetTextureColor(String type, Bitmap BmpImage);
    
}
