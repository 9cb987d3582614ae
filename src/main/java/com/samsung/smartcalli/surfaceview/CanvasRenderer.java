/*
 * Drives a native drawing engine from a GLSurfaceView. On the first enabled frame the GL thread
 * starts the engine; after that, each frame runs the render-queue actions, draws, polls engine
 * flags and then runs the deferred actions. Touch events passed to handleTouchEvent become
 * flipped, density-scaled points with tagged extra values for the engine, or drive pinch zoom when
 * more pointers are down. The GL thread, the caller of handleTouchEvent and the timer thread share
 * state through the two synchronized queues and through fields such as touchMode, pointerCount,
 * lastTouchTime and needsLayerUpdate. A one-second timer posts layer thumbnail refreshes once
 * touch pauses, and each stroke's end starts a chain of tasks that refreshes the menus and
 * notifies the registered modules.
 */
package com.samsung.smartcalli.surfaceview;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.fragment.LeftMenuFragment;
import com.samsung.smartcalli.fragment.TopMenuFragment;
import com.samsung.smartcalli.menu.left.colorpanel.ColorPanel;
import com.samsung.smartcalli.menu.right.Rightmenu;
import com.samsung.smartcalli.utility.ScaleHelper;
import com.samsung.smartcalli.utility.ScratchSoundPlayer;
import com.samsung.smartcalli.utility.common.DimensionUtils;
import com.samsung.smartcalli.utility.common.TouchPressure;

