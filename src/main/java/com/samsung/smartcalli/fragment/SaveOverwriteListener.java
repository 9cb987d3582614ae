/*
 * Plain save option of the save popup: dismisses the dialog, clears saveDialog, then calls
 * doSaveProject(false, false), which differs from save-as only in the second argument.
 */
package com.samsung.smartcalli.fragment;

import android.view.View;

import com.samsung.smartcalli.activity.DrawActivity;

class SaveOverwriteListener implements View.OnClickListener {
  final TopMenuFragment topMenu;

  @Override
  public void onClick(View view) {
    topMenu.saveDialog.dismiss();
    topMenu.saveDialog = null;
    ((DrawActivity) topMenu.context).doSaveProject(false, false);
  }

  SaveOverwriteListener(TopMenuFragment topMenu) {
    this.topMenu = topMenu;
  }
}
