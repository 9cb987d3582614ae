/*
 * Dispatches toolbar button clicks by view id to TopMenuFragment and its DrawActivity. The buttons
 * toggle the right menu, rotate the canvas, undo, redo, open the save popup or hide the toolbar.
 */
package com.samsung.smartcalli.fragment;

import android.util.Log;
import android.view.View;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.activity.DrawActivity;

class TopMenuClickListener implements View.OnClickListener {
  final TopMenuFragment topMenu;

  @Override
  public void onClick(View view) {
    int id = view.getId();
    Log.d("FragmentTop", "id is " + id);
    switch (id) {
      case R.id.layer:
        // Only INVISIBLE counts as hidden, so a VISIBLE or GONE right menu is set INVISIBLE and
        // its layer popup dismissed. Either way an open attach sheet is closed.
        if (((DrawActivity) topMenu.context).getRightMenuView().getVisibility() == View.INVISIBLE){
          ((DrawActivity) topMenu.context).getRightMenuView().setVisibility(View.VISIBLE);
        } else {
          ((DrawActivity) topMenu.context).getRightMenuView().setVisibility(View.INVISIBLE);
          ((DrawActivity) topMenu.context).getRightMenu().dismissLayerPopupMenu();
        }
        if(((DrawActivity) topMenu.context).getRightMenu().isAttachSheetShowing()){
          ((DrawActivity) topMenu.context).getRightMenu().hideAttachSheet();
        }
        break;
      case R.id.rotation:
        topMenu.rotateCanvas();
        break;
      case R.id.undo:
        Log.d("FragmentTop", "undo button clicked.");
        topMenu.postUndoRedo(true);
        break;
      case R.id.redo:
        Log.d("FragmentTop", "redo button clicked.");
        topMenu.postUndoRedo(false);
        break;
      case R.id.save:
        Log.d("FragmentTop", "ui tag button clicked.");
        // A showing popup is dismissed, and a dismissed or missing one is shown; getSavePopup
        // rebuilds it when saveDialog is null.
        if (topMenu.saveDialog != null) {
          if (topMenu.saveDialog.isShowing()) {
            topMenu.dismissSavePopup();
          } else {
            topMenu.getSavePopup().show();
          }
        } else {
          topMenu.getSavePopup().show();
        }
        break;
      case R.id.hide:
        Log.d("FragmentTop", "ui hide button clicked.");
        // Each click on hide flips the toolbar between hidden and shown.
        topMenu.toggleMenuHidden();
    }
  }

  TopMenuClickListener(TopMenuFragment rightMenu) {
    this.topMenu = rightMenu;
  }
}
