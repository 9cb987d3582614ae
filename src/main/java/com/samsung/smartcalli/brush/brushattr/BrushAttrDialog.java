/*
 * Builds and owns a settings dialog for one brush, anchored to the bottom left. It inflates the
 * attribute layout, shows only the rows that apply to the brush's type name, and seeds each seek
 * bar and the preview view from the brush's current values. It also wires the minus/plus buttons,
 * seek bars, softness area and close button to listener objects that each receive this instance.
 * Seek bar progress holds an attribute times 100, and the buttons move it one step through
 * onProgressAdjust. The constructor fixes the call order: resources and names load first because
 * inflation reads them, and the view is inflated before the dialog wraps it.
 */
package com.samsung.smartcalli.brush.brushattr;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.brush.Abrush;
import com.samsung.smartcalli.brush.AirBrush;
import com.samsung.smartcalli.brush.Brush;
import com.samsung.smartcalli.brush.EraserBrush;
import com.samsung.smartcalli.brush.FloodFillBrush;
import com.samsung.smartcalli.brush.MarkerBrush;
import com.samsung.smartcalli.brush.Oilbrush;
import com.samsung.smartcalli.brush.PencilBrush;
import com.samsung.smartcalli.brush.SmudgeBrush;
import com.samsung.smartcalli.brush.WaterBrush;
import com.samsung.smartcalli.brush.WaterColorBrush;
import com.samsung.smartcalli.surfaceview.SCAttrPreviewView;
import com.samsung.smartcalli.utility.ScaleHelper;
import com.samsung.smartcalli.utility.common.HoverUtil;
import com.samsung.smartcalli.utility.common.TooltipLongClickListener;
import com.samsung.smartcalli.utility.common.UsageLogger;

/**
 * 单个画笔属性设置窗口.
 */
public class BrushAttrDialog {
    static String TAG = "BrushAttrBasicDialog";

    /**
     * Root of the inflated layout; it becomes the dialog's content view and must have no parent at
     * that moment.
     */
    View rootView;

    /**
     * Display names looked up by brushIndex, ten slots from 0 to 9 filled in loadResources; an
     * index outside that range makes inflateView throw when it sets the title.
     */
    private String[] brushNames;

    /**
     * Brush whose settings are shown; every initial seek bar and preview value is read from it.
     */
    Brush brush;
    /**
     * Copy built by createBrush with the same pressure, opacity, colour and type-specific value;
     * it stays null when the type name matches no case there.
     */
    Brush previewBrush;
    Context context;

    private TextView brushNameView;
    private Button closeButton;

    /**
     * Each attribute below uses the same group: a row container whose visibility depends on the
     * brush type, minus/plus buttons that step progress by one, a seek bar holding value times
     * 100, and a ValueBubble placed inside a TextMoveLayout.
     */
    private View pressureRow;
    private Button pressureMinusButton;
    private Button pressurePlusButton;
    SeekBar pressureSeekBar;
    ValueBubble pressureValueView;
    private TextMoveLayout pressureTextLayout;

    private View opacityRow;
    private Button opacityMinusButton;
    private Button opacityPlusButton;
    SeekBar opacitySeekBar;
    ValueBubble opacityValueView;
    private TextMoveLayout opacityTextLayout;

    private View centerRadiusRow;
    private Button centerRadiusMinusButton;
    private Button centerRadiusPlusButton;
    SeekBar centerRadiusSeekBar;
    ValueBubble centerRadiusValueView;
    private TextMoveLayout centerRadiusTextLayout;

    private View dryRow;
    private Button dryMinusButton;
    private Button dryPlusButton;
    SeekBar drySeekBar;
    ValueBubble dryValueView;
    private TextMoveLayout dryTextLayout;

    private View waterRow;
    private Button waterMinusButton;
    private Button waterPlusButton;
    SeekBar waterSeekBar;
    ValueBubble waterValueView;
    private TextMoveLayout waterTextLayout;

    private View loadRow;
    private Button loadMinusButton;
    private Button loadPlusButton;
    SeekBar loadSeekBar;
    ValueBubble loadValueView;
    private TextMoveLayout loadTextLayout;

    private View gradientRow;
    private Button gradientMinusButton;
    private Button gradientPlusButton;
    private TextMoveLayout gradientTextLayout;
    SeekBar gradientSeekBar;
    ValueBubble gradientValueView;

