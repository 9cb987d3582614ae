/*
 * Builds and runs the left brush panel of the drawing screen: it holds ten brush objects in a
 * fixed-order list, plus a matching row of brush buttons and tip images, and passes the selected
 * brush to the host DrawActivity. Brushes come either from createBrushes or from the project's
 * saved list. initViews then binds the views using the same index constants. refreshSelection
 * moves the selected button, shows its tip and records selectedIndex, which updateTipMask, the
 * color callbacks, the eraser switch and usage logging all read. ColorListener callbacks tint a
 * tip with one color or paint it from a sampled color bitmap through applyMaskedColor. The host
 * context lives in a static field, so onCreate or setActivity must run before the views are built.
 */
package com.samsung.smartcalli.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.activity.DrawActivity;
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
import com.samsung.smartcalli.brush.brushattr.BrushAttrDialog;
import com.samsung.smartcalli.menu.left.ColorListener;
import com.samsung.smartcalli.menu.left.colorpanel.colorArr;
import com.samsung.smartcalli.project.ProjectFile;
import com.samsung.smartcalli.utility.common.HoverUtil;
import com.samsung.smartcalli.utility.common.SamsungApiFacade;
import com.samsung.smartcalli.utility.common.TooltipLongClickListener;
import com.samsung.smartcalli.utility.common.UsageLogger;

