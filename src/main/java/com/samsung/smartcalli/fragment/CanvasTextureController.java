/*
 * Controls the texture preview on the canvas settings screen. It binds views from the hosting
 * CanvasSettingActivity, drives a continuously rendering GLSurfaceView through TextureRenderer,
 * and reacts to gallery picks. ItemClickHandler writes textureName, scaleX and scaleY and clears
 * rendered; on the next frame, SurfaceReadyHandler passes these values to the renderer on the GL
 * thread and sets rendered again. updateLayout resizes the preview frame, which also changes the
 * scale used by later picks.
 */
package com.samsung.smartcalli.fragment;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.activity.CanvasSettingActivity;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.TextureAdapter;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery.GalleryGridView;
import com.samsung.smartcalli.utility.common.DimensionUtils;

public class CanvasTextureController {
    private LinearLayout.LayoutParams layoutParams;
    private FrameLayout frameLayout;
    private GalleryGridView gallery = null;
    private GLSurfaceView glView;
    TextureRenderer renderer = null;

    Context context;
    TextureSizeListener listener;
    String textureName = "";
    float scaleX = 1.0f;
    float scaleY = 1.0f;
    private TextView resolutionText;
    private TextView ratioText;
    /**
     * False while a chosen texture has not yet been handed to the renderer.
     */
    boolean rendered = false;

    // the preview frame size is scaled from these reference values
    private float refWidth = 105.0f;
    private float refHeight = 193.0f;
    /**
     * A width of 43 maps to the 105 dp reference and a height of 79 to 193 dp, so updateLayout
     * with 86 and 158 gives a 210 x 386 dp frame.
     */
    private float unitWidth = 43.0f;
    private float unitHeight = 79.0f;
    float frameWidth = 105.0f;
    float frameHeight = 193.0f;

    public CanvasTextureController(Context context, TextureSizeListener listener) {
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        // context must be a CanvasSettingActivity whose layout holds these ids; any other context
        // fails the cast.
        glView = (GLSurfaceView) ((CanvasSettingActivity) context)
                .findViewById(R.id.id_canvas_setting_texture_gl_view);
        renderer = new TextureRenderer(this, new SurfaceReadyHandler(this));
        // The client version must be set before setRenderer, which starts the GL thread.
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(renderer);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        frameLayout = (FrameLayout) ((CanvasSettingActivity) context)
                .findViewById(R.id.id_canvas_texture_framelayout);
        ratioText = (TextView) ((CanvasSettingActivity) context)
                .findViewById(R.id.id_canvas_setting_texture_tv_ratio);
        resolutionText = (TextView) ((CanvasSettingActivity) context)
                .findViewById(R.id.id_canvas_setting_texture_tv_resolution);
        gallery = (GalleryGridView) ((CanvasSettingActivity) context)
                .findViewById(R.id.id_canvas_texture_select_grid_view);
        TextureAdapter adapter = new TextureAdapter(context);
        gallery.setAdapter(adapter);
        // Position 0 is the no-texture entry, matching the empty initial textureName.
        adapter.setSelectedPosition(0);
        gallery.setOnItemClickListener(new ItemClickHandler(this, adapter));
    }

    public void updateLayout(String ratioString, int widthPx, int heightPx, int widthMm, int heightMm) {
        ratioText.setText(ratioString);
        resolutionText.setText(widthPx + "x" + heightPx + " px");
        frameWidth = widthMm * refWidth / unitWidth;
        frameHeight = heightMm * refHeight / unitHeight;
        layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context, frameWidth),
                DimensionUtils.dpToPx(context, frameHeight));
        frameLayout.setLayoutParams(layoutParams);
    }
}
