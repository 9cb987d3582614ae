/*
 * A full-screen picker for canvas size with three panels: a two-column preset grid, custom width
 * and height fields, and texture selection. setPanelVisibility switches between them. The watcher
 * and listener fields are built around this activity and call back into its package-private fields
 * and methods, such as setPanelVisibility, setRightButton and parseCanvasSize. The back key goes
 * from the custom or texture panel back to the grid, and from the grid to the gallery.
 * openDrawActivity sends the chosen sizes to DrawActivity. Both navigation methods finish this
 * activity.
 */
package com.samsung.smartcalli.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.fragment.CanvasTextureController;
import com.samsung.smartcalli.fragment.TextureSizeListener;
import com.samsung.smartcalli.utility.common.SizeParser;
import com.samsung.smartcalli.utility.customview.CanvasSizeAdapter;
import com.samsung.smartcalli.utility.customview.CanvasSizeListener;

public class CanvasSettingActivity extends AppCompatActivity {
    LinearLayout selectOneTabLayout;
    LinearLayout customLayout;
    LinearLayout textureLayout;
    EditText widthEdit;
    EditText heightEdit;
    private RecyclerView tabRecyclerView;
    private CanvasSizeAdapter sizeAdapter;
    private static final String TAG = "CanvasSettingActivity";
    /**
     * These callback objects are created while the activity is constructed but are attached to
     * views only in onCreate.
     */
    private TextWatcher textWatcher = new SizeTextWatcher(this);
    private TextureSizeListener textureListener = new CanvasSettingsCallback(this);
    private CanvasSizeListener sizeItemListener = new CanvasResolutionListener(this);
    /**
     * Set by parseCanvasSize. Along with the texture name and sizes, these are the values
     * openDrawActivity forwards.
     */
    int canvasWidth;
    int canvasHeight;
    String textureName;
    int textureWidth;
    int textureHeight;
    /**
     * Used with the preview sizes only to refresh the texture panel. None of the three is sent to
     * DrawActivity.
     */
    String texturePath;
    int previewWidth;
    int previewHeight;
    Context context;
    /**
     * Kept across recreation under the "selectedPosition" key.
     */
    private int selectedPosition;
    private TextView leftButton;
    private TextView rightButton;
    private View.OnClickListener clickListener = new CanvasSettingToolbarListener(this);
    private CanvasTextureController textureSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the first layout is already
        // fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_canvas_size_setting);

        context = this;
        leftButton = (TextView) findViewById(R.id.id_toolbar_left_tv);
        leftButton.setOnClickListener(clickListener);
        rightButton = (TextView) findViewById(R.id.id_toolbar_right_tv);
        // Starts disabled. It becomes enabled only through a setRightButton call with b = true.
        rightButton.setEnabled(false);
        rightButton.setOnClickListener(clickListener);

        selectOneTabLayout = (LinearLayout)findViewById(R.id.id_canvas_size_setting_select_one_tab_layout);
        customLayout = (LinearLayout)findViewById(R.id.id_canvas_size_setting_custom_layout);
        textureLayout = (LinearLayout)findViewById(R.id.id_canvas_size_setting_texture_layout);
        widthEdit = (EditText) findViewById(R.id.id_canvas_seting_ev_width);
        widthEdit.addTextChangedListener(textWatcher);
        heightEdit = (EditText) findViewById(R.id.id_canvas_seting_ev_height);
        heightEdit.addTextChangedListener(textWatcher);
        // The edit fields must be found before this call. Passing INVISIBLE for the custom panel
        // hides the keyboard from both fields and clears them.
        setPanelVisibility(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);

        // Created after the first setPanelVisibility call. That call passes INVISIBLE for the
        // texture panel, so updateLayout is not reached before this field exists.
        textureSelector = new CanvasTextureController(context, textureListener);

        setupRecyclerView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Only the first visible panel, checked in grid, custom, texture order, decides
                // the step.
                if(selectOneTabLayout.getVisibility() == View.VISIBLE){
                    openGallery();
                }else if(customLayout.getVisibility() == View.VISIBLE){
                    setRightButton(context.getResources().getString(R.string.size_done), getResources().getColor(R.color.size_setting_toolbar_gray_text), false);
                    setRightButton(context.getResources().getString(R.string.size_create), context.getResources().getColor(R.color.size_setting_toolbar_alpha_gray_text), false);
                    setPanelVisibility(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                }else if(textureLayout.getVisibility() == View.VISIBLE){
                    setRightButton(context.getResources().getString(R.string.size_create), context.getResources().getColor(R.color.size_setting_toolbar_alpha_gray_text), false);
                    setPanelVisibility(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // Returns false for every key, back included.
        return false;
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Falls back to 0 when the key is missing.
        selectedPosition = state.getInt("selectedPosition", 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedPosition", selectedPosition);
    }

    /**
     * The arguments are View visibility constants for the grid, custom and texture panels, in that
     * order. Only INVISIBLE for the custom panel, not GONE, hides the keyboard and clears the
     * fields. Clearing goes through setText, which also runs the attached SizeTextWatcher.
     */
    void setPanelVisibility(int panel1, int panel2, int panel3) {
        selectOneTabLayout.setVisibility(panel1);
        customLayout.setVisibility(panel2);
        if (panel2 == View.INVISIBLE) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(widthEdit.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(heightEdit.getWindowToken(), 0);
            widthEdit.setText("");
            heightEdit.setText("");
        }
        textureLayout.setVisibility(panel3);
        if(panel3 == View.VISIBLE){
            // The texture panel is refreshed with the current path, canvas size and preview size
            // each time it is shown.
            textureSelector.updateLayout(texturePath, canvasWidth, canvasHeight, previewWidth, previewHeight);
        }
    }

    void setRightButton(String s, int color, boolean b) {
        if(rightButton != null){
            rightButton.setText(s);
            rightButton.setAllCaps(true);
            rightButton.setTextColor(color);
            rightButton.setEnabled(b);
        }
    }

    /**
     * Writes both canvas fields even when parsing fails. Returns true only when neither equals
     * SizeParser.INVALID.
     */
    final boolean parseCanvasSize(String sizeText) {
        SizeParser parser = new SizeParser(sizeText);
        canvasWidth = parser.getWidth();
        canvasHeight = parser.getHeight();
        return ((canvasWidth != SizeParser.INVALID)
                && (canvasHeight != SizeParser.INVALID));
    }

    private void setupRecyclerView() {
        tabRecyclerView = (RecyclerView) findViewById(R.id.id_canvas_setting_one_tab_recyclerview);
        sizeAdapter = new CanvasSizeAdapter(context, CanvasSizeAdapter.TYPE_ONE_TAB);
        sizeAdapter.setListener(sizeItemListener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        tabRecyclerView.setLayoutManager(gridLayoutManager);
        tabRecyclerView.setAdapter(sizeAdapter);
    }

    public void openGallery() {
        Intent intent = new Intent(context, GalleryPageRecyclerViewActivity.class);
        startActivity(intent);
        this.finish();
    }

    public void openDrawActivity() {
        Intent intent = new Intent(context, DrawActivity.class);
        // Sends a true create flag, the canvas size, and the texture name and size. The texture
        // path and preview size are not sent.
        intent.putExtra("com.smartcalli.create", true);
        intent.putExtra("canvasWidth", canvasWidth);
        intent.putExtra("canvasHeight", canvasHeight);
        intent.putExtra("textureName", textureName);
        intent.putExtra("textureWidth", textureWidth);
        intent.putExtra("textureHeight", textureHeight);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so leaving DrawActivity does not
        // return here.
        this.finish();
    }
}
