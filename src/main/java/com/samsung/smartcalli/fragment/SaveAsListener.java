/*
 * Save-as option of the save popup: dismisses the dialog, clears saveDialog so getSavePopup
 * rebuilds it next time, and calls doSaveProject(false, true).
 */
package com.samsung.smartcalli.fragment;

import android.view.View;

import com.samsung.smartcalli.activity.DrawActivity;

class SaveAsListener implements View.OnClickListener {
  final TopMenuFragment topMenu;

  @Override
  public void onClick(View view) {
    topMenu.saveDialog.dismiss();
    topMenu.saveDialog = null;
    ((DrawActivity) topMenu.context).doSaveProject(false, true);
  }

  SaveAsListener(TopMenuFragment topMenu) {
    this.topMenu = topMenu;
  }
}