    /**
     * Softness is shown only for the pencil; softnessImage gets the pencil's softness through
     * setFocus, and touches on softnessLayout go to PreviewTouchListener.
     */
    private View softnessRow;
    View softnessLayout;
    SoftnessImageView softnessImage;

    /**
     * Built once by createDialog from the constructor; getDialog builds it again only if it is
     * still null.
     */
    BrushDialog dialog;

    /**
     * Read from dimensions in loadResources; dialogWidth becomes the window width in
     * applyDialogSize.
     */
    private int dialogWidth = 0, dialogHeight = 0;

    /**
     * Usable track width in pixels, the seek bar width minus its padding on both sides, computed
     * in inflateView.
     */
    int seekBarWidth;

    /**
     * 画笔的下标.
     */
    private int brushIndex;

    /**
     * 判断窗口是否打开
     */
    boolean shown;
    /**
     * Created at the end of the constructor; each dialog built logs one ACSS entry with the brush
     * label.
     */
    UsageLogger statLogger;

    /**
     * One wrap-content LayoutParams instance reused for all seven value bubbles.
     */
    private ViewGroup.LayoutParams textLayoutParams;
    private Resources resources;

    /**
     * Steps run in a fixed order; each later step reads fields that an earlier step sets.
     */
    public BrushAttrDialog(Context context, int brushIndex, Brush brush) {

        this.context = context;
        this.brush = brush;
        // createBrush reads only this.brush, so it can run before brushIndex is assigned.
        previewBrush = createBrush();
        this.shown = false;
        this.brushIndex = brushIndex;

        // Must precede inflateView, because setLeftMargin reads resources and brushIndex and the
        // title reads brushNames[brushIndex].
        loadResources();
        inflateView(context);
        // dialog is still null here, so createDialog takes its build path rather than dismissing.
        createDialog(this.context);
        statLogger = new UsageLogger(context);
        // getBrushLabel returns null for smudge, flood fill and unknown types, so null is the
        // label logged for those.
        statLogger.insertLog2("ACSS", getBrushLabel(), -1L);
    }

    /**
     * Makes a new brush of the same type as this.brush, carrying over pressure and colour plus the
     * one type-specific value read per case; every constructor call gets -1 as its third or second
     * argument. An unmatched type name leaves the result null and skips the pressure/opacity step.
     */
    private Brush createBrush() {
        Brush brush = null;

        float pressure = this.brush.getPressure();
        float op = this.brush.getOpacity();
        int color = this.brush.getColor();
        switch (this.brush.getTypeName()) {
            case "pt_pencil": {
                // The pencil constructor takes no softness, so it is read here and set on the new
                // brush after creation.
                int softness = ((PencilBrush) this.brush).getSoftness();
                brush = new PencilBrush(pressure, color, -1);
                ((PencilBrush) brush).setSoftness(softness);
            }
            break;
            case "pt_waterink": {
                float spread = ((WaterBrush) this.brush).getSpreadValue();
                brush = new WaterBrush(pressure, color, -1, spread);
            }
            break;
            case "pt_oilpaint": {
                float load = ((Oilbrush) this.brush).getLoadData();
                brush = new Oilbrush(pressure, color, -1);
                ((Oilbrush) brush).setLoadData(load);
            }
            break;
            case "pt_abrush": {
                float dry = ((Abrush) this.brush).getDryValue();
                brush = new Abrush(pressure, color, -1, dry);
            }
            break;
            case "pt_airbrush": {
                brush = new AirBrush(pressure, color, -1);
            }
            break;
            case "pt_marker": {
                brush = new MarkerBrush(pressure, color, -1);
            }
            break;
            case "pt_eraser": {
                brush = new EraserBrush(pressure, -1);
            }
            break;
            case "pt_watercolor": {
                // 水彩笔
                float maxAlpha = ((WaterColorBrush) this.brush).getMaxAlphaValue();
                brush = new WaterColorBrush(pressure, color, -1, maxAlpha);
                break;
            }
            case "pt_smudge": {
                brush = new SmudgeBrush(pressure, color, -1);
                break;
            }
            case "pt_floodfill": {
                brush = new FloodFillBrush(pressure, color, -1);
                break;
            }
        }
        // No constructor above receives opacity, so opacity and pressure are both set on every
        // brush that was created.
        if (brush != null) {
            brush.setPressure(pressure);
            brush.setOpacity(op);
        }
        return brush;
    }