import framework.jni.PhysicsEngineJNI;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuFragment extends Fragment implements ColorListener {
    //init color
    private static int inkColor = 0xFF000000;
    /**
     * These static defaults, like inkColor above, are read only by createBrushes, so any change
     * affects brushes built afterwards in every instance.
     */
    private static int waterColor = 0xFF009AEA;
    private static int floodFillColor = 0xFF009AEA;

    /**
     * Logs the selected brush at most once per change of selectedIndex. Mode 0 and mode 2 each use
     * their own event code, and any other mode records the index but writes nothing. The index is
     * stored before logging, so a call that throws is not retried for the same brush; the
     * exception is only written to the debug log.
     */
    public void logBrushSelection() {
        if (selectedIndex != lastLoggedIndex) {
            lastLoggedIndex = selectedIndex;
            try {
                switch (mode) {
                    case 0:
                        logger.insertLog2("ACCC", getBrushLogName(), -1);
                        break;
                    case 2:
                        logger.insertLog2("ACCE", getBrushLogName(), -1);
                        break;
                }

            } catch (Exception e) {
                Log.d("FragmentLeft", "insertBrushGSIMLog error");
            }
        }
    }

    /**
     * Maps the selected brush's type name to the label sent with the log. Both water brushes share
     * one label, and any type name not listed here yields null.
     */
    private String getBrushLogName() {
        String brushLogName = null;
        String brushName = ((Brush) mBrushList.get(selectedIndex)).getTypeName();
        switch (brushName) {
            case "pt_waterink":
                brushLogName = "Water color";
                break;
            case "pt_watercolor":
                brushLogName = "Water color";
                break;
            case "pt_oilpaint":
                brushLogName = "Oil";
                break;
            case "pt_pencil":
                brushLogName = "Pencil";
                break;
            case "pt_abrush":
                brushLogName = "Calligraphy";
                break;
            case "pt_marker":
                brushLogName = "Marker";
                break;
            case "pt_airbrush":
                brushLogName = "Air";
                break;
            case "pt_eraser":
                brushLogName = "Eraser";
                break;
        }
        return brushLogName;

    }


    /**
     * Created in onCreate from the host, so logBrushSelection must not run before onCreate.
     */
    private UsageLogger logger;

    View rootView;
    /**
     * Host context shared by every instance. Several methods cast it to DrawActivity, so it must
     * be one whenever they run.
     */
    static Context activity;
    /**
     * Positions follow the index constants below. The whole list can be replaced by createBrushes
     * or by the project's own list in loadBrushesFromProject, so a caller holding an earlier
     * result of getBrushes may keep a list this fragment no longer uses.
     */
    List mBrushList;
    boolean pendingFlag = false;
    private Bitmap waterInkMask;
    private Bitmap waterColorMask;
    private Bitmap oilMask;
    /**
     * Tip masks in the order water ink, water color, oil, so positions 0 and 2 match the
     * combineIndex values used in refreshTipPreviews.
     */
    private List maskList;
    /**
     * Buttons and tips are parallel arrays indexed the same way as mBrushList.
     */
    ImageView[] brushItems;
    private ImageView[] brushTips;

    int spareIndex1;
    int spareIndex2;
    Dialog dialog;
    int spareIndex3;
    int spareIndex4;
    /**
     * Its dialog is hidden in onPause and shown again in onResume if it was showing at the pause.
     */
    BrushAttrDialog attrDialogForRotation;
    private boolean dialogVisible = false; // Whether the attribute dialog was showing when paused

    /**
     * Slot positions in mBrushList and in both view arrays. They must match the order in which
     * createBrushes adds brushes; otherwise the casts in onColorDataSelected and every lookup by
     * index pick the wrong brush.
     */
    private final int WATER_INK_INDEX = 0;
    private final int WATER_COLOR_INDEX = 1;
    private final int OIL_INDEX = 2;
    private final int PENCIL_INDEX = 3;
    private final int CALLI_INDEX = 4;
    private final int MARKER_INDEX = 5;
    private final int AIR_INDEX = 6;
    private final int FLOOD_FILL_INDEX = 7;
    private final int SMUDGE_INDEX = 8;
    private final int EARSER_INDEX = 9;

    /**
     * Brushes exist from construction, before any view or host is set, so getBrushes and
     * handleMenuAction have a list even before onCreate.
     */
    public LeftMenuFragment() {
        createBrushes();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("FragmentLeft", "shilicai FragmentLeft onCreate ");
        // Held statically, so every instance and later callback uses the activity from the most
        // recent onCreate or setActivity.
        activity = getActivity();
        // Requires the host to be a DrawActivity. The init type read here decides which event code
        // logBrushSelection uses.
        mode = ((DrawActivity) activity).getInitType();
        logger = new UsageLogger(activity);
    }

    @Override
    public void onResume() {
        //如果之前存在没有关闭的弹窗，并且需要在恢复后重新显示弹窗
        if (attrDialogForRotation != null && dialogVisible) {
            // The dialog is shown again before super.onResume only if onPause found it showing.
            // dialogVisible stays true until the next pause resets it.
            dialog = attrDialogForRotation.getDialog();
            if (dialog != null) {
                dialog.show();
            }
        }
        super.onResume();
        // Hover tooltips are set again on every resume, after initViews has already set them once.
        setupTooltips();
        Log.d("FragmentLeft", "fragment left onResume");
    }

    @Override
    public void onPause() {
        Log.d("FragmentLeft", "fragment left onPause");
        // Reset first, so a pause without a dialog cannot lead to a dialog being shown on the next
        // resume.
        dialogVisible = false;
        if (attrDialogForRotation != null) {
            //dialogVisible 表示该弹窗是不是正在显示
            dialog = attrDialogForRotation.getDialog();
            dialogVisible = dialog.isShowing();
            // hide keeps the dialog object alive, so onResume can show the same instance again.
            dialog.hide();
        }
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        Log.d("FragmentLeft", "fragment left onAttach");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        Log.d("FragmentLeft", "fragment left onDestroy");
        // Clears the shared host only if it is still this fragment's activity, so an instance
        // created later for a new activity keeps its reference.
        if (activity == getActivity()) {
            activity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.d("FragmentLeft", "fragment left onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        Log.d("FragmentLeft", "fragment left onDetach");
        super.onDetach();
    }

    @Override
    public void onStop() {
        Log.d("FragmentLeft", "fragment left onStop");
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Action 0 rebuilds the default brushes and refreshes selection and tip colors at once, so it
     * needs the views from onCreateView. Action 1 rebuilds the brushes without touching the views.
     * Action 2 restores the project's brushes and falls back to defaults when none are loaded. Any
     * other value does nothing.
     */
    public void handleMenuAction(int action) {
        switch (action) {
            case 0:
                createBrushes();
                ((Brush) mBrushList.get(0)).setSelect(true);
                refreshSelection();
                refreshTipColors();
                break;
            case 1:
                createBrushes();
                ((Brush) mBrushList.get(0)).setSelect(true);
                break;
            case 2:
                if (!loadBrushesFromProject()) {
                    createBrushes();
                }
                break;
            default:
                break;
        }

    }


    /**
     * 读取画布保存的画笔信息
     *
     * @return 读取成功为true，否则false
     */
    public boolean loadBrushesFromProject() {
        // The activity is static and may be null before onCreate or setActivity has run.
        DrawActivity drawActivity = (DrawActivity) activity;
        if (drawActivity == null)
            return false;
        ProjectFile prj = drawActivity.getProjectFile();
        if (prj == null)
            return false;

        // A saved list of the same size replaces mBrushList outright, so the fragment then shares
        // that list object with the project. A list of a different size is merged slot by slot.
        // Any non-null list, even an empty one, counts as success.
        List prjBrushList = prj.getBrushSaveInfos();
        if (prjBrushList != null) {
            Log.e("FragmentLeft", "prjBrushList length = " + prjBrushList.size() + " mBrushList length = " + mBrushList.size());
            Log.d("FragmentLeft", "initDataFroPrj mBrushList is not null");
            if (prjBrushList.size() != mBrushList.size()) {
                assignBrushesByType(prjBrushList);
            } else {
                mBrushList = prjBrushList;
            }
            return true;
        } else {
            Log.d("FragmentLeft", "initDataFroPrj mBrushList is null");
            return false;
        }

    }

    /**
     * 按画笔类型赋值画笔
     */
    private void assignBrushesByType(List prjBrushList) {
        // Each saved brush overwrites the default in its type's slot. Slots with no saved brush
        // keep their defaults, a later saved brush of the same type replaces an earlier one, and
        // objects matching none of the listed types are skipped. The checks run in this order, so
        // the first type that matches decides the slot.
        for (int i = 0; i < prjBrushList.size(); i++) {
            if (prjBrushList.get(i) instanceof WaterBrush) {
                mBrushList.set(WATER_INK_INDEX, prjBrushList.get(i));
            } else if (prjBrushList.get(i) instanceof WaterColorBrush) {
                mBrushList.set(WATER_COLOR_INDEX, prjBrushList.get(i));
            } else if (prjBrushList.get(i) instanceof Oilbrush) {
                mBrushList.set(OIL_INDEX, prjBrushList.get(i));
            } else if (prjBrushList.get(i) instanceof PencilBrush) {
                mBrushList.set(PENCIL_INDEX, prjBrushList.get(i));
            } else if (prjBrushList.get(i) instanceof Abrush) {
                mBrushList.set(CALLI_INDEX, prjBrushList.get(i));
            } else if (prjBrushList.get(i) instanceof MarkerBrush) {
                mBrushList.set(MARKER_INDEX, prjBrushList.get(i));
            } else if (prjBrushList.get(i) instanceof AirBrush) {
                mBrushList.set(AIR_INDEX, prjBrushList.get(i));
            } else if (prjBrushList.get(i) instanceof FloodFillBrush) {
                mBrushList.set(FLOOD_FILL_INDEX, prjBrushList.get(i));
            } else if (prjBrushList.get(i) instanceof SmudgeBrush) {
                mBrushList.set(SMUDGE_INDEX, prjBrushList.get(i));
            } else if (prjBrushList.get(i) instanceof EraserBrush) {
                mBrushList.set(EARSER_INDEX, prjBrushList.get(i));
            }


        }
    }

    /**
     * Always yields a fresh ten-brush list in index-constant order with slot 0 selected. Only the
     * water color and flood fill brushes use their own start colors, and the eraser takes no color
     * at all.
     */
    private void createBrushes() {
        mBrushList = new ArrayList();
        Brush b1 = new WaterBrush(1.0f, inkColor, R.drawable.smart_calli_brush_water, 0.5f);
        mBrushList.add(b1);

        Brush b2 = new WaterColorBrush(1.0f, waterColor, R.drawable.smart_calli_brush_water, 0.5f);

        mBrushList.add(b2);
        Brush b3 = new Oilbrush(1.0f, inkColor, R.drawable.smart_calli_brush_oil);
        mBrushList.add(b3);
        Brush b4 = new PencilBrush(1.0f, inkColor, R.drawable.smart_calli_brush_pencil);
        mBrushList.add(b4);
        Brush b5 = new Abrush(1.0f, inkColor, R.drawable.smart_calli_brush_calli, 0.38f);
        mBrushList.add(b5);
        Brush b6 = new MarkerBrush(1.0f, inkColor, R.drawable.smart_calli_brush_marker);
        mBrushList.add(b6);
        Brush b7 = new AirBrush(1.0f, inkColor, R.drawable.smart_calli_brush_airbrush);
        mBrushList.add(b7);
        Brush b8 = new FloodFillBrush(1.0f, floodFillColor, R.drawable.smart_calli_brush_airbrush);
        mBrushList.add(b8);
        Brush b9 = new SmudgeBrush(1.0f, inkColor, R.drawable.smart_calli_brush_airbrush);
        mBrushList.add(b9);

        Brush b10 = new EraserBrush(1.0f, R.drawable.smart_calli_brush_eraser);
        mBrushList.add(b10);


        ((Brush) mBrushList.get(0)).setSelect(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("TAG", "shilicai BrushFragment onCreateView brushfragment");
        // Inflated without a parent, so the container's layout params are not applied to the
        // layout root here.
        rootView = inflater.inflate(R.layout.leftmenu, null);
        // The background listener consumes every touch, so touches on the panel's empty area stop
        // at that view.
        rootView.findViewById(R.id.id_bg).setOnTouchListener(new LeftMenuTouchListener(this));
        rootView.getViewTreeObserver().addOnPreDrawListener(new FragmentLeftPreDrawListener(this));
        initViews();
        return rootView;
    }

    /**
     * Runs from onCreateView and needs the static host, because tooltip labels are read from it.
     * Masks are decoded once per view creation and reused by every later tip refresh.
     */
    private void initViews() {
        maskList = new ArrayList();
        waterInkMask = BitmapFactory.decodeResource(this.getResources(), R.drawable.ac_brush_water_ink_mask);
        maskList.add(waterInkMask);
        waterColorMask = BitmapFactory.decodeResource(this.getResources(), R.drawable.ac_brush_water_color_mask);
        maskList.add(waterColorMask);
        oilMask = BitmapFactory.decodeResource(this.getResources(), R.drawable.ac_brush_oil_mask);
        maskList.add(oilMask);

        // Ten slots, matching the brush count from createBrushes. Every slot must be filled,
        // because the loop below dereferences each one.
        brushItems = new ImageView[10];
        brushTips = new ImageView[10];

        brushItems[WATER_INK_INDEX] = (ImageView) rootView
                .findViewById(R.id.water_ink_brush);
        brushItems[WATER_COLOR_INDEX] = (ImageView) rootView
                .findViewById(R.id.water_color_brush);
        brushItems[OIL_INDEX] = (ImageView) rootView
                .findViewById(R.id.oil_brush);
        brushItems[PENCIL_INDEX] = (ImageView) rootView
                .findViewById(R.id.pencil_brush);
        brushItems[CALLI_INDEX] = (ImageView) rootView
                .findViewById(R.id.calli_brush);
        brushItems[MARKER_INDEX] = (ImageView) rootView
                .findViewById(R.id.marker_brush);
        brushItems[AIR_INDEX] = (ImageView) rootView
                .findViewById(R.id.air_brush);
        brushItems[FLOOD_FILL_INDEX] = (ImageView) rootView
                .findViewById(R.id.flood_fill_brush);
        brushItems[SMUDGE_INDEX] = (ImageView) rootView
                .findViewById(R.id.smudge_brush);
        brushItems[EARSER_INDEX] = (ImageView) rootView
                .findViewById(R.id.eraser_brush);

        for (int i = 0; i < brushItems.length; i++) {
            // The MATRIX scale type draws the image through the view's image matrix and does not
            // fit it to the bounds.
            brushItems[i].setScaleType(ImageView.ScaleType.MATRIX);
            // Each click listener carries its slot index, which matches the brush at the same
            // position in mBrushList.
            brushItems[i]
                    .setOnClickListener(new BrushClickListener(this, i));
        }

        brushTips[WATER_INK_INDEX] = (ImageView) rootView
                .findViewById(R.id.water_ink_brush_tip);
        brushTips[WATER_COLOR_INDEX] = (ImageView) rootView
                .findViewById(R.id.water_color_brush_tip);
        brushTips[OIL_INDEX] = (ImageView) rootView.findViewById(R.id.oil_brush_tip);
        brushTips[PENCIL_INDEX] = (ImageView) rootView.findViewById(R.id.pencil_brush_tip);
        brushTips[CALLI_INDEX] = (ImageView) rootView.findViewById(R.id.calli_brush_tip);
        brushTips[MARKER_INDEX] = (ImageView) rootView.findViewById(R.id.marker_brush_tip);
        brushTips[AIR_INDEX] = (ImageView) rootView.findViewById(R.id.air_brush_tip);
        brushTips[FLOOD_FILL_INDEX] = (ImageView) rootView.findViewById(R.id.flood_fill_brush_tip);
        brushTips[SMUDGE_INDEX] = (ImageView) rootView.findViewById(R.id.smudge_brush_tip);
        brushTips[EARSER_INDEX] = (ImageView) rootView.findViewById(R.id.eraser_brush_tip);

        setupTooltips();

        brushItems[WATER_INK_INDEX].setOnLongClickListener(
                new TooltipLongClickListener(activity.getString(R.string.water_ink_brush),0));
        brushItems[WATER_COLOR_INDEX].setOnLongClickListener(
                new TooltipLongClickListener(activity.getString(R.string.watercolor_brush),0));
        brushItems[OIL_INDEX].setOnLongClickListener(
                new TooltipLongClickListener(activity.getString(R.string.oil_brush),0));
        brushItems[PENCIL_INDEX].setOnLongClickListener(
                new TooltipLongClickListener(activity.getString(R.string.pencil),0));
        brushItems[CALLI_INDEX].setOnLongClickListener(
                new TooltipLongClickListener(activity.getString(R.string.calligraphy_brush),0));
        brushItems[MARKER_INDEX].setOnLongClickListener(
                new TooltipLongClickListener(activity.getString(R.string.marker_pen),0));
        brushItems[AIR_INDEX].setOnLongClickListener(
                new TooltipLongClickListener(activity.getString(R.string.air_brush),0));
        brushItems[FLOOD_FILL_INDEX].setOnLongClickListener(
                new TooltipLongClickListener(activity.getString(R.string.floodfill_brush),0));
        brushItems[SMUDGE_INDEX].setOnLongClickListener(
                new TooltipLongClickListener(activity.getString(R.string.smudge_brush),0));
        brushItems[EARSER_INDEX].setOnLongClickListener(
                new TooltipLongClickListener(activity.getString(R.string.eraser),0));


        // Tips are painted from each brush's colors first; refreshSelection then positions the
        // buttons and hands the selected brush to the host.
        refreshTipPreviews();
        refreshSelection();
    }

    public void refreshBrushViews() {
        refreshTipPreviews();
        refreshSelection();
    }

    /**
     * Walks up to the shorter of the brush list and the button array. A selected button's
     * container sits at zero margins, and every other container is offset by the negated
     * brush_postTranslate dimensions, so 12px and 8px give left -12 and bottom -8. Each selected
     * brush is passed to the host and the listener and becomes selectedIndex, so if several are
     * flagged, the last one wins. The views must exist, because each button's parent is cast here.
     */
    final void refreshSelection() {
        if (mBrushList == null) {
            return;
        }

        for (int i = 0; i < mBrushList.size() && i < brushItems.length; i++) {
            Brush brush = (Brush) mBrushList.get(i);
            Log.d("FragmentLeft", "shilicai3 mBrushList.get(i).isSelect()=" + brush.isSelect() + ",i=" + i);

            // Read on every iteration; the cast to int drops any fractional pixels.
            float xFloat = activity.getResources().getDimension(R.dimen.brush_postTranslate_x);
            float yFloat = activity.getResources().getDimension(R.dimen.brush_postTranslate_y);
            int x = (int) xFloat;
            int y = (int) yFloat;


            int leftMargin = brush.isSelect() ? 0 : -x;
            int bottomMargin = brush.isSelect() ? 0 : -y;
            RelativeLayout relativeLayout = (RelativeLayout) brushItems[i].getParent();

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            layoutParams.setMargins(leftMargin, 0, 0, bottomMargin);

            relativeLayout.setLayoutParams(layoutParams);

            if (brush.isSelect()) {
                ((DrawActivity) activity).selectBrush(brush);
                // The smudge brush never shows a tip, even when it is selected.
                if (i != SMUDGE_INDEX)
                    ((ImageView) brushTips[i]).setVisibility(View.VISIBLE);
                selectedIndex = i;
                if (brushSelectListener != null) {
                    brushSelectListener.onBrushSelected(brush);
                }
            } else {
                ((ImageView) brushTips[i]).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 重新设置当前选中画笔的笔尖图片和颜色
     */
    public void updateTipMask() {
        // Only the three mask-based brushes get a fresh copy of their mask, so each of those tips
        // owns its own bitmap. Every brush then gets an SRC_IN tint, which keeps the image's alpha
        // and replaces its colors with the brush color. selectedIndex must be valid and the views
        // must exist.
        if (mBrushList.get(selectedIndex) instanceof WaterBrush) {
            Bitmap bitmap = waterInkMask.copy(waterInkMask.getConfig(), waterInkMask.isMutable());
            brushTips[selectedIndex].setImageBitmap(bitmap);
        } else if (mBrushList.get(selectedIndex) instanceof WaterColorBrush) {
            Bitmap bitmap = waterColorMask.copy(waterColorMask.getConfig(), waterColorMask.isMutable());
            brushTips[selectedIndex].setImageBitmap(bitmap);
        } else if (mBrushList.get(selectedIndex) instanceof Oilbrush) {
            Bitmap bitmap = oilMask.copy(oilMask.getConfig(), oilMask.isMutable());
            brushTips[selectedIndex].setImageBitmap(bitmap);
        }
        brushTips[selectedIndex].setColorFilter(((Brush) mBrushList.get(selectedIndex)).getColor(), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Tints every tip with its brush's single color, which flattens any multicolor tip image to
     * that color. brushTips needs at least as many entries as the list.
     */
    public void refreshTipColors() {
        if (mBrushList != null) {
            for (int i = 0; i < mBrushList.size(); i++) {
                brushTips[i].setColorFilter(((Brush) mBrushList.get(i)).getColor(), PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Stops one short of the list end, so the last slot (the eraser in the default order) is left
     * unchanged. Only water ink and oil brushes can report a multicolor array; every other brush
     * keeps isSingle true and just gets its color tint. A multicolor brush gets a tip image
     * composed from its color data over mask 0 or 2, after which isSingle is reset so the next
     * brush starts as single.
     */
    public void refreshTipPreviews() {
        boolean isSingle = true;
        PhysicsEngineJNI.ColorData mColors = null;

        int combineIndex = 0;

        for (int i = 0; i < mBrushList.size() - 1; i++) {
            if (mBrushList.get(i) instanceof WaterBrush) {
                isSingle = ((WaterBrush)mBrushList.get(i)).getmColorArr().isSingle();
                mColors = ((WaterBrush) mBrushList.get(i)).getmColorArr().mColors;
                combineIndex = 0;
            }
            if (mBrushList.get(i) instanceof Oilbrush) {
                isSingle = ((Oilbrush)mBrushList.get(i)).getmColorArr().isSingle();
                mColors = ((Oilbrush) mBrushList.get(i)).getmColorArr().mColors;
                combineIndex = 2;
            }
            if (isSingle) {
                brushTips[i].setColorFilter(((Brush) mBrushList.get(i)).getColor(), PorterDuff.Mode.SRC_IN);
                continue;
            }
            // The color bitmap serves only as a sampling source and is recycled once the tip image
            // is composed. The composed bitmap stays with the view.
            Bitmap mask = Bitmap.createBitmap(mColors.data, mColors.width, mColors.height, Bitmap.Config.ARGB_8888);
            Bitmap bit = Bitmap.createBitmap(((Bitmap) maskList.get(combineIndex)).getWidth(), ((Bitmap) maskList.get(combineIndex)).getHeight(), Bitmap.Config.ARGB_8888);
            applyMaskedColor((Bitmap) maskList.get(combineIndex), mask, bit);
            // The tint is cleared first; otherwise SRC_IN would flatten the composed colors back
            // to a single color.
            brushTips[i].clearColorFilter();
            brushTips[i].setImageBitmap(bit);
            if(mask != null) {
                mask.recycle();
            }
            isSingle = true;
        }
    }

    @Override
    public void onHsvSelected(int color, float[] hsv) {
        // Every brush flagged as selected takes the new color and HSV, and the type-name checks
        // decide which brush classes also receive a single-color array. updateTipMask then
        // repaints only the tip at selectedIndex.
        colorArr mColorArr = new colorArr(true, color, null);
        for (Brush brush : (List<Brush>) mBrushList) {
            if (brush.isSelect()) {
                brush.setColor(color);
                brush.setHsv(hsv);
                if (brush.getTypeName() == "pt_oilpaint") {
                    ((Oilbrush) brush).setmColorArr(mColorArr);
                }
                if (brush.getTypeName() == "pt_waterink") {
                    ((WaterBrush) brush).setmColorArr(mColorArr);
                }
            }
        }
        updateTipMask();

    }

    /**
     * Wraps the color data once as a sampling bitmap and applies it to whichever of the first
     * three slots is selected. Water ink and oil keep the data as a multicolor array, while the
     * water color slot only gets a new tip image. The casts assume that slots 0 and 2 hold a
     * WaterBrush and an Oilbrush. Any other selected brush is left unchanged, and the sampling
     * bitmap is recycled in every case.
     */
    @Override
    public void onColorDataSelected(PhysicsEngineJNI.ColorData colors) {
        Bitmap mask = Bitmap.createBitmap(colors.data, colors.width, colors.height, Bitmap.Config.ARGB_8888);

        if (((Brush) mBrushList.get(0)).isSelect()) {
            colorArr mColorArr = new colorArr(false, 0, colors);
            ((WaterBrush) mBrushList.get(0)).setmColorArr(mColorArr);
            Bitmap bit1 = Bitmap.createBitmap(waterInkMask.getWidth(), waterInkMask.getHeight(), Bitmap.Config.ARGB_8888);
            applyMaskedColor(waterInkMask, mask, bit1);
            brushTips[0].clearColorFilter();
            brushTips[0].setImageBitmap(bit1);
        }

        if (((Brush) mBrushList.get(1)).isSelect()) {
            Bitmap bit2 = Bitmap.createBitmap(waterColorMask.getWidth(), waterColorMask.getHeight(), Bitmap.Config.ARGB_8888);

            applyMaskedColor(waterColorMask, mask, bit2);
            brushTips[1].clearColorFilter();
            brushTips[1].setImageBitmap(bit2);
        }

        if (((Brush) mBrushList.get(2)).isSelect()) {
            colorArr mColorArr = new colorArr(false, 0, colors);
            ((Oilbrush) mBrushList.get(2)).setmColorArr(mColorArr);
            Bitmap bit3 = Bitmap.createBitmap(oilMask.getWidth(), oilMask.getHeight(), Bitmap.Config.ARGB_8888);
            applyMaskedColor(oilMask, mask, bit3);
            brushTips[2].clearColorFilter();
            brushTips[2].setImageBitmap(bit3);
        }

        if(mask != null) {
            mask.recycle();
        }


    }


    /**
     * Copies the mask's shape into result. Each opaque mask pixel is painted with a color sampled
     * from colorBitmap, and each fully transparent one with zero. The sampling step is an integer
     * ratio computed before the multiply: a 64-wide color bitmap over a 32-wide mask gives step 2,
     * so mask column 5 samples column 10. A color bitmap smaller than the mask gives step 0 and
     * samples only its first column or row. Rows are flipped, so result row h-1-y gets color row
     * step*y; callers therefore size result exactly like the mask.
     */
    public void applyMaskedColor(Bitmap mask, Bitmap colorBitmap, Bitmap result) {
        for (int j = 0; j < mask.getWidth(); j++) {
            for (int i = 0; i < mask.getHeight(); i++) {
                // get the xy axis
                int xPixel = j;
                int yPixel = i;

                // get the x and y for the color bitmap
                int xSearch = colorBitmap.getWidth() / mask.getWidth() * xPixel;
                int ySearch = colorBitmap.getHeight() / mask.getHeight() * yPixel;

                // get color
                int searchColor = colorBitmap.getPixel(xSearch, ySearch);

                // if the mask is transparent on that position, the result stays transparent
                if (Color.alpha(mask.getPixel(xPixel, result.getHeight() - 1 - yPixel)) == 0) {
                    result.setPixel(xPixel, result.getHeight() - yPixel - 1, 0);
                } else {
                    result.setPixel(xPixel, result.getHeight() - yPixel - 1, searchColor);
                }

            }
        }
    }

    /**
     * Returns the live list, not a copy; the list is replaced whenever brushes are rebuilt or
     * loaded.
     */
    public List getBrushes() {
        return mBrushList;
    }

    /**
     * Both list methods need rootView from onCreateView and a non-null host to load the animators.
     */
    public void showLeftList() {
        View leftList = rootView.findViewById(R.id.left_list);
        Animator alphaInAnimator = AnimatorInflater.loadAnimator(activity, R.animator.alpha_in);
        Animator alphaOutAnimator = AnimatorInflater.loadAnimator(activity, R.animator.alpha_out);
        alphaInAnimator.setTarget(leftList);
        alphaInAnimator.start();
        leftList.setVisibility(View.VISIBLE);
    }

    public void hideLeftList() {
        View leftList = rootView.findViewById(R.id.left_list);
        Animator alphaOutAnimator = AnimatorInflater.loadAnimator(activity, R.animator.alpha_out);
        alphaOutAnimator.setTarget(leftList);
        alphaOutAnimator.start();
        leftList.setVisibility(View.GONE);
    }

    /**
     * Optional; when set, refreshSelection notifies it for each selected brush.
     */
    private BrushSelectListener brushSelectListener;


    public void setBrushSelectListener(BrushSelectListener l) {
        brushSelectListener = l;
    }

    boolean enabled = true;

    /**
     * 显示或隐藏面板
     *
     * @param visible true显示，false隐藏
     * @return 面板被隐藏时为true，否则false
     */
    public boolean setPanelVisible(boolean visible) {
        // The activity's brush switch button, if there is one, follows the panel. The return value
        // is true only when this call hides a visible panel. Showing the panel, or asking for the
        // state already in place, returns false.
        ImageView button = ((DrawActivity) activity).getBrushSwitchButton();
        if (visible) {
            if (rootView.getVisibility() == View.GONE) {
                rootView.setVisibility(View.VISIBLE);
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                }
                return false;
            }
        } else {
            if (rootView.getVisibility() == View.VISIBLE) {
                rootView.setVisibility(View.GONE);
                if (button != null) {
                    button.setVisibility(View.GONE);
                }
                return true;
            }
        }
        return false;
    }

    //===================== 橡皮擦功能支持 =====================
    // 保存切换到橡皮擦前的画笔索引
    private int previousBrushIndex = -1;


    /**
     * The previous index is recorded after the early return, so calling this while the eraser is
     * selected keeps the earlier brush's index. Only the selection flags and the activity are
     * updated here, and tip views and margins are not refreshed.
     */
    public void switchToEraser() {
        
        // 如果已经选中了橡皮擦，不做任何操作
        if (selectedIndex == EARSER_INDEX) {
            return;
        }
        previousBrushIndex = selectedIndex;

        // 取消当前画笔的选中状态
        ((Brush) mBrushList.get(previousBrushIndex)).setSelect(false);

        // 选中橡皮擦
        ((Brush) mBrushList.get(EARSER_INDEX)).setSelect(true);
        selectedIndex = EARSER_INDEX;

        ((DrawActivity) activity).selectBrush((Brush) mBrushList.get(EARSER_INDEX));

    }


    /**
     * Undoes switchToEraser only while the eraser is still selected and an index is recorded;
     * otherwise it returns null and changes nothing. The record is cleared, so a second call
     * returns null. Unlike switchToEraser, it does not call the host and leaves the caller to
     * apply the returned brush. For example, with the pencil at slot 3, switchToEraser stores 3
     * and selects 9, and this call reselects 3, returns the pencil brush and resets the record to
     * -1.
     */
    public Brush restorePreviousBrush() {
        if (selectedIndex == EARSER_INDEX && previousBrushIndex >= 0) {
            ((Brush) mBrushList.get(EARSER_INDEX)).setSelect(false);
            ((Brush) mBrushList.get(previousBrushIndex)).setSelect(true);
            selectedIndex = previousBrushIndex;
            previousBrushIndex = -1;

            Brush brush = (Brush) mBrushList.get(selectedIndex);
            return brush;
        }
        return null;
    }


    /**
     * Starts at 0, matching createBrushes selecting the first brush. refreshSelection,
     * switchToEraser and restorePreviousBrush move it.
     */
    private int selectedIndex;

    /**
     * Set from the host in onCreate or by setInitType, and read by logBrushSelection.
     */
    private int mode;

    public void setInitType(int type) {
        mode = type;
    }

    /**
     * Hands over the drawing screen before the fragment is created, so that its read thread loads
     * the project's brushes through this screen and not an earlier one.
     */
    public void setActivity(Context drawActivity) {
        activity = drawActivity;
    }

    /**
     * -1 matches no slot, so the first logBrushSelection call always logs.
     */
    private int lastLoggedIndex = -1;

    /**
     * Runs from initViews and from onResume, both after brushItems has been filled, and reads its
     * labels from the static host.
     */
    private void setupTooltips() {
        // Initialize SDK API first
        SamsungApiFacade.initialize(activity);
        
        // Set up hover tooltips
        HoverUtil.setHoverType(brushItems[WATER_INK_INDEX], 1,
            activity.getString(R.string.water_ink_brush), null);
        HoverUtil.setHoverType(brushItems[WATER_COLOR_INDEX], 1,
            activity.getString(R.string.watercolor_brush), null);
        HoverUtil.setHoverType(brushItems[OIL_INDEX], 1,
            activity.getString(R.string.oil_brush), null);
        HoverUtil.setHoverType(brushItems[PENCIL_INDEX], 1,
            activity.getString(R.string.pencil), null);
        HoverUtil.setHoverType(brushItems[CALLI_INDEX], 1,
            activity.getString(R.string.calligraphy_brush), null);
        HoverUtil.setHoverType(brushItems[MARKER_INDEX], 1,
            activity.getString(R.string.marker_pen), null);
        HoverUtil.setHoverType(brushItems[AIR_INDEX], 1,
            activity.getString(R.string.air_brush), null);
        HoverUtil.setHoverType(brushItems[FLOOD_FILL_INDEX], 1,
            activity.getString(R.string.floodfill_brush), null);
        HoverUtil.setHoverType(brushItems[SMUDGE_INDEX], 1,
            activity.getString(R.string.smudge_brush), null);
        HoverUtil.setHoverType(brushItems[EARSER_INDEX], 1,
            activity.getString(R.string.eraser), null);
    }


}
