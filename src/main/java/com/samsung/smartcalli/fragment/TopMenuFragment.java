/*
 * Builds the drawing screen's top toolbar and owns the state its helper listeners share through
 * package-private fields. Clicks go to one TopMenuClickListener, and holds on undo or redo go to
 * RepeatTouchListener. Undo and redo are posted to the physics engine as an UndoRedoTask, whose
 * result comes back through setUndoEnabled and setRedoEnabled. The save popup is a Dialog that is
 * built lazily, discarded by setting saveDialog to null and rebuilt by getSavePopup. context is
 * set in onCreate and must be a DrawActivity, since most methods cast it.
 */
package com.samsung.smartcalli.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.menu.right.Rightmenu;
import com.samsung.smartcalli.utility.ScaleHelper;
import com.samsung.smartcalli.utility.common.SamsungApiFacade;
import com.samsung.smartcalli.utility.common.HoverUtil;
import com.samsung.smartcalli.utility.common.TooltipLongClickListener;

import framework.jni.PhysicsEngineJNI;

/**
 * drawView's top menu fragment.
 */
public class TopMenuFragment extends Fragment  {
  /**
   * The hosting activity, assigned in onCreate; it is null before then, which is why
   * setToolbarVisible checks it.
   */
  Context context;
  View topMenuView;
  private View allMenuView;
  private View contentView;
  private View backgroundView;

  private ImageView layerButton;
  private ImageView rotationButton;
  private ImageView undoButton;
  private ImageView redoButton;
  private ImageView saveButton;
  private ImageView hideButton;

  private int screenWidth;
  private int screenHeight;
  /**
   * Current save popup, or null after a save option or a touch on the popup has discarded it;
   * getSavePopup then builds a new one.
   */
  Dialog saveDialog = null;
  /**
   * Bounds of topMenuView, filled once by TopMenuPreDrawListener on the first pre-draw;
   * layoutMeasured records that this has happened.
   */
  int menuLeft;
  int menuTop;
  int menuWidth;
  int menuHeight;
  boolean layoutMeasured = false;
  private View savePopupView;

  /**
   * Value from getMenuStatus saved when the menu is hidden and handed back to updateMenu when it
   * is shown again.
   */
  private int savedMenuState = 0;
  private boolean menuHidden = false;
  /**
   * Whether undo and redo are currently possible. RepeatTask checks these before each repeated
   * action, and onCreateView uses them for the first button alpha.
   */
  boolean canUndo = false;
  boolean canRedo = false;
  PhysicsEngineJNI engine;

  /**
   * One listener instance serves all six buttons and dispatches on view id.
   */
  View.OnClickListener clickListener = new TopMenuClickListener(this);

  /**
   * Takes messages with what 0 or 1 carrying a Boolean and forwards them to setUndoEnabled or
   * setRedoEnabled.
   */
  public Handler handler = new TopMenuHandler(this);

  public TopMenuFragment() {
    super();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d("FragmentTop", "johndoe fragmengtop onCreate");
    // The save popup is prepared here, before any view exists, so the first press of save finds a
    // ready dialog. showSavePopup only constructs and positions it; it does not show it.
    context = getActivity();
    engine = PhysicsEngineJNI.getInstance();
    WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    screenWidth = wm.getDefaultDisplay().getWidth();
    screenHeight = wm.getDefaultDisplay().getHeight();
    createSavePopup(context);
    showSavePopup(context);
  }

  @Override
  public void onResume() {
    super.onResume();
    updateTooltips();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d("FragmentTop", "johndoe fragmengtop onCreateView");
    // The pre-draw listener records the menu's bounds once the view is first laid out.
    topMenuView = inflater.inflate((int) R.layout.topmenu, container, false);
    topMenuView.getViewTreeObserver().addOnPreDrawListener(new TopMenuPreDrawListener(this));
    allMenuView = (View) topMenuView.findViewById((int) R.id.fragmenttopall);
    contentView = (View) topMenuView.findViewById((int) R.id.fragmenttop0);
    backgroundView = (View) topMenuView.findViewById((int) R.id.fragmenttop1);
    layerButton = (ImageView) topMenuView.findViewById((int) R.id.layer);
    rotationButton = (ImageView) topMenuView.findViewById((int) R.id.rotation);
    undoButton = (ImageView) topMenuView.findViewById((int) R.id.undo);
    redoButton = (ImageView) topMenuView.findViewById((int) R.id.redo);
    saveButton = (ImageView) topMenuView.findViewById((int) R.id.save);
    hideButton = (ImageView) topMenuView.findViewById((int) R.id.hide);

    // Alpha 255 is fully opaque and 100 dims the button. canUndo and canRedo may have been set
    // before this view existed.
    undoButton.setAlpha(this.canUndo ? 255 : 100);
    redoButton.setAlpha(this.canRedo ? 255 : 100);

    layerButton.setOnClickListener(clickListener);
    rotationButton.setOnClickListener(clickListener);
    undoButton.setOnClickListener(clickListener);
    redoButton.setOnClickListener(clickListener);
    saveButton.setOnClickListener(clickListener);
    hideButton.setOnClickListener(clickListener);

    layerButton.setOnLongClickListener(new TooltipLongClickListener(context.getString(R.string.layer_menu), 1));
    rotationButton.setOnLongClickListener(new TooltipLongClickListener(context.getString(R.string.rotate_canvas), 1));
    undoButton.setOnLongClickListener(new TooltipLongClickListener(context.getString(R.string.undo), 1));
    redoButton.setOnLongClickListener(new TooltipLongClickListener(context.getString(R.string.redo), 1));
    saveButton.setOnLongClickListener(new TooltipLongClickListener(context.getString(R.string.save_opt), 1));
    hideButton.setOnLongClickListener(new TooltipLongClickListener(context.getString(R.string.hide_button), 1));
    updateTooltips();

    layerButton.setContentDescription(context.getString(R.string.layer_menu));
    rotationButton.setContentDescription(context.getString(R.string.rotate_canvas));
    undoButton.setContentDescription(context.getString(R.string.undo));
    redoButton.setContentDescription(context.getString(R.string.redo));
    saveButton.setContentDescription(context.getString(R.string.save_opt));
    hideButton.setContentDescription(context.getString(R.string.hide_button));

    // Holding undo or redo starts a RepeatTask. Because the touch listener returns false, the
    // normal click also fires, so a hold gives one click action plus one repeat every 330 ms.
    undoButton.setOnTouchListener(new RepeatTouchListener(this));
    redoButton.setOnTouchListener(new RepeatTouchListener(this));
    return topMenuView;
  }