    /**
     * Maps the type name to a four-letter code; water ink and watercolour share ACSW. Smudge,
     * flood fill and unknown names fall through and return null, so callers must handle null.
     */
    final String getAcsCode() {
        String acs = null;
        switch (brush.getTypeName()) {
            case "pt_pencil":
                acs = "ACSP";
                break;
            case "pt_abrush":
                acs = "ACSC";
                break;
            case "pt_marker":
                acs = "ACSM";
                break;
            case "pt_waterink":
            case "pt_watercolor":
                acs = "ACSW";
                break;
            case "pt_oilpaint":
                acs = "ACSO";
                break;
            case "pt_eraser":
                acs = "ACSE";
                break;
            case "pt_airbrush":
                acs = "ACSA";
                break;
        }
        return acs;
    }

    /**
     * Same mapping shape as getAcsCode but yields English labels; again null for smudge, flood
     * fill and any unknown name.
     */
    final String getBrushLabel() {
        String acs = null;
        switch (brush.getTypeName()) {
            case "pt_pencil":
                acs = "Pencil";
                break;
            case "pt_abrush":
                acs = "Calligraphy";
                break;
            case "pt_marker":
                acs = "Marker";
                break;
            case "pt_waterink":
            case "pt_watercolor":
                acs = "Water color";
                break;
            case "pt_oilpaint":
                acs = "Oil";
                break;
            case "pt_eraser":
                acs = "Eraser";
                break;
            case "pt_airbrush":
                acs = "Air";
                break;
        }
        return acs;
    }

    /**
     * Caches Resources and the dialog size, and fixes the meaning of brushIndex: 0 water ink, 1
     * watercolour, 2 oil, 3 pencil, 4 calligraphy, 5 marker, 6 air, 7 flood fill, 8 smudge, 9
     * eraser. setLeftMargin splits these at index 4.
     */
    private void loadResources() {
        resources = context.getResources();

        // getDimension returns float pixels and the cast truncates, so 412.7 becomes 412.
        dialogWidth = (int) resources
                .getDimension(R.dimen.left_brush_attr_dialog_width);
        dialogHeight = (int) resources
                .getDimension(R.dimen.left_brush_attr_dialog_height);

        brushNames = new String[10];
        brushNames[8] = context.getString(R.string.smudge_brush);
        brushNames[9] = context.getString(R.string.eraser);
        brushNames[0] = context.getString(R.string.water_ink_brush);
        brushNames[1] = context.getString(R.string.watercolor_brush);
        brushNames[2] = context.getString(R.string.oil_brush);
        brushNames[3] = context.getString(R.string.pencil);
        brushNames[4] = context.getString(R.string.calligraphy_brush);
        brushNames[5] = context.getString(R.string.marker_pen);
        brushNames[6] = context.getString(R.string.air_brush);
        brushNames[7] = context.getString(R.string.floodfill_brush);
    }

