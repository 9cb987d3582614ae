/*
 * Performs one undo or redo on the physics engine and reports which of the two are still possible.
 * compute calls performUndoRedo, and onResult feeds the two-element array to the top menu's
 * buttons.
 */
package com.samsung.smartcalli.fragment;

import com.samsung.smartcalli.menu.right.Rightmenu;
import com.samsung.smartcalli.project.ProjectSaver;
import com.samsung.smartcalli.surfaceview.AsyncAction;

class UndoRedoTask extends AsyncAction {
  final boolean isUndo;
  final TopMenuFragment topMenu;
  final Rightmenu rightMenu;

  UndoRedoTask(TopMenuFragment topMenu, boolean isUndo, Rightmenu rightMenu) {
    super();
    this.topMenu = topMenu;
    this.isUndo = isUndo;
    this.rightMenu = rightMenu;
  }

  @Override
  public void onResult(final Object result) {
    applyUndoRedoState((boolean[]) result);
  }

  @Override
  public Object compute() {
    return performUndoRedo();
  }

  public boolean[] performUndoRedo() {
    Integer ret = isUndo ? topMenu.engine.onUndo() : topMenu.engine.onRedo();
    // ret is unboxed for the comparison with -1. Any other value is converted with toEngineIndex
    // and that layer is sent for saving.
    if (ret != -1) {
      ProjectSaver pjm = rightMenu.getProjectManager();
      pjm.sendSaveLayer(pjm.toEngineIndex(ret));
    }
    return new boolean[]{topMenu.engine.canBeUndo(), topMenu.engine.canBeRedo()};
  }

  public void applyUndoRedoState(boolean[] result) {
    topMenu.setUndoEnabled(result[0]);
    topMenu.setRedoEnabled(result[1]);
  }
}
