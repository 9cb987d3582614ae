/*
 * Runs a sliding color panel of eleven preset color buttons, a color-mixer surface, a picker popup
 * and an eyedropper dialog, all looked up and wired by the constructor. A chosen color reaches the
 * brush through setColor for a single color or setMixedColor for mixed color data; both update the
 * picker button, the mixer and the physics engine and can call menuCallback, so setMenuCallback
 * must run first. colorInfos holds sixteen color slots seeded from presetColors, and
 * initColorButton paints six buttons from one page of them. status tracks HIDE, NORMAL or EXPAND
 * while expand, collapse, hide and show animate mSlidingPanel and swap the menu button's icon and
 * labels.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.fragment.BrushSelectListener;
import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.brush.Brush;
import com.samsung.smartcalli.brush.Oilbrush;
import com.samsung.smartcalli.brush.WaterBrush;
import com.samsung.smartcalli.menu.left.ColorListener;
import com.samsung.smartcalli.menu.left.hsvpopwindow.ColorPickerExtDialog;
import com.samsung.smartcalli.menu.left.hsvpopwindow.StrawPickerDialog;
import com.samsung.smartcalli.menu.left.hsvpopwindow.StrawPickerDialog.ColorPickMode;
import com.samsung.smartcalli.project.ProjectFile;
import com.samsung.smartcalli.surfaceview.SCColorMixView;
import com.samsung.smartcalli.utility.ScaleHelper;
import com.samsung.smartcalli.utility.common.HoverUtil;
import com.samsung.smartcalli.utility.common.SamsungApiFacade;
import com.samsung.smartcalli.utility.common.TooltipLongClickListener;
import com.samsung.smartcalli.utility.common.UsageLogger;

import framework.jni.PhysicsEngineJNI;
import framework.jni.PhysicsEngineJNI.ColorData;
import framework.jni.PhysicsMethod;

import java.util.ArrayList;
import java.util.List;

public class ColorPanel implements BrushSelectListener {
	public enum COLORPANEL_STATUS {
		HIDE,
		NORMAL,
		EXPAND,
	}

	RelativeLayout mSlidingPanel;
	COLORPANEL_STATUS status;

	/**
	 * Static, so every ColorPanel shares it and each initViews call overwrites it with the current
	 * display height in pixels.
	 */
	private static int screenHeight;
	Context context;

	// -------------------------- normal panel
	private LinearLayout mColorContent;
	ImageView menuButton;
	CircleImageView hsvButton;
	private ImageView strawButton;

	/**
	 * Mixer surface; hiding it pairs a large negative translationX with setHideView(true), and
	 * showing it undoes both.
	 */
	SCColorMixView mixView;

	PopupWindow popup;
	ColorPickerExtDialog hsvPopup;

	UsageLogger eventLogger;

	StrawPickerDialog strawDialog;
	int displayWidth , displayHeight;

	private ColorData mixedColor;
	/**
	 * True while a water or oil brush is selected; updateMenuButtonVisibility shows the menu
	 * button only in this mode.
	 */
	private boolean colorMapMode=false;


	/**
	 * Kept apart from status: expand, collapse, hide and show never change it; here only setOpen
	 * does.
	 */
	boolean open = false;

	View rootView;

	private ColorListener menuCallback;

	private TextView clearButton;

	/**
	 * Last single color given to setColor, starting as opaque black; trackColorUse compares it
	 * with the presets.
	 */
	private int currentColor = 0xFF000000;
	/**
	 * Color last logged by trackColorUse; its zero alpha differs from the opaque default in
	 * currentColor, so the first qualifying call is not skipped as unchanged.
	 */
	private int lastColor = 0x00000000;
	private boolean firstPalette = true;


	public void setMenuCallback(ColorListener menuCallback){
		this.menuCallback = menuCallback;
	}

	/**
	 * True after setColor and false after setMixedColor, even when that call gets null;
	 * getColorHistory saves it into slot 0.
	 */
	private boolean singleColorMode = true;

	boolean colorChanged = true;

	/**
	 * Order matters: colorInfos must be filled before initViews, because initViews calls
	 * initColorButton(0), which reads it; presetColors and colorInfos already hold their initial
	 * values here, since field initializers run before the constructor body.
	 */
	public ColorPanel(Context context,View rootview){
		this.context = context;
		this.rootView = rootview;
		physicsMethod = PhysicsMethod.getInstance();
		engine = PhysicsEngineJNI.getInstance();
		initColorInfos();
		initViews();
		setupAccessibility();
	}

	/**
	 * Eleven preset buttons; index i matches presetColors[i] and the color name set as its content
	 * description, from red at 0 to white at 10.
	 */
	private CircleImageViewButton[] colorButtons;
	private void initViews(){
		// sliding panel layout
		mSlidingPanel = (RelativeLayout) rootView.findViewById(R.id.slidingcolorpanel);
		status = COLORPANEL_STATUS.HIDE;

		/**
		 * get heightpixels to set top margin
		 */
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		Log.d("TAG", "colorpanel initview screenHeight="+screenHeight);

		// set panel top margin
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSlidingPanel.getLayoutParams();
		// The bottom margin is scaled up and the difference scaled back down: with a 1600-pixel
		// screen, a 200 dimension and scaleY 2, marginBottom is 400 and topMargin is (1600-400)/2
		// = 600. The cast needs the panel's parent to supply LinearLayout.LayoutParams.
		int marginBottom = (int)(context.getResources().getDimension(R.dimen.color_panel_bottom_margin) *ScaleHelper.getScaleY());
		lp.topMargin=(int)((screenHeight-marginBottom)/ScaleHelper.getScaleY());
		mSlidingPanel.setLayoutParams(lp);

		// color mixer
		mixView = (SCColorMixView) rootView.findViewById(R.id.id_colormixer);
		mixView.setZOrderMediaOverlay(true);
		clearButton = (TextView) rootView.findViewById(R.id.tv_clear);
		clearButton.setOnClickListener(new ClearClickListener(this));

		// color panel menu button
		menuButton = (ImageView) rootView.findViewById(R.id.menuButton);
		menuButton.setContentDescription(context.getString(R.string.expand));
		HoverUtil.setHoverType(menuButton, 1,
				context.getString(R.string.expand), null);
		menuButton.setOnLongClickListener(new TooltipLongClickListener(context
				.getString(R.string.expand), 1));
		menuButton.setImageAlpha((int)(0.3 * 255));
		menuButton.setOnClickListener(new ExpandToggleListener(this));

		mColorContent = (LinearLayout) rootView.findViewById(R.id.color_content);
		hsvButton =(CircleImageView)mColorContent.findViewById(R.id.id_hsvbutton);

		hsvButton.setContentDescription(context.getString(R.string.colorpicker));
		HoverUtil.setHoverType(hsvButton, 1,
				context.getString(R.string.colorpicker), null);
		hsvButton.setOnLongClickListener(new TooltipLongClickListener(context
				.getString(R.string.colorpicker), 1));

		hsvButton.setOnClickListener(new PickerOpenListener(this));

		strawButton =(ImageView) rootView.findViewById(R.id.spuitimage);
		strawButton.setContentDescription(context.getString(R.string.spuit));
		HoverUtil.setHoverType(strawButton, 1,
				context.getString(R.string.spuit), null);
		strawButton.setOnLongClickListener(new TooltipLongClickListener(context
				.getString(R.string.spuit), 1));

		strawButton.setOnClickListener(new PopupShowListener(this));

		mSlidingPanel.setOnClickListener(new NoOpClickListener(this));

		colorButtons = new CircleImageViewButton[11];

		colorButtons[0] = (CircleImageViewButton) rootView.findViewById(R.id.id_hsvbutton0);
		colorButtons[0].setContentDescription(context.getString(R.string.color_red));
		colorButtons[1] = (CircleImageViewButton) rootView.findViewById(R.id.id_hsvbutton1);
		colorButtons[1].setContentDescription(context.getString(R.string.color_orange));
		colorButtons[2] = (CircleImageViewButton) rootView.findViewById(R.id.id_hsvbutton2);
		colorButtons[2].setContentDescription(context.getString(R.string.color_yellow));
		colorButtons[3] = (CircleImageViewButton) rootView.findViewById(R.id.id_hsvbutton3);
		colorButtons[3].setContentDescription(context.getString(R.string.color_green));
		colorButtons[4] = (CircleImageViewButton) rootView.findViewById(R.id.id_hsvbutton4);
		colorButtons[4].setContentDescription(context.getString(R.string.color_dark_blue));
		colorButtons[5] = (CircleImageViewButton) rootView.findViewById(R.id.id_hsvbutton5);
		colorButtons[5].setContentDescription(context.getString(R.string.color_blue));
		colorButtons[6] = (CircleImageViewButton) rootView.findViewById(R.id.id_hsvbutton6);
		colorButtons[6].setContentDescription(context.getString(R.string.color_purple));
		colorButtons[7] = (CircleImageViewButton) rootView.findViewById(R.id.id_hsvbutton7);
		colorButtons[7].setContentDescription(context.getString(R.string.color_pink));
		colorButtons[8] = (CircleImageViewButton) rootView.findViewById(R.id.id_hsvbutton8);
		colorButtons[8].setContentDescription(context.getString(R.string.color_grass_green));
		colorButtons[9] = (CircleImageViewButton) rootView.findViewById(R.id.id_hsvbutton9);
		colorButtons[9].setContentDescription(context.getString(R.string.color_black));
		colorButtons[10] = (CircleImageViewButton) rootView.findViewById(R.id.id_hsvbutton10);
		colorButtons[10].setContentDescription(context.getString(R.string.color_white));

		// init preset color buttons
		initPresetButtons();
		// palette page 0 with its swipe listener: nothing else installs it for a new painting
		initColorButton(0);
		initStrawPicker(rootView);
		eventLogger = new UsageLogger(context);
	}

	int cancelEnterCnt = 0;

	/**
	 * The first eleven entries back the preset buttons and the trackColorUse names; all sixteen
	 * seed colorInfos.
	 */
	int[] presetColors = {
			0xffeb2629, 0xfffe7f0e, 0xffffe900, 0xff00a651,
			0xff184081, 0xff009aea, 0xff68479a, 0xfff06eaa,
			0xffcddc39, 0xff000000, 0xffffffff, 0xffcce402,
			0xff82d0ed, 0xff8ddfc1, 0xff999898, 0xff986b5d
	};


	/**
	 * Sixteen slots after initColorInfos; getColorHistory overwrites slot 0 and returns this same
	 * list, so callers share it.
	 */
	List<colorArr> colorInfos = new ArrayList<colorArr>();// several colors

	/**
	 * Rebuilds all sixteen slots as single colors from presetColors, passing the same ColorData
	 * instance to each; clearing first keeps the list at sixteen when onDocumentChanged calls it
	 * again.
	 */
	private void initColorInfos(){
		ColorData colorData = new ColorData();
		colorInfos.clear();
		Log.e("xxcp","colorinfo clear");
		for(int i=0; i<16; ++i){
			colorArr colorInfo = new colorArr(true, presetColors[i], colorData);
			colorInfos.add(colorInfo);
		}
	}

	/**
	 * Gives all eleven buttons their preset colors and a click listener carrying their index;
	 * initColorButton later repaints buttons 0 to 5 from colorInfos.
	 */
	private void initPresetButtons(){
		for(int i=0; i<11; ++i){
			colorButtons[i].setColor(true, presetColors[i]);
			colorButtons[i].setOnClickListener(new ColorButtonClickListener(this, i));
		}
	}

	int selectedIndex = 0;

	/**
	 * Paints buttons 0 to 5 from page i of colorInfos, which starts at slot 8*i: for i = 1 the
	 * buttons show slots 8 to 13. With sixteen slots only pages 0 and 1 stay in range, and slots 6
	 * and 7 of a page are never shown. Each call replaces the buttons' touch listeners with new
	 * ones carrying i and j.
	 */
	void initColorButton(int i) {
		for (int j = 0; j < 6; j++) {
			if (((colorArr) colorInfos.get(8*i+j)).singleColor) {
				Log.d("testbb","initColorButton i="+i+",j="+j+",mColorInfos.get(8*i+j).mColor="+ ((colorArr) colorInfos.get(8*i+j)).mColor);
				colorButtons[j].setColor(true, ((colorArr) colorInfos.get(8*i+j)).mColor);
			}
			else {
				colorButtons[j].setPixels(false, ((colorArr) colorInfos.get(8*i+j)).mColors.data);
			}
			colorButtons[j].setOnTouchListener(new ColorSwipeTouchListener(this, i, j));
		}
	}

	/**
	 * Builds a fresh picker dialog seeded with the given color and HSV, replacing hsvPopup, and
	 * attaches listeners bound to this panel and the view v.
	 */
	void showHsvPopup(View v, int color, float[] hsv){
		hsvPopup = new ColorPickerExtDialog(context, color, hsv);		
		hsvPopup.setColorListener(new PickerColorListener(this));
		hsvPopup.setCallback(new PickerHostListener(this, v));
	}

	/**
	 * Records the display size and builds the eyedropper dialog over mixView, so mixView must
	 * already be found; its results return through StrawPickerCallback into setColor or
	 * setMixedColor.
	 */
	private void initStrawPicker(View view){
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		displayWidth = wm.getDefaultDisplay().getWidth();
		displayHeight = wm.getDefaultDisplay().getHeight();
		strawDialog = new StrawPickerDialog(context, mixView);
		strawDialog.setCallback(new StrawPickerCallback(this));
	}

	public int getCurrentColor() {
		return currentColor;
	}

	public float[] getHsv(){
		return this.hsvButton.getHsv();
	}

	/**
	 * Makes value the single current color: sets single-color mode, paints the picker button,
	 * stores hsv on it and sends the color to both PhysicsMethod and the mixer view.
	 */
	public void setColor(int value, float[] hsv, boolean hsv_default)
	{
		Log.d("TAG", "setColor ="+Integer.toHexString(value));
		singleColorMode=true;
		currentColor = value;
		
		hsvButton.setColor(true, value);
		// With hsv_default true the menu callback is not told of the change; every other effect
		// still happens.
		if(!hsv_default)
		menuCallback.onHsvSelected(value, hsv);
		hsvButton.setHsv(hsv);
		/**
		 * set brush color.
		 */
		physicsMethod.setBrushColor(value);
		mixView.setBrushColor(value);
	}

	private PhysicsMethod physicsMethod;
	private PhysicsEngineJNI engine;

	public void setMixedColor(ColorData colorData){
		setMixedColor(colorData, true);
	}

	/**
	 * For non-null data, notifies menuCallback, shows the data on the picker button and in the
	 * mixer, and clears colorChanged; updateBrushData false leaves the engine's brush untouched.
	 */
	public void setMixedColor(ColorData colorData, boolean updateBrushData){
		// Set before the null check, so a null call still leaves the panel in mixed mode with
		// mixedColor null.
		singleColorMode = false;
		mixedColor = colorData;
		if(null == mixedColor) {
			Log.d("TAG", "mix is null");
		} else {
		    menuCallback.onColorDataSelected(mixedColor);
			hsvButton.setBitmapData(false, colorData);
			mixView.setMixedColorData(mixedColor);
			colorChanged = false;
			/**
			 * send Brushcolor to engine
			 */
			if (updateBrushData) {
				PhysicsEngineJNI.getInstance().onSetBrushMixedColor(mixedColor);
			}

		}
	}

	/**
	 * Writes a slot built from singleColorMode, currentColor and mixedColor into slot 0, then
	 * returns the list; after setColor(0xff000000) slot 0 is a single-color black entry.
	 */
	public List getColorHistory(){
		Log.d("test", "getColorhistory mSingleColor = "+singleColorMode);
		colorArr colorinfo = new colorArr(singleColorMode, currentColor,mixedColor);
		colorInfos.set(0, colorinfo);
		return colorInfos;
	}

	/**
	 * Document types 1 and 2 only restore the picker button's HSV from the activity's ProjectFile,
	 * which needs the context to be a DrawActivity; any other type resets the panel's colors.
	 */
	public void onDocumentChanged(int doctype){
		if(doctype==2||doctype==1)
			{
		// sync UI with ProjectFile data 
			ProjectFile projectfile =((DrawActivity)context).getProjectFile();
			if(null != projectfile){
			hsvButton.setHsv(projectfile.getHsvVaule());
			}
			
			
		}else{
			// Slots are rebuilt before initColorButton reads them, then the mixer is cleared and
			// black becomes the current color, with the menu callback notified.
			initColorInfos();
			initColorButton(0);
			mixView.setupView();
			this.setColor(0xff000000, null, false);
		}
	}
	/**
	 * Clears the mixer, shows the menu button at full opacity and reveals the clear button;
	 * colorInfos and the current color are left alone.
	 */
	public void clearColorPanel(){
		Log.d("Colorpanel", "clearColorpanel ");
		mixView.setupView();
		menuButton.setImageAlpha((int)(1 * 255));
		clearButton.setVisibility(View.VISIBLE);
	}


	/**
	 * Matches the panel to a new brush without calling setColor or setMixedColor, so currentColor,
	 * singleColorMode and the engine's brush color stay as they were. Every path ends in HIDE with
	 * the menu button reset to its expand icon and labels.
	 */
	@Override
	public void onBrushSelected(Brush brush) {
		float[] hsv = brush.getHsv();
		hsvButton.setHsv(hsv);
		String namestring = brush.getTypeName();

		Log.d("TAG", "onBrushClick namestring = " + namestring);
		// Water and oil brushes are told apart by type name, and each name needs the matching
		// brush class for the cast.
		if (namestring.equals("pt_waterink")
				|| namestring.equals("pt_oilpaint")) {
			ColorData colorArr = null;
			boolean isSingle = true;
			if (namestring.equals("pt_waterink")) {
				isSingle = ((WaterBrush) brush).getmColorArr().isSingle();
				colorArr = ((WaterBrush) brush).getmColorArr().mColors;
			}
			if (namestring.equals("pt_oilpaint")) {
				isSingle = ((Oilbrush) brush).getmColorArr().isSingle();
				colorArr = ((Oilbrush) brush).getmColorArr().mColors;
			}
			mixView.setBrushWidth(brush.getPressure());
			menuButton.setVisibility(View.VISIBLE);
			colorMapMode=true;
			strawDialog.setPickMode(ColorPickMode.COLOR_MAP);
			
			// Missing ColorData or a single-color flag falls back to the brush's plain color;
			// otherwise the mixed data goes to the mixer and the picker button.
			if (colorArr == null||isSingle) {
				int color = brush.getColor();
				hsvButton.setColor(true, color);
				mixView.setBrushColor(color);
			} else {
				mixView.setMixedColorData(colorArr);
				hsvButton.setBitmapData(false, colorArr);
			}
		} else {
			menuButton.setVisibility(View.INVISIBLE);
			colorMapMode=false;
			strawDialog.setPickMode(ColorPickMode.SINGLE_PIXEL);
			hsvButton.setColor(true,brush.getColor());
		}
		status = COLORPANEL_STATUS.HIDE;
		menuButton.setBackgroundResource(R.drawable.ac_palette_ic_open);
		menuButton.setContentDescription(context.getString(R.string.expand));
		HoverUtil.setHoverType(menuButton, 1,
				context.getString(R.string.expand), null);
		menuButton.setOnLongClickListener(new TooltipLongClickListener(context
				.getString(R.string.expand), 1));
	}

	public COLORPANEL_STATUS getStatus(){
		return status;
	}

	public boolean isOpen(){
		return open;
	}

	public void setOpen(boolean o){
		this.open = o;
	}

	/**
	 * collapse bottom panel with animation
	 */
	final void collapse() {
		// status turns NORMAL as soon as the animation starts; CollapseAnimatorListener hides the
		// mixer only when the animation ends.
		eventLogger.insertLog2("ACHT", "Reduce", -1);
		status = COLORPANEL_STATUS.NORMAL;
		menuButton.setBackgroundResource(R.drawable.ac_palette_ic_open);
		menuButton.setContentDescription(context.getString(R.string.expand));
		HoverUtil.setHoverType(menuButton, 1,
				context.getString(R.string.expand), null);
		menuButton.setOnLongClickListener(new TooltipLongClickListener(context
				.getString(R.string.expand), 1));
		Animator anim = AnimatorInflater.loadAnimator(context,
				R.animator.colorpanel_collapse);
		anim.addListener(new CollapseAnimatorListener(this));
		anim.setTarget(mSlidingPanel);
		anim.start();
		menuButton.setBackgroundResource(R.drawable.ac_palette_ic_open);
		menuButton.setContentDescription(context.getString(R.string.expand));
		HoverUtil.setHoverType(menuButton, 1,
				context.getString(R.string.expand), null);
		menuButton.setOnLongClickListener(new TooltipLongClickListener(context
				.getString(R.string.expand), 1));
	}

	/**
	 * Same state and labels as collapse, but end() right after start() puts the panel in its
	 * collapsed position at once, with PanelHideListener receiving the end callback.
	 */
	public void collapseImmediately() {
		eventLogger.insertLog2("ACHT", "Reduce", -1);
		status = COLORPANEL_STATUS.NORMAL;
		menuButton.setBackgroundResource(R.drawable.ac_palette_ic_open);
		menuButton.setContentDescription(context.getString(R.string.expand));
		HoverUtil.setHoverType(menuButton, 1,
				context.getString(R.string.expand), null);
		menuButton.setOnLongClickListener(new TooltipLongClickListener(context
				.getString(R.string.expand), 1));
		Animator anim = AnimatorInflater.loadAnimator(context,
				R.animator.colorpanel_collapse);
		anim.addListener(new PanelHideListener(this));
		anim.setTarget(mSlidingPanel);
		anim.start();
		anim.end();
		menuButton.setBackgroundResource(R.drawable.ac_palette_ic_open);
		menuButton.setContentDescription(context.getString(R.string.expand));
		HoverUtil.setHoverType(menuButton, 1,
				context.getString(R.string.expand), null);
		menuButton.setOnLongClickListener(new TooltipLongClickListener(context
				.getString(R.string.expand), 1));
	}

	/**
	 * expand bottom panel with animation
	 */
	public final void expand(){
		// status becomes EXPAND at once while the panel slides in; the menu button switches to its
		// close icon and collapse labels.
		eventLogger.insertLog2("ACHT", "Expand", -1);
		status = COLORPANEL_STATUS.EXPAND;
		Animator anim = AnimatorInflater.loadAnimator(context,R.animator.colorpanel_expand);
		anim.addListener(new ExpandAnimatorListener(this));
		anim.setTarget(mSlidingPanel);
		anim.start();

		menuButton.setBackgroundResource(R.drawable.ac_palette_ic_close);
		menuButton.setContentDescription(context.getString(R.string.collapse));
		HoverUtil.setHoverType(menuButton, 1,
				context.getString(R.string.collapse), null);
		menuButton.setOnLongClickListener(new TooltipLongClickListener(context
				.getString(R.string.collapse), 1));

	}

	public void expandImmediately() {
		eventLogger.insertLog2("ACHT", "Expand", -1);
		status = COLORPANEL_STATUS.EXPAND;
		Animator anim = AnimatorInflater.loadAnimator(context,
				R.animator.colorpanel_expand);
		anim.addListener(new ExpandEndListener(this));
		anim.setTarget(mSlidingPanel);
		anim.start();
		anim.end();

		menuButton.setBackgroundResource(R.drawable.ac_palette_ic_close);
		menuButton.setContentDescription(context.getString(R.string.collapse));
		HoverUtil.setHoverType(menuButton, 1,
				context.getString(R.string.collapse), null);
		menuButton.setOnLongClickListener(new TooltipLongClickListener(context
				.getString(R.string.collapse), 1));
	}

	public void hide()
	{
		Animator anim = AnimatorInflater.loadAnimator(context,
				R.animator.colorpanel_hide);
		// An expanded panel is collapsed first, so status passes through NORMAL and the collapse
		// listener is attached before the hide animation starts on the same panel; it then ends as
		// HIDE.
		if (status == COLORPANEL_STATUS.EXPAND)
		{
			collapse();
		}
		anim.setTarget(mSlidingPanel);
		anim.start();
		
		status = COLORPANEL_STATUS.HIDE;
		menuButton.setBackgroundResource(R.drawable.ac_palette_ic_open);
		menuButton.setContentDescription(context.getString(R.string.expand));
		HoverUtil.setHoverType(menuButton, 1,
				context.getString(R.string.expand), null);
		menuButton.setOnLongClickListener(new TooltipLongClickListener(context
				.getString(R.string.expand), 1));
	}

	/**
	 * Sets NORMAL without touching the menu button, which keeps the icon and labels from the last
	 * state change.
	 */
	public void show()
	{
		Animator anim = AnimatorInflater.loadAnimator(context,
				R.animator.colorpanel_show);
		anim.setTarget(mSlidingPanel);
		anim.start();
		status = COLORPANEL_STATUS.NORMAL;
	}

	public void updateMenuButtonVisibility()
	{
		if(colorMapMode) 
		menuButton.setVisibility(View.VISIBLE);
		else 
		menuButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Shows or hides the root view and the mixer together; a hidden mixer is also moved off
	 * screen. Returns true only when a visible root view was hidden, and an invisible root view is
	 * left as it is.
	 */
	public boolean setPanelVisible(boolean visible)
    {
        boolean changed = false;

        if (visible)
        {
            if (rootView.getVisibility() == View.GONE)
            {
            		rootView.setVisibility(View.VISIBLE);
                mixView.setTranslationX(0);
                mixView.setHideView(false);
                changed = false;
            }
        }
        else if (rootView.getVisibility() == View.VISIBLE)
        {
            rootView.setVisibility(View.GONE);
            mixView.setTranslationX(-10000);
            mixView.setHideView(true);
            changed = true;
        }
        return changed;
    }
	public SCColorMixView getMixView(){
		return mixView;
	}

	/**
	 * With scale false, logs the Palette event once per panel. With scale true, logs the current
	 * color's name only when the canvas has been drawn on and the color differs from lastColor.
	 */
	public void trackColorUse(boolean scale) {
        if (!scale) {
            if (firstPalette) {
		    eventLogger.insertLog2("ACCM", "Palette", -1);
			firstPalette = false;
            }
		} 
        else {
        		if (!engine.hasCanvasDraw())
        		    return;
			if (currentColor == lastColor) 
				return;
			if (currentColor == presetColors[0])
			{eventLogger.insertLog2("ACCS", "Red", -1);}
			else if (currentColor == presetColors[1])
			{eventLogger.insertLog2("ACCS", "Orange", -1);}

			else if (currentColor == presetColors[2])
			{eventLogger.insertLog2("ACCS", "Yellow", -1);}

			else if (currentColor == presetColors[3])
			{eventLogger.insertLog2("ACCS", "Green", -1);}
			else if (currentColor == presetColors[4])
			{eventLogger.insertLog2("ACCS", "Navy", -1);}
			else if (currentColor == presetColors[5])
			{eventLogger.insertLog2("ACCS", "Sky Blue", -1);}
			else if (currentColor == presetColors[6])
			{eventLogger.insertLog2("ACCS", "Purple", -1);}
			else if (currentColor == presetColors[7])
			{eventLogger.insertLog2("ACCS", "Pink", -1);}
			else if (currentColor == presetColors[8])
			{eventLogger.insertLog2("ACCS", "Light Green", -1);}
			else if (currentColor == presetColors[9])
			{eventLogger.insertLog2("ACCS", "Black", -1);}
			else if (currentColor == presetColors[10])
			{eventLogger.insertLog2("ACCS", "White", -1);}
			// A color matching no preset logs nothing but still becomes lastColor, so repeating it
			// is skipped next time.
			lastColor = currentColor;
		}
	}
	/**
	 * Initializes SamsungApiFacade with the context before giving the three buttons their hover
	 * labels.
	 */
	private void setupAccessibility() {
		SamsungApiFacade.initialize(context);
		HoverUtil.setHoverType(menuButton, 1,
				context.getString(R.string.expand), null);
		HoverUtil.setHoverType(hsvButton, 1,
				context.getString(R.string.colorpicker), null);
		HoverUtil.setHoverType(strawButton, 1,
				context.getString(R.string.spuit), null);
	}

}