    /**
     * Builds the whole view tree and seeds it from this.brush. It needs resources, brushNames and
     * brushIndex already set, so it runs only after loadResources.
     */
    private void inflateView(Context context) {
        Log.d(TAG, "brush attr -makeview");

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 窗体布局
        rootView = (RelativeLayout) inflater.inflate(R.layout.leftmenu_brushattr, null);
        // 设置界面margin
        setLeftMargin((RelativeLayout) rootView.findViewById(R.id.dialog_picker));

        SCAttrPreviewView previewView = (SCAttrPreviewView) rootView.findViewById(R.id.id_attrpreview);
        // The preview is keyed by the shown brush's type name; later setAttr calls feed it that
        // brush's values.
        previewView.setBrush(this.brush.getTypeName());

        pressureRow = rootView.findViewById(R.id.layout_pressure);
        opacityRow = rootView.findViewById(R.id.layout_opacity);
        dryRow = rootView.findViewById(R.id.layout_dry);
        waterRow = rootView.findViewById(R.id.layout_water);//水墨画笔
        loadRow = rootView.findViewById(R.id.layout_load);//油画笔
        softnessRow = rootView.findViewById(R.id.layout_softness);
        gradientRow = rootView.findViewById(R.id.layout_gradient);

        softnessLayout = rootView.findViewById(R.id.rl_softness);
        brushNameView = (TextView) rootView.findViewById(R.id.brush_name);
        brushNameView.setText(brushNames[brushIndex]);

        closeButton = (Button) rootView.findViewById(R.id.brush_attr_close);
        closeButton.setOnClickListener(new CloseClickListener(this));

        softnessImage = (SoftnessImageView) rootView.findViewById(R.id.bk_softness);

        centerRadiusRow = rootView.findViewById(R.id.layout_center_radius);

        // Each bubble is constructed with this dialog, so it can reach the fields here.
        pressureValueView = new ValueBubble(this, context);
        opacityValueView = new ValueBubble(this, context);
        centerRadiusValueView = new ValueBubble(this, context);
        dryValueView = new ValueBubble(this, context);
        waterValueView = new ValueBubble(this, context);
        loadValueView = new ValueBubble(this, context);
        gradientValueView = new ValueBubble(this, context);

        Resources r = context.getResources();

        // 获取SeekBar宽度以计算进度-属性值
        seekBarWidth = (int) r
                .getDimension(R.dimen.left_brush_attr_seekbar_width)
                - 2 * (int) r.getDimension(R.dimen.left_brush_attr_seekbar_padding);
        int bubbleSize = (int) r.getDimension(R.dimen.left_textmove_height);


        textLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        pressureTextLayout = (TextMoveLayout) rootView
                .findViewById(R.id.textlayout_pressure);
        pressureTextLayout.addView(pressureValueView, textLayoutParams);
        // Each bubble gets a bubbleSize square at x 0 as its starting layout.
        pressureValueView.layout(0, 0, bubbleSize, bubbleSize);
        pressureValueView.setText("1");

        opacityTextLayout = (TextMoveLayout) rootView
                .findViewById(R.id.textlayout_opacity);
        opacityTextLayout.addView(opacityValueView, textLayoutParams);
        // The cast truncates opacity, so 0.8 gives 0 and the bubble spans 0 to 2*bubbleSize; only
        // an opacity of 1.0 shifts it by seekBarWidth.
        int opacity = (int) brush.getOpacity();
        opacityValueView.layout(seekBarWidth * opacity, 0, bubbleSize * 2
                + seekBarWidth * opacity, bubbleSize);
        opacityValueView.setText("1");

        centerRadiusTextLayout = (TextMoveLayout) rootView
                .findViewById(R.id.textlayout_centerradius);
        centerRadiusTextLayout.addView(centerRadiusValueView,
                textLayoutParams);
        centerRadiusValueView.layout(0, 0, bubbleSize, bubbleSize);
        centerRadiusValueView.setText("0");


        dryTextLayout = (TextMoveLayout) rootView.findViewById(R.id.textlayout_dry);
        dryTextLayout.addView(dryValueView, textLayoutParams);
        dryValueView.layout(0, 0, bubbleSize, bubbleSize);
        dryValueView.setText("0");

        waterTextLayout = (TextMoveLayout) rootView.findViewById(R.id.textlayout_water);
        waterTextLayout.addView(waterValueView, textLayoutParams);
        waterValueView.layout(0, 0, bubbleSize, bubbleSize);
        waterValueView.setText("0");

        loadTextLayout = (TextMoveLayout) rootView.findViewById(R.id.textlayout_load);
        loadTextLayout.addView(loadValueView, textLayoutParams);
        loadValueView.layout(0, 0, bubbleSize, bubbleSize);
        loadValueView.setText("1");

        gradientTextLayout = (TextMoveLayout) rootView.findViewById(R.id.textlayout_gradient);
        gradientTextLayout.addView(gradientValueView, textLayoutParams);
        gradientValueView.layout(0, 0, bubbleSize, bubbleSize);
        gradientValueView.setText("0");

        pressureMinusButton = (Button) rootView
                .findViewById(R.id.pressure_minus);
        pressurePlusButton = (Button) rootView.findViewById(R.id.pressure_plus);

        opacityMinusButton = (Button) rootView.findViewById(R.id.opacity_minus);
        opacityPlusButton = (Button) rootView.findViewById(R.id.opacity_plus);

        centerRadiusMinusButton = (Button) rootView
                .findViewById(R.id.centerradius_minus);
        centerRadiusPlusButton = (Button) rootView
                .findViewById(R.id.centerradius_plus);

        dryMinusButton = (Button) rootView.findViewById(R.id.dry_minus);
        dryPlusButton = (Button) rootView.findViewById(R.id.dry_plus);

        waterMinusButton = (Button) rootView.findViewById(R.id.water_minus);
        waterPlusButton = (Button) rootView.findViewById(R.id.water_plus);

        loadMinusButton = (Button) rootView.findViewById(R.id.load_minus);
        loadPlusButton = (Button) rootView.findViewById(R.id.load_plus);

        gradientMinusButton = (Button) rootView.findViewById(R.id.gradient_minus);
        gradientPlusButton = (Button) rootView.findViewById(R.id.gradient_plus);

        // All fourteen minus/plus buttons get a hover tooltip with mode 1, and the long-click
        // listeners below repeat the same minus or plus text.
        HoverUtil.setHoverType(pressureMinusButton, 1,
                context.getString(R.string.minus), null);
        HoverUtil.setHoverType(pressurePlusButton, 1,
                context.getString(R.string.plus), null);

        HoverUtil.setHoverType(opacityMinusButton, 1,
                context.getString(R.string.minus), null);
        HoverUtil.setHoverType(opacityPlusButton, 1,
                context.getString(R.string.plus), null);

        HoverUtil.setHoverType(centerRadiusMinusButton, 1,
                context.getString(R.string.minus), null);
        HoverUtil.setHoverType(centerRadiusPlusButton, 1,
                context.getString(R.string.plus), null);

        HoverUtil.setHoverType(dryMinusButton, 1,
                context.getString(R.string.minus), null);
        HoverUtil.setHoverType(dryPlusButton, 1,
                context.getString(R.string.plus), null);

        HoverUtil.setHoverType(waterMinusButton, 1,
                context.getString(R.string.minus), null);
        HoverUtil.setHoverType(waterPlusButton, 1,
                context.getString(R.string.plus), null);

        HoverUtil.setHoverType(loadMinusButton, 1,
                context.getString(R.string.minus), null);
        HoverUtil.setHoverType(loadPlusButton, 1,
                context.getString(R.string.plus), null);

        HoverUtil.setHoverType(gradientMinusButton, 1,
                context.getString(R.string.minus), null);
        HoverUtil.setHoverType(gradientPlusButton, 1,
                context.getString(R.string.plus), null);

        pressureMinusButton.setOnLongClickListener(new TooltipLongClickListener(context
                .getString(R.string.minus), 1));
        pressurePlusButton.setOnLongClickListener(new TooltipLongClickListener(context
                .getString(R.string.plus), 1));
        opacityMinusButton.setOnLongClickListener(new TooltipLongClickListener(context
                .getString(R.string.minus), 1));
        opacityPlusButton.setOnLongClickListener(new TooltipLongClickListener(context
                .getString(R.string.plus), 1));
        centerRadiusMinusButton.setOnLongClickListener(new TooltipLongClickListener(context
                .getString(R.string.minus), 1));
        centerRadiusPlusButton.setOnLongClickListener(new TooltipLongClickListener(context
                .getString(R.string.plus), 1));
        dryMinusButton.setOnLongClickListener(new TooltipLongClickListener(context
                .getString(R.string.minus), 1));
        dryPlusButton.setOnLongClickListener(new TooltipLongClickListener(context
                .getString(R.string.plus), 1));
        waterMinusButton.setOnLongClickListener(new TooltipLongClickListener(context
                .getString(R.string.minus), 1));
        waterPlusButton.setOnLongClickListener(new TooltipLongClickListener(context
                .getString(R.string.plus), 1));
        loadMinusButton.setOnLongClickListener(new TooltipLongClickListener(context
                .getString(R.string.minus), 1));
        loadPlusButton.setOnLongClickListener(new TooltipLongClickListener(context
                .getString(R.string.plus), 1));
        gradientMinusButton.setOnLongClickListener(new TooltipLongClickListener(context.
                getString(R.string.minus), 1));
        gradientPlusButton.setOnLongClickListener(new TooltipLongClickListener(context.
                getString(R.string.plus), 1));

        // Each button has its own ButtonClickListener holding this dialog; onProgressAdjust is the
        // step method keyed by the button's view id.
        pressureMinusButton.setOnClickListener(new ButtonClickListener(this));
        pressurePlusButton.setOnClickListener(new ButtonClickListener(this));

        opacityMinusButton.setOnClickListener(new ButtonClickListener(this));
        opacityPlusButton.setOnClickListener(new ButtonClickListener(this));

        centerRadiusMinusButton.setOnClickListener(new ButtonClickListener(this));
        centerRadiusPlusButton.setOnClickListener(new ButtonClickListener(this));

        dryMinusButton.setOnClickListener(new ButtonClickListener(this));
        dryPlusButton.setOnClickListener(new ButtonClickListener(this));

        waterMinusButton.setOnClickListener(new ButtonClickListener(this));
        waterPlusButton.setOnClickListener(new ButtonClickListener(this));

        loadMinusButton.setOnClickListener(new ButtonClickListener(this));
        loadPlusButton.setOnClickListener(new ButtonClickListener(this));

        gradientMinusButton.setOnClickListener(new ButtonClickListener(this));
        gradientPlusButton.setOnClickListener(new ButtonClickListener(this));

        pressureMinusButton
                .setOnTouchListener(new ButtonTouchListener(this));
        pressurePlusButton
                .setOnTouchListener(new ButtonTouchListener(this));

        opacityMinusButton
                .setOnTouchListener(new ButtonTouchListener(this));
        opacityPlusButton
                .setOnTouchListener(new ButtonTouchListener(this));

        centerRadiusMinusButton.setOnTouchListener(new ButtonTouchListener(
                this));
        centerRadiusPlusButton.setOnTouchListener(new ButtonTouchListener(
                this));

        dryMinusButton.setOnTouchListener(new ButtonTouchListener(this));
        dryPlusButton.setOnTouchListener(new ButtonTouchListener(this));

        waterMinusButton.setOnTouchListener(new ButtonTouchListener(this));
        waterPlusButton.setOnTouchListener(new ButtonTouchListener(this));

        loadMinusButton.setOnTouchListener(new ButtonTouchListener(this));
        loadPlusButton.setOnTouchListener(new ButtonTouchListener(this));

        gradientMinusButton.setOnTouchListener(new ButtonTouchListener(this));
        gradientPlusButton.setOnTouchListener(new ButtonTouchListener(this));

        // Touches on the softness area go to PreviewTouchListener together with the preview view.
        this.softnessLayout.setOnTouchListener(new PreviewTouchListener(this, previewView));

        pressureSeekBar = (SeekBar) rootView.findViewById(R.id.sk_pressure);
        opacitySeekBar = (SeekBar) rootView.findViewById(R.id.sk_opacity);
        drySeekBar = (SeekBar) rootView.findViewById(R.id.sk_dry);
        waterSeekBar = (SeekBar) rootView.findViewById(R.id.sk_water);
        loadSeekBar = (SeekBar) rootView.findViewById(R.id.sk_load);
        centerRadiusSeekBar = (SeekBar) rootView.findViewById(R.id.sk_centerradius);
        gradientSeekBar = (SeekBar) rootView.findViewById(R.id.sk_gradient);

        // Listeners are attached before progress is seeded below, so the framework reports each
        // seeding call that changes progress to them.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekChangeListener(this));
        pressureSeekBar.setOnSeekBarChangeListener(new SeekChangeListener(this));
        drySeekBar.setOnSeekBarChangeListener(new SeekChangeListener(this));
        waterSeekBar.setOnSeekBarChangeListener(new SeekChangeListener(this));
        loadSeekBar.setOnSeekBarChangeListener(new SeekChangeListener(this));
        centerRadiusSeekBar.setOnSeekBarChangeListener(new SeekChangeListener(this));
        gradientSeekBar.setOnSeekBarChangeListener(new SeekChangeListener(this));

        // Math.round maps 0.456 to 45.6 and then to 46.
        int p = Math.round(brush.getPressure() * 100);
        pressureSeekBar.setProgress(p);
        int pa = Math.round(brush.getOpacity() * 100);
        opacitySeekBar.setProgress(pa);
        // Centre radius is read from every brush, including types whose centre radius row is
        // hidden.
        int ce = Math.round(brush.getCenterRadius() * 100);
        centerRadiusSeekBar.setProgress(ce);
        Log.d(TAG, "jdoe BRUSH_ATTR_SET, pressure = " + p + ";" + "opacity =  " + pa + ";" + "radius=" + ce);


        //设置初始预览效果
        float realPressure = brush.getMinPressure() + p / 100.0f * (brush.getMaxSize() - brush.getMinPressure());
        previewView.setAttrFloat("pat_pressure_level", realPressure);
        // The preview gets the rounded progress divided by 100, so opacity 0.456 arrives as 0.46.
        previewView.setAttrFloat("pat_opacity", (float) pa / 100.0f);
        previewView.setAttrFloat("pat_center_radius", (float) ce / 100.0f);

        // Each case shows or hides the rows for that brush type and pushes its type-specific value
        // to the preview. Rows a case leaves untouched keep the visibility set in the layout.
        switch (brush.getTypeName()) {
            case "pt_pencil":
                // 铅笔类
                centerRadiusRow.setVisibility(View.GONE);//铅笔没有这个参数，不显示

                float centerRadius = ((PencilBrush) brush).getCenterRadius();
                // This cast truncates instead of rounding: 0.289 becomes 28, where Math.round
                // above would give 29.
                centerRadiusSeekBar.setProgress((int) (centerRadius * 100));

                softnessRow.setVisibility(View.VISIBLE);
                int softness = ((PencilBrush) brush).getSoftness();
                Log.d(TAG, "jdoe BRUSH_PENCIL = " + softness);
                softnessImage.setFocus(softness);

                // The raw centre radius replaces the rounded value set for the preview earlier.
                previewView.setAttrFloat("pat_center_radius", centerRadius);

                break;
            case "pt_waterink":
                // 水墨笔
                waterRow.setVisibility(View.VISIBLE);
                float spread = ((WaterBrush) brush).getSpreadValue();
                // Spread 0.35 becomes progress 35.
                waterSeekBar.setProgress((int) (spread * 100));

                previewView.setAttrFloat("pat_spread", spread);
                break;
            case "pt_oilpaint":
                // 油画
                loadRow.setVisibility(View.VISIBLE);
                float t2 = ((Oilbrush) brush).getLoadData();
                loadSeekBar.setProgress((int) (t2 * 100));

                previewView.setAttrFloat("pat_loading", t2);
                break;
            case "pt_abrush":
                dryRow.setVisibility(View.VISIBLE);
                float abrush = ((Abrush) brush).getDryValue();
                drySeekBar.setProgress((int) (abrush * 100));

                previewView.setAttrFloat("pat_feibai_dry_level", abrush);
                break;
            case "pt_watercolor":
                // 水彩笔
                waterRow.setVisibility(View.GONE);

                break;
            case "pt_marker":
                // 马克笔
                waterRow.setVisibility(View.GONE);

                break;
            case "pt_airbrush":
                // 空气笔
                break;
            case "pt_eraser":
                // 橡皮笔
                break;
            case "pt_floodfill": {
                // 油漆桶
                pressureRow.setVisibility(View.GONE);
                gradientRow.setVisibility(View.VISIBLE);
                float s = ((FloodFillBrush) brush).getGradientData();
                Log.e(TAG, "kpq getGradientData flood_gradient = " + s);
                gradientSeekBar.setProgress((int) (s * 100));
                // Below 0.01 the preview uses mode 1 with no step; for example 0.005 gives
                // progress 0 and mode 1, while 0.3 gives progress 30, mode 2 and step 0.3.
                if (s < 0.01) {
                    previewView.setAttrInt("pat_floodfill_mode", 1);
                } else {
                    previewView.setAttrInt("pat_floodfill_mode", 2);
                    previewView.setAttrFloat("pat_gradient_step", s);
                }
                break;
            }
            case "pt_smudge": {
                // 污迹笔
                opacityRow.setVisibility(View.GONE);
                loadRow.setVisibility(View.VISIBLE);
                float smudgeLoad = ((SmudgeBrush) brush).getLoadData();
                loadSeekBar.setProgress((int) (smudgeLoad * 100));

                previewView.setAttrFloat("pat_loading", smudgeLoad);
                break;
            }
        }
    }