import framework.jni.PhysicsEngineJNI;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CanvasRenderer implements GLSurfaceView.Renderer {

    private static final String TAG = "SCRenderer";
    private ScratchSoundPlayer gestureHelper;
    static Handler mainHandler = new Handler();

    /**
     * Actions run on the GL thread at the start of each frame's draw path, before the engine
     * draws; access is guarded by synchronizing on the list itself.
     */
    private final List renderQueue = new LinkedList();
    /**
     * Actions run later in the same frame, after the engine draws and the zoom scale is reported;
     * adding to it does not request a render.
     */
    private final List deferredQueue = new LinkedList();
    private static int surfaceWidth;
    /**
     * Static, so getSurfaceHeight works without an instance; the height defaults to 1280 and the
     * width to 0 until onSurfaceChanged stores real values.
     */
    private static int surfaceHeight = 1280;
    private static float zoomLevel = 0;
    private static int frameCounter = 0;
    private View surfaceView;
    /**
     * Set on ACTION_DOWN; tag 101 in later moves and in the up event carries the milliseconds
     * since this time.
     */
    private long lastTouchDownTime = 0;
    /**
     * Updated on every accepted touch event; LayerUpdateTimerTask waits until more than 1000 ms
     * have passed since it before posting a thumbnail refresh.
     */
    long lastTouchTime = 0;
    int layerUpdateMode = 0; // 0:update only one layer; 1:update all layers
    private int touchMode = 1; // 1:draw 2:zoom 3:zoom recover
    private int toolType = 1; // tool type of the last touch, 2 after hover enter
    /**
     * True until the first full draw path completes; while it is true, onSurfaceCreated
     * initializes the JNI layer and initEngine configures the engine. reset sets it back to true.
     */
    private boolean firstFrame = true;
    /**
     * Gates touch handling, and when false on an enabled frame it makes onDrawFrame run
     * initEngine.
     */
    private boolean surfaceReady = false;
    /**
     * Written on the GL thread from the engine's needUpdateLayers after each draw; the timer task
     * clears it once it posts an update.
     */
    boolean needsLayerUpdate = false;
    private boolean readExtraAxes = false; // also send distance and touch-minor axis values
    /**
     * Set when the last pointer lifts while zooming. While set, each zooming frame calls
     * scheduleScalingHide and handleTouchEvent queues an undo/redo refresh; the next pointer-down
     * clears it.
     */
    private boolean zoomHidePending = false;
    Context context;
    static Context appContext;
    Rightmenu rightMenu;
    private LeftMenuFragment layerManager;
    private ColorPanel colorPanel;
    private TopMenuFragment toolbarState;
    private Timer timer;
    private float zoomScale;
    /**
     * While set, handleTouchEvent drops every event.
     */
    private boolean hoverActive = false;
    /**
     * Pointer count of the latest touch event; onDrawFrame uses it to choose which zoom scale to
     * report.
     */
    private int pointerCount;
    /**
     * Marks the draw-mode up event so that its engine call gets a TouchEventCallback.
     */
    private boolean touchUpPending = false;
    /**
     * The first enabled frame only clears to white and asks for another frame; the engine starts
     * on the frame after it.
     */
    private boolean needsInit = true;

    /**
     * Each entry is a RenderCallback; ModuleNotifyTask calls onRender on them in insertion order.
     */
    List modules = new ArrayList();
    /**
     * Records whether the current stroke has already hidden the left menu and color panel, so the
     * hide happens once and ACTION_UP can restore them.
     */
    boolean hideToolbar = false;
    /**
     * onDrawFrame does nothing until setEnabled(true) is called.
     */
    private boolean enabled = false;

    /**
     * The context must be a DrawActivity, because it is cast here and throughout. surfaceReady
     * starts false so that the first drawing frame runs initEngine; the two modules are the
     * callbacks notified after each stroke's menu refresh.
     */
    public CanvasRenderer(Context context, View view) {
        Log.d(TAG, "shilicai SCRenderer ");
        PhysicsEngineJNI.getInstance();
        this.context = context;
        this.appContext = context;
        this.surfaceView = view;
        surfaceReady = false;
        gestureHelper = new ScratchSoundPlayer(context);
        modules.add(new RendererReleaser());
        modules.add(new MixedColorSender((DrawActivity) context, PhysicsEngineJNI.getInstance()));
    }

    /**
     * Adds a non-null action to renderQueue, to run on the GL thread before the next draw. With
     * forceRender it also asks the view to render, so the action runs even when no frame is
     * pending; the view must be a GLSurfaceView.
     */
    public void queueRenderTask(Action action, boolean forceRender) {
        if (action != null) {
            final GLSurfaceView view = (GLSurfaceView)this.surfaceView;
            synchronized (renderQueue) {
                renderQueue.add(action);
                if (forceRender) {
                    view.requestRender();
                }
            }
        }
    }

    public void queueRenderTask(Action action) {
        queueRenderTask(action, true);
    }

    /**
     * Unlike queueRenderTask, this requests no render, so the action waits for the next frame that
     * is drawn.
     */
    public void queuePostRenderTask(Action action) {
        if (action != null) {
            synchronized (deferredQueue) {
                deferredQueue.add(action);
            }
        }
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled.booleanValue();
    }

    /**
     * true marks the engine ready, so onDrawFrame skips initEngine and message 10; false calls
     * reset, so the next enabled frame initializes again.
     */
    public void setEngineReady(boolean ready) {
        if (ready) {
            surfaceReady = true;
        } else {
            reset();
        }
    }

    @Override
    public void onSurfaceCreated(javax.microedition.khronos.opengles.GL10 gl,EGLConfig config) {
        Log.e(TAG, "test_create onSurfaceCreated");
        // The engine's JNI init runs only before the first full frame, or again after reset.
        if (firstFrame) {
            PhysicsEngineJNI.getInstance().Init_PhysicsEngineJNI();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.d(TAG, "onSurfaceChanged m_bFirst=" 
                + firstFrame + ", width = " + width + ", height = " + height);
        // Stored statically; initEngine reads these values on the first frame, and the touch code
        // flips y against the height.
        surfaceHeight = height;
        surfaceWidth  = width;
    }
    
    /**
     * Runs on the GL thread from onDrawFrame while surfaceReady is false. The engine is sized and
     * started, and the one-second layer timer begun, only while firstFrame is true; in every case
     * the method ends with surfaceReady set.
     */
    private void initEngine(GL10 gl) {
        if (firstFrame) {
            final float fDensity = context.getApplicationContext().getResources().getDisplayMetrics().density;
            final int viewWidth = surfaceWidth;
            final int viewHeight = surfaceHeight;
            final Context c = context;
            ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            int canvasWidth = ((DrawActivity)context).getCanvasWidth2();
            int canvasHeight = ((DrawActivity)context).getCanvasHeight2();
            // If the activity reports zero for either width or height, both values fall back
            // together to a 1080x1920 canvas.
            if (canvasWidth == 0 || canvasHeight == 0) {
                canvasWidth = 1080;
                canvasHeight = 1920;
            }
            PhysicsEngineJNI.getInstance().SetOriginalProjectSize(canvasWidth, canvasHeight);
            PhysicsEngineJNI.getInstance().setMaxLayerNumber(10);
            PhysicsEngineJNI.getInstance().setCanvasScale(1.0f);
            Log.d(TAG, "test_create initEngine: viewWidth=" + viewWidth + 
                    " viewHeight=" + viewHeight + 
                    " canvasWidth=" + canvasWidth + 
                    " canvasHeight=" + canvasHeight);
            boolean bIsScMode = false;
            // Both branches start the engine with the same sizes; only the last flag differs, and
            // it is true when the GL capability check fails.
            if (DimensionUtils.isGlCapable(gl)) {
                bIsScMode = false;
                PhysicsEngineJNI.getInstance().Init_PhysicsEngine(0, fDensity, 
                        true, viewWidth, viewHeight,
                        canvasWidth, canvasHeight,
                        context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width),
                        context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height),
                        20, 10, bIsScMode);
            } else {
                bIsScMode = true;
                PhysicsEngineJNI.getInstance().Init_PhysicsEngine(0, fDensity, 
                        true, viewWidth, viewHeight,
                        canvasWidth, canvasHeight,
                        context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_width),
                        context.getResources().getDimensionPixelSize(R.dimen.layer_thumbnail_height),
                        20, 10, bIsScMode);
            }
            PhysicsEngineJNI.getInstance().onSetZoomScaleFactor(10.0f, 0.7f);
            // A new Timer is created each time because reset cancels the previous one and a
            // cancelled Timer cannot be reused; the checks start at once and repeat every 1000 ms.
            timer = new Timer();
            LayerUpdateTimerTask layerUpdateTask = new LayerUpdateTimerTask(this);
            timer.schedule(layerUpdateTask, 0, 1000);
        }
        surfaceReady = true;
    }
    /**
     * Removes one action at a time under the list's lock and invokes it outside the lock, so an
     * action can add to either queue without deadlock. Because it loops until the list is empty,
     * actions added during the drain also run now.
     */
    private void drainTasks(List actions) {
        Action action;
        while (true) {
            action = null;
            synchronized (actions) {
                if (actions.size() > 0) {
                    action = (Action) actions.remove(0);
                }
            }
            if (action != null) {
                action.invoke();
            } else {
                break;
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (this.enabled) {
            if (needsInit) {
                needsInit = false;
                gl.glClearColor((float) 1.0, (float) 1.0, (float) 1.0, (float) 1.0);
                gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
                // Requests another frame only when the view renders on demand, so the engine start
                // on the next frame is not left waiting.
                requestRenderIfContinuous();
            } else {
                // On the first drawing frame, or the first after reset, starts the engine and
                // posts message 10 to the activity's main handler.
                if (!surfaceReady && enabled) {
                    initEngine(gl);
                    DrawActivity context = (DrawActivity) this.context;
                    Handler handler = context.getMainHandler();
                    Message msg = handler.obtainMessage();
                    msg.what = 10;
                    handler.sendMessage(msg);
                }
                
                /*draw the graphics.*/
                drainTasks(this.renderQueue);
                try {
                    PhysicsEngineJNI.getInstance().Draw_PhysicsEngine();
                    // After each draw the engine reports whether thumbnails are stale; the timer
                    // task consumes this flag.
                    needsLayerUpdate = PhysicsEngineJNI.getInstance().needUpdateLayers();
                    if (needsLayerUpdate) {
                        layerUpdateMode = PhysicsEngineJNI.getInstance().getLayerUpdateMode();
                    }
                    
                    // While zooming or recovering, reports the zoom scale to the activity as
                    // message 12 with a string. A two-finger pinch sends the engine scale rounded
                    // to two decimals, and three or more pointers send 1.0. Example: 1.2345
                    // becomes 123.45, rounds to 123, and is sent as 1.23.
                    if (touchMode == 2 || touchMode == 3) {
                        zoomScale = Math.round(PhysicsEngineJNI.getInstance().onGetZoomScale() * 100) / 100f;
                        String str;
                        if (pointerCount > 2) {
                            Log.d(TAG, "afterzoom scale zoom back to initial");
                            DrawActivity context = (DrawActivity) this.context;
                            Handler handler = context.getMainHandler();
                            Message msg = handler.obtainMessage();
                            msg.what = 12;
                            str = String.valueOf(1.0);
                            msg.obj = str;
                            handler.sendMessage(msg);
                        } else if (pointerCount == 2) {
                            Log.d(TAG, "afterzoom scale" + zoomScale);
                            DrawActivity context = (DrawActivity) this.context; 
                            Handler handler = context.getMainHandler();
                            Message msg = handler.obtainMessage();
                            msg.what = 12;
                            str = String.valueOf(zoomScale);
                            msg.obj = str;
                            handler.sendMessage(msg);
                        }
                        // Set after the last zoom finger lifted; the hide is requested on every
                        // such frame until the next pointer-down clears the flag.
                        if (zoomHidePending) {
                            Log.d(TAG, "afterzoom scale hide" + zoomScale);
                            ((DrawActivity) this.context).scheduleScalingHide();
                        }
                    }
                    // Deferred actions, such as the menu refresh and the undo/redo state, run
                    // after this frame's draw.
                    drainTasks(this.deferredQueue);
                    // Keeps frames coming for as long as the engine reports that it needs
                    // continuous rendering.
                    if (PhysicsEngineJNI.getInstance().NeedContinuousRender()) {
                        requestRenderIfContinuous();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // firstFrame drops only after a full draw path, so onSurfaceCreated and initEngine
                // treat everything before it as the first start.
                if(firstFrame){
                    firstFrame = false;
                }                
            }
        }
    }
    
    public void onRenderIdle() {

    }
    /*
     * Sends the undo (what 0) and redo (what 1) availability to the top menu.
     */
    public void pushUndoRedoState() {
        // Reads both flags from the engine before sending, so the two messages describe the same
        // moment; the booleans are boxed into msg.obj.
        boolean[] undoAndRedo = new boolean[2];
        undoAndRedo[0] = PhysicsEngineJNI.getInstance().canBeUndo();
        undoAndRedo[1] = PhysicsEngineJNI.getInstance().canBeRedo();

        toolbarState = ((DrawActivity) this.context).getTopFragment();

      // Skipped when the activity has no top fragment yet.
      if (toolbarState != null) {
    	  Handler handler = toolbarState.handler;
    	   Message message1 = handler.obtainMessage();
           Message message2 = handler.obtainMessage();
           
           message1.what = 0;
           message1.obj = undoAndRedo[0];
           message2.what = 1;
           message2.obj = undoAndRedo[1];
           
           handler.sendMessage(message1);
           handler.sendMessage(message2);
      }
    }

    /**
     * Reads the color panel and left fragment again on each call, so panels created later are
     * picked up; a null panel is skipped.
     */
    public void refreshPanels() {
        colorPanel = ((DrawActivity) context).getColorPanel();
        if (colorPanel != null) {
            colorPanel.trackColorUse(true);
        }
        layerManager = ((DrawActivity) context).getLeftFragment();
        if (layerManager != null) {
            layerManager.logBrushSelection();
        }
    }

    /**
     * Runs through the deferred queue, so the refresh happens on the GL thread after a frame's
     * draw.
     */
    final void queueMenuRefresh() {
        queuePostRenderTask(new MenuRefreshTask(this));
    }

    /**
     * all the functions about touch operation should be added in this function.
     */
	public boolean handleTouchEvent(MotionEvent event) {
		Log.d(TAG, "shilicai mSurfaceCreated = " + surfaceReady);
		// Events are ignored before the engine is ready and while hover is active. Every path
		// returns false.
		if (!surfaceReady || hoverActive) {
			return false;
		}

		rightMenu = ((DrawActivity) context).getRightMenu();
		lastTouchTime = System.currentTimeMillis();
		// Each event carries one point, at index 0 of the x and y buffers. The ext buffers hold
		// tag/value pairs counted by ext_idx: 100 is pressure, 101 is milliseconds since down,
		// and, when readExtraAxes is set, 102 is distance and 103 is the touch minor axis.
		int[] int_buffer_x = new int[10];
		int[] int_buffer_y = new int[10];
		int[] int_buffer_ext = new int[20];
		float[] float_buffer_ext = new float[20];
		int ext_idx = 0;
		final int action = event.getAction();
		int pointerId = 0;
		pointerCount = event.getPointerCount();
		final int pointerAction = action & MotionEvent.ACTION_MASK;
		final int toolType2 = event.getToolType(0);
		toolType = toolType2;
		Log.d(TAG, "multitouch_num=" + pointerCount + ",eventType=" + pointerAction + ",action=" + action + " ,toolType=" + toolType2);
		long eventTime = System.currentTimeMillis();
		boolean isImageMode = ((DrawActivity) context).isImageModeFlag();
		switch (pointerAction) {
		case MotionEvent.ACTION_DOWN:
			Log.d(TAG, "shilicai ACTION_DOWN ");
			// A new stroke ends any zoom left over from the previous gesture and returns to draw
			// mode.
			if (touchMode == 2 || touchMode == 3) {
				PhysicsEngineJNI.getInstance().onAfterZoom();
				((DrawActivity) context).scheduleScalingHide();
			}
			touchMode = 1;
			touchUpPending = false;
			hideToolbar = false;

			pointerId = event.getPointerId((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
			int_buffer_x[ext_idx] = (int) (event.getX(0) / ScaleHelper.getDensityScaleX());
			// Y is divided by the density scale and flipped so that 0 is the bottom row. With
			// height 1280 and scale 1, a touch at y 0 becomes 1279 and one at y 1279 becomes 0.
			int_buffer_y[ext_idx] = surfaceHeight - 1 - (int) (event.getY() / ScaleHelper.getDensityScaleY());
			lastTouchDownTime = System.currentTimeMillis();
			matchesToolType(event, toolType2);
			try {
				// Supported devices send real pressure and others a fixed 0.7. On down the
				// elapsed-time value is 0, so ext_idx ends at 2, or at 4 with the extra axes.
				if (((DrawActivity) context).isSupportedDevice()) {
					int_buffer_ext[ext_idx] = 100;
					float_buffer_ext[ext_idx] = TouchPressure.getPressure(event);
					ext_idx++;
				} else {
					int_buffer_ext[ext_idx] = 100;
					float_buffer_ext[ext_idx] = 0.7f;
					ext_idx++;
				}
				int_buffer_ext[ext_idx] = 101;
				float_buffer_ext[ext_idx] = 0;
				ext_idx++;
				if (readExtraAxes) {
					int_buffer_ext[ext_idx] = 102;
					float_buffer_ext[ext_idx] = event.getAxisValue(MotionEvent.AXIS_DISTANCE);
					ext_idx++;

					int_buffer_ext[ext_idx] = 103;
					float_buffer_ext[ext_idx] = event.getAxisValue(MotionEvent.AXIS_TOUCH_MINOR);
					ext_idx++;
				}
			} catch (Exception e1) {
				Log.d(TAG, "onTouchEvent exception, pos 0");
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			Log.d(TAG, "shilicai ACTION_POINTER_DOWN ");
			zoomHidePending = false;
			// A second finger starts a pinch at the two points, with y flipped but not
			// density-scaled; three or more pointers ask the engine to recover the zoom.
			if (pointerCount == 2) {
				touchMode = 2;
				PhysicsEngineJNI.getInstance().onBeforeZoom((int) event.getX(0), surfaceHeight - 1 - (int) event.getY(0), 
						(int) event.getX(1), surfaceHeight - 1 - (int) event.getY(1));
			} else if (pointerCount > 2) {
				touchMode = 3;
				PhysicsEngineJNI.getInstance().onAutoRecoverZoom();
			}
			matchesToolType(event, toolType2);
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d(TAG, "shilicai ACTION_MOVE ");
			// Only two-pointer moves in pinch mode zoom. In zoom-recover mode moves do nothing,
			// and in draw mode the first pointer continues the stroke.
			if (pointerCount == 2 && touchMode == 2) {
				PhysicsEngineJNI.getInstance().onZoom((int) event.getX(0), 
						surfaceHeight - 1 - (int) event.getY(0), 
						(int) event.getX(1), 
						surfaceHeight - 1 - (int) event.getY(1));
			} else if (touchMode == 1) {
				gestureHelper.playScratch(event);
				int_buffer_x[ext_idx] = (int) (event.getX(0) / ScaleHelper.getDensityScaleX());
				int_buffer_y[ext_idx] = surfaceHeight - 1 - (int) (event.getY() / ScaleHelper.getDensityScaleY());

				ColorPanel.COLORPANEL_STATUS status = ((DrawActivity) context).getColorPanel().getStatus();
				// Outside image mode, and once per stroke, hides the left menu and color panel
				// when the point enters the area they cover. The y tests use the flipped
				// coordinate, and the expanded panel also limits x to its width plus its left
				// margin.
				if(!isImageMode && !hideToolbar){
					if(status == ColorPanel.COLORPANEL_STATUS.EXPAND
							&& (int_buffer_x[ext_idx] <= (context.getResources()
								.getDimension(R.dimen.color_panelview_width)
								+ context.getResources().getDimension(R.dimen.color_panel_left_margin)))
							&& (int_buffer_y[ext_idx] <= context.getResources().getDimension(R.dimen.color_panelview_height))){
						((DrawActivity) context).updateLeftAndColor(false);
						hideToolbar = true;
					}else if (status == ColorPanel.COLORPANEL_STATUS.NORMAL){
						if(int_buffer_y[ext_idx] <= context.getResources().getDimension(R.dimen.color_panel_right_width)){
							((DrawActivity) context).updateLeftAndColor(false);
							hideToolbar = true;
						}
					}else if(int_buffer_y[ext_idx] <= context.getResources().getDimension(R.dimen.left_fragment_height)){
						((DrawActivity) context).updateLeftAndColor(false);
						hideToolbar = true;
					}
					Log.d(TAG, "UpdateMenu touch move isHideToolbar=" + hideToolbar);
				}
				
				event.getPointerProperties(0, new MotionEvent.PointerProperties());
				try {
					if (((DrawActivity) context).isSupportedDevice()) {
						int_buffer_ext[ext_idx] = 100;
						float_buffer_ext[ext_idx] = TouchPressure.getPressure(event);
						ext_idx ++;
					} else {
						int_buffer_ext[ext_idx] = 100;
						float_buffer_ext[ext_idx] = 0.7f;
						ext_idx ++;
					}
					int_buffer_ext[ext_idx] = 101;
					// Milliseconds since ACTION_DOWN: a move at 1250 after a down at 1000 sends
					// 250.
					float_buffer_ext[ext_idx] = eventTime - lastTouchDownTime;
					ext_idx ++;
					if(readExtraAxes){
						int_buffer_ext[ext_idx] = 102;
						float_buffer_ext[ext_idx] = event.getAxisValue(MotionEvent.AXIS_DISTANCE);
						ext_idx ++;

						int_buffer_ext[ext_idx] = 103;
						float_buffer_ext[ext_idx] = event.getAxisValue(MotionEvent.AXIS_TOUCH_MINOR);
						ext_idx ++;
					}
				} catch (Exception e) {
					Log.d(TAG, "onTouchEvent exception, pos 0");
				}
			}
			matchesToolType(event, toolType2);
			break;
		case MotionEvent.ACTION_UP:
			Log.d(TAG, "UpdateMenu touch up isHideToolbar=" + hideToolbar);
			// Restores the menus hidden during this stroke.
			if(!isImageMode && hideToolbar) {
				Log.d(TAG, "UpdateMenu touch up call UpdateMenu status=");
				((DrawActivity) context).updateLeftAndColor(true);
			}
			// Ends a drawing stroke: stops the scratch sound and marks the event so its engine
			// call gets a TouchEventCallback.
			if (touchMode == 1) {		
				gestureHelper.stopScratch();
				touchUpPending = true;
				int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
						>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				int_buffer_x[ext_idx] = (int) (event.getX(0) / ScaleHelper.getDensityScaleX());
				int_buffer_y[ext_idx] = surfaceHeight - 1 - (int) (event.getY() / ScaleHelper.getDensityScaleY());
				Log.d(TAG, "time is " + (eventTime - lastTouchDownTime));
				try {
					if (((DrawActivity) context).isSupportedDevice()) {
						int_buffer_ext[ext_idx] = 100;
						float_buffer_ext[ext_idx] = TouchPressure.getPressure(event);
						ext_idx ++;
					} else {
						int_buffer_ext[ext_idx] = 100;
						float_buffer_ext[ext_idx] = 0.7f;
						ext_idx ++;
					}
					int_buffer_ext[ext_idx] = 101;
					float_buffer_ext[ext_idx] = eventTime - lastTouchDownTime;
					ext_idx ++;
					if (readExtraAxes) {
						int_buffer_ext[ext_idx] = 102;
						float_buffer_ext[ext_idx] = event.getAxisValue(MotionEvent.AXIS_DISTANCE);
						ext_idx ++;

						int_buffer_ext[ext_idx] = 103;
						float_buffer_ext[ext_idx] = event.getAxisValue(MotionEvent.AXIS_TOUCH_MINOR);
						ext_idx ++;
					}
				} catch (Exception e2) {
					Log.d(TAG, "onTouchEvent exception, pos 0");
				}
			}
			// The last finger lifted after zooming, so the indicator hide and an undo/redo refresh
			// follow.
			if (touchMode == 2 || touchMode == 3) {
				zoomHidePending = true;
			}
			matchesToolType(event, toolType2);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			Log.d(TAG, "shilicai ACTION_POINTER_UP ");
			matchesToolType(event, toolType2);
			// Lifting one of the two pinch fingers ends the zoom in the engine. touchMode stays 2
			// until the next ACTION_DOWN, so later one-finger moves draw nothing.
			if (touchMode == 2) {
				PhysicsEngineJNI.getInstance().onAfterZoom();
			}
			break;
		default:
			break;
		}
		// In draw mode every event, not only down, move and up, is passed to the engine as one
		// point with ext_idx pairs. The callback is attached only to the stroke-ending up event,
		// and clearing the flag keeps it to one attachment.
		if (touchMode == 1) {
			Log.d(TAG, "" + event.getX() + "," + (event.getY()));
			Log.d(TAG, pointerId + "/number:" + pointerCount + "/eventtype:" + pointerAction);
			PhysicsEngineJNI.TouchCallback oCallback = null;
			if (touchUpPending) {
				touchUpPending = false;
				oCallback = new TouchEventCallback(this);
			}
			PhysicsEngineJNI.getInstance().onTouchEvent(0, 1, pointerAction, int_buffer_x, int_buffer_y, ext_idx, int_buffer_ext, float_buffer_ext, oCallback);
		} else if (zoomHidePending) {
			queuePostRenderTask(new UndoRedoStateTask(this));
			((GLSurfaceView) surfaceView).requestRender();
		}
		return false;
	}

    private boolean matchesToolType(MotionEvent event, final int ToolType) {
        int n = event.getToolType(0);
        return n == ToolType;
    }
    
    /**
     * Makes the next enabled frame restart the engine through the full path of initEngine, and
     * stops the layer timer; initEngine creates a new one.
     */
    public void reset() {
        firstFrame = true;
        surfaceReady = false;
        if (timer != null) {
            timer.cancel();
        }
    }
    
	/**
	 * Requests a frame only when the view renders on demand.
	 */
	public void requestRenderIfContinuous() {
		GLSurfaceView glsurfaceview = (GLSurfaceView) surfaceView;
		if (glsurfaceview.getRenderMode() == GLSurfaceView.RENDERMODE_WHEN_DIRTY) {
			glsurfaceview.requestRender();
		}
	}
    public static int getSurfaceHeight(){
        return surfaceHeight;
    }
    public static int getSurfaceWidth(){
        return surfaceWidth;
    }
    
	/**
	 * With the engine ready, action 9 blocks touch handling, calls onRevoke if the last touch was
	 * in draw mode with tool type 1, and records tool type 2. Action 10 lets touches through
	 * again. Every path returns false.
	 */
	public boolean handleHoverEvent(MotionEvent event) {
			switch (event.getAction()) {

			case 9:
				if (surfaceReady) {
					hoverActive = true;
					if (touchMode == 1 && toolType == 1) {
						PhysicsEngineJNI.getInstance().onRevoke();
					}
					toolType = 2;
				}
				break;
			case 10:
				if (surfaceReady) {
					hoverActive = false;
				}
				break;
			}
			return false;
		}

}