  public void setToolbarVisible(boolean visible) {
    // context is null until onCreate runs, so calls made before then do nothing.
    if (context != null) {
      if (visible) {
        ((DrawActivity) context).getRightMenuView().setVisibility(View.VISIBLE);
      } else {
        ((DrawActivity) context).getRightMenuView().setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Before onCreateView creates the button, only canUndo is recorded, and onCreateView applies it.
   */
  public void setUndoEnabled(boolean enabled) {
    canUndo = enabled;
    if (undoButton != null) {
      undoButton.setAlpha(enabled ? 255 : 100);
    }
  }

  /**
   * Mirrors setUndoEnabled for the redo button and canRedo.
   */
  public void setRedoEnabled(boolean enabled) {
    canRedo = enabled;
    if (redoButton != null) {
      redoButton.setAlpha(enabled ? 255 : 100);
    }
  }

  final void postUndoRedo(boolean isUndo) {
    // The task is handed to the engine's renderer event queue. Its compute step performs the undo
    // or redo, and its result dims or restores both buttons.
    Rightmenu rm = ((DrawActivity) context).getRightMenu();
    UndoRedoTask task = new UndoRedoTask(this, isUndo, rm);
    engine.postRendererEvent(task);
  }

  public void toggleMenuHidden() {
    if (!menuHidden) {
      menuHidden = true;
      // Hiding puts away the right menu, the toolbar content and the menu state. The hide button's
      // label, hover text, tooltip and icon switch to the "show" strings and drawable.
      if (((DrawActivity) context).getRightMenuView().getVisibility() == View.VISIBLE) {
        ((DrawActivity) context).getRightMenuView().setVisibility(View.INVISIBLE);
      }
      hideButton.setContentDescription(context.getString(R.string.show_button));
      HoverUtil.setHoverType(hideButton, 1, context.getString(R.string.show_button), null);
      hideButton.setOnLongClickListener(new TooltipLongClickListener(context.getString(R.string.show_button), 1));
      // Saved before updateMenu hides everything, so the show branch can restore exactly this
      // status.
      savedMenuState = ((DrawActivity) context).getMenuStatus();
      ((DrawActivity) context).updateMenu(View.INVISIBLE, false);
      contentView.setVisibility(View.INVISIBLE);
      hideButton.setImageResource(R.drawable.ac_menu_ic_show);
      // The hidden toolbar keeps only a translucent background behind the show button: the full
      // bar's background becomes transparent, and backgroundView's is set to alpha 200 of 255.
      backgroundView.setBackgroundResource(R.drawable.drawview_top_menu_bg);
      allMenuView.getBackground().setAlpha(0);
      backgroundView.getBackground().setAlpha(200);
    } else {
      // Showing reverses the hide branch. It runs only after the hide branch has set
      // backgroundView's background resource, so getBackground here returns that drawable.
      menuHidden = false;
      ((DrawActivity) context).updateMenu(savedMenuState, false);
      hideButton.setContentDescription(context.getString(R.string.hide_button));
      HoverUtil.setHoverType(hideButton, 1, context.getString(R.string.hide_button), null);
      hideButton.setOnLongClickListener(new TooltipLongClickListener(context.getString(R.string.hide_button), 1));
      contentView.setVisibility(View.VISIBLE);
      hideButton.setImageResource(R.drawable.ac_menu_ic_hide);
      backgroundView.getBackground().setAlpha(0);
      allMenuView.getBackground().setAlpha(200);
    }
    ((DrawActivity) context).setImageModeFlag(menuHidden);
  }

  final void rotateCanvas() {
    // Advances the engine's rotation step modulo 4, so 1 becomes 2 and 3 wraps to 0. The activity
    // is told before the engine.
    int rotate = (engine.onGetRotate() + 1) % 4;
    ((DrawActivity) context).setRotateMode(rotate);
    engine.onSetRotate(rotate);
  }

  private void createSavePopup(Context context) {
    // A fresh popup view is inflated on each call. Both text items and the root get listeners that
    // dismiss the dialog and clear saveDialog.
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    savePopupView = inflater.inflate(R.layout.save_popup, null);
    ImageView v = (ImageView) savePopupView.findViewById(R.id.save_picker);
    TextView saveText = (TextView) savePopupView.findViewById(R.id.id_save);
    saveText.setText(getResources().getString(R.string.save_opt));
    TextView saveAsText = (TextView) savePopupView.findViewById(R.id.id_save_as);
    saveAsText.setText(getResources().getString(R.string.save_as_opt));
    saveText.setOnClickListener(new SaveOverwriteListener(this));
    saveAsText.setOnClickListener(new SaveAsListener(this));
    savePopupView.setOnTouchListener(new SavePopupTouchListener(this));
  }

  /**
   * Removes the dim behind the dialog, anchors it at the top right, and scales its decor view to
   * the display size through ScaleHelper.
   */
  private void positionSavePopup(Dialog dialog) {
    Window window = dialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    window.setGravity(Gravity.TOP | Gravity.RIGHT);
    window.setAttributes(layoutParams);
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    ScaleHelper.applyScaleToView(saveDialog.getWindow().getDecorView(), metrics.widthPixels, metrics.heightPixels);
  }

  private void showSavePopup(Context context) {
    // Toggles the dialog object: an existing one is dismissed and dropped, otherwise a new one is
    // built and positioned but not shown. Callers call show() themselves.
    if (saveDialog != null) {
      saveDialog.dismiss();
      saveDialog = null;
    } else {
      saveDialog = new Dialog(context, R.style.savepopup_dialog);
      saveDialog.setCancelable(false);
      positionSavePopup(saveDialog);

      ViewParent parent = null;
      // A View can have only one parent, and adding a view that still has one throws
      // IllegalStateException, so the popup view is detached first.
      if ((parent = savePopupView.getParent()) != null) {
        ((ViewGroup) parent).removeView(savePopupView);
      }
      saveDialog.setContentView(savePopupView);
      saveDialog.setCanceledOnTouchOutside(true);

      WindowManager.LayoutParams layoutParams = saveDialog.getWindow().getAttributes();
      // Measuring the decor view gives getMeasuredWidth and getMeasuredHeight values to scale
      // below.
      saveDialog.getWindow().getDecorView().measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      saveDialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
      // With TOP|RIGHT gravity, x is the offset from the right edge and y from the top. Each
      // margin and measured size is multiplied by ScaleHelper's factors; for example, a 20 px
      // margin at scale 1.5 gives 30.
      layoutParams.x = (int) (getResources().getDimensionPixelSize(R.dimen.savepopup_right_margin) *
          ScaleHelper.getScaleX());
      layoutParams.y = (int) (getResources().getDimensionPixelSize(R.dimen.savepopup_top_margin) *
          ScaleHelper.getScaleY());
      layoutParams.width = (int) (saveDialog.getWindow().getDecorView().getMeasuredWidth() *
          ScaleHelper.getScaleX());
      layoutParams.height = (int) (saveDialog.getWindow().getDecorView().getMeasuredHeight() *
          ScaleHelper.getScaleY());
      saveDialog.getWindow().setAttributes(layoutParams);
    }
  }

  public Dialog getSavePopup() {
    // Rebuilds the popup after a save option or a touch has cleared saveDialog; a dialog that was
    // only dismissed is returned as it is.
    if (saveDialog == null) {
      createSavePopup(context);
      showSavePopup(context);
    }
    return saveDialog;
  }

  public void dismissSavePopup() {
    // Only dismisses the dialog: saveDialog keeps it, so the next save click finds it not showing
    // and shows the same dialog again.
    if (saveDialog != null) {
      saveDialog.dismiss();
    }
  }

  /**
   * Returns the current popup without creating one; the result may be null.
   */
  public Dialog peekSavePopup() {
    return saveDialog;
  }

  /**
   * Called from both onCreateView and onResume. SamsungApiFacade is initialised before the hover
   * setup.
   */
  private void updateTooltips() {
    SamsungApiFacade.initialize(context);
    HoverUtil.setHoverType(layerButton, 1, context.getString(R.string.layer_menu), null);
    HoverUtil.setHoverType(rotationButton, 1, context.getString(R.string.rotation), null);
    HoverUtil.setHoverType(undoButton, 1, context.getString(R.string.undo), null);
    HoverUtil.setHoverType(redoButton, 1, context.getString(R.string.redo), null);
    HoverUtil.setHoverType(saveButton, 1, context.getString(R.string.save_opt), null);
    // The hide button's hover text follows menuHidden, so a resume while hidden keeps the "show"
    // text.
    HoverUtil.setHoverType(hideButton, 1, context.getString(menuHidden ? R.string.show_button : R.string.hide_button), null);
  }
}