    /**
     * Moves the seek bar that matches the button id by one step; ids of other views change
     * nothing. The framework clamps setProgress to the bar's range, so minus at 0 stays 0. A real
     * change notifies that bar's SeekChangeListener. Any exception in a step is printed and not
     * rethrown.
     */
    void onProgressAdjust(int viewId) {
        Log.d(TAG, "Alex update id");
        switch (viewId) {
            case R.id.pressure_minus:
                try {
                    int progress = pressureSeekBar.getProgress();
                    progress--;
                    pressureSeekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.opacity_minus:
                try {
                    int progress = opacitySeekBar.getProgress();
                    progress--;
                    opacitySeekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.centerradius_minus:
                try {
                    int progress = centerRadiusSeekBar.getProgress();
                    progress--;
                    centerRadiusSeekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.dry_minus:
                try {
                    int progress = drySeekBar.getProgress();
                    progress--;
                    drySeekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.water_minus:
                try {
                    int progress = waterSeekBar.getProgress();
                    progress--;
                    waterSeekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.load_minus:
                try {
                    int progress = loadSeekBar.getProgress();
                    progress--;
                    loadSeekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.pressure_plus:
                try {
                    int progress = pressureSeekBar.getProgress();
                    progress++;
                    pressureSeekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.opacity_plus:
                try {
                    int progress = opacitySeekBar.getProgress();
                    progress++;
                    opacitySeekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.centerradius_plus:
                try {
                    int progress = centerRadiusSeekBar.getProgress();
                    progress++;
                    centerRadiusSeekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.dry_plus:
                try {
                    int progress = drySeekBar.getProgress();
                    progress++;
                    drySeekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.water_plus:
                try {
                    int progress = waterSeekBar.getProgress();
                    progress++;
                    waterSeekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.load_plus:
                try {
                    int progress = loadSeekBar.getProgress();
                    progress++;
                    loadSeekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.gradient_minus:
                try {
                    int progress = gradientSeekBar.getProgress();
                    progress--;
                    gradientSeekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.gradient_plus:
                try {
                    int progress = gradientSeekBar.getProgress();
                    progress++;
                    gradientSeekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * With an existing dialog this only dismisses it. Otherwise it builds the window, sizes and
     * places it, attaches rootView, resizes the window to the measured content times the scale
     * factors, and registers the dismiss listener.
     */
    private void createDialog(Context context) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        } else {
            // applyDialogSize reads this.dialog, so the field must be assigned before that call.
            this.dialog = new BrushDialog(context, R.style.brush_setting_dialog);
            this.dialog.setCancelable(false);
            applyDialogSize(this.dialog);
            // A view can have only one parent; setContentView would throw if rootView were still
            // attached elsewhere.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            this.dialog.setContentView(rootView);
            this.dialog.setCanceledOnTouchOutside(true);

            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            dialog.getWindow().getDecorView().measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // For example, a measured width of 400 with scale X 1.5 gives 600. This replaces the
            // width and height set in applyDialogSize.
            layoutParams.width = (int) (dialog.getWindow().getDecorView().getMeasuredWidth() * ScaleHelper.getScaleX());
            layoutParams.height = (int) (dialog.getWindow().getDecorView().getMeasuredHeight() * ScaleHelper.getScaleY());
            Log.d("TAG", " YD33 w/h = " + layoutParams.width + ", " + layoutParams.height);
            dialog.getWindow().setAttributes(layoutParams);
            // DialogDismissListener receives this instance.
            this.dialog.setOnDismissListener(new DialogDismissListener(this));
        }
    }

    /**
     * Lazily builds the dialog if it is null; after the constructor it is normally already set.
     */
    public Dialog getDialog() {
        if (dialog == null) {
            createDialog(this.context);
        }
        return this.dialog;
    }

    /**
     * Removes the dim behind the window, anchors it to the left and bottom, and sets x and y as
     * scaled offsets from those edges. Width is set to dialogWidth and height to wrap content, and
     * then the decor view is scaled to the screen size.
     */
    private void applyDialogSize(Dialog dialog) {
        android.view.Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        Log.d(TAG, "setDialogSize mCurrentIndex=" + brushIndex);
        attr.x = (int) (resources.getDimension(R.dimen.brush_attr_dialog_position_left_x) * ScaleHelper.getScaleX());
        attr.y = (int) (resources.getDimension(R.dimen.brush_attr_dialog_position_left_y) * ScaleHelper.getScaleY());

        attr.width = dialogWidth;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        //对窗口进行YD屏缩放
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ScaleHelper.applyScaleToView(this.dialog.getWindow().getDecorView(), dm.widthPixels, dm.heightPixels);
    }

    /**
     * Sets the picker's left margin from brushIndex. Below 4 it is padding_small + index *
     * mul_small; from 4 up it is padding_large + (index - 4) * mul_large. For example, index 2
     * gives padding_small + 2 * mul_small, and index 6 gives padding_large + 2 * mul_large.
     */
    private void setLeftMargin(View v) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        float paddingSmall = (brushIndex < 4) ? resources.getDimension(R.dimen.brush_attr_dialog_padding_small)
                + brushIndex * resources.getDimension(R.dimen.brush_attr_dialog_mul_small) : 0;

        float paddingLarge = (brushIndex >= 4) ? resources.getDimension(R.dimen.brush_attr_dialog_padding_large)
                + (brushIndex - 4) * resources.getDimension(R.dimen.brush_attr_dialog_mul_large) : paddingSmall;
        layoutParams.leftMargin = (int) paddingLarge;
        v.setLayoutParams(layoutParams);
    }
}
