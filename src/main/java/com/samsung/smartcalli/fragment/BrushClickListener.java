/*
 * Handles a tap on a left-menu brush item. The tapped brush becomes the only selected one, and
 * tapping a brush that is already selected also opens its attribute dialog. The owner then
 * refreshes the selection display.
 */
package com.samsung.smartcalli.fragment;

import android.util.Log;
import android.view.View;

import com.samsung.smartcalli.brush.Brush;
import com.samsung.smartcalli.brush.brushattr.BrushAttrDialog;

class BrushClickListener implements View.OnClickListener {
  private int brushIndex;
  final LeftMenuFragment owner;

  BrushClickListener(LeftMenuFragment owner, int brushIndex) {
    this.owner = owner;
    this.brushIndex = brushIndex;
  }

  @Override
  public void onClick(View view) {
    boolean dialogPending = false;
    // Item views match brushes by index. Example: brush 1 is selected and item 1 is tapped, so
    // dialogPending is set before the flags are cleared, brush 1 is reselected and its dialog is
    // shown; tapping item 2 instead only selects brush 2.
    for (int i = 0; i < owner.mBrushList.size(); i++) {
      if (((Brush) owner.mBrushList.get(i)).isSelect() && view.equals(owner.brushItems[i])) {
        dialogPending = true;
      }
      ((Brush) owner.mBrushList.get(i)).setSelect(false);
      if (view.equals(owner.brushItems[i])) {
        ((Brush) owner.mBrushList.get(i)).setSelect(true);
        if (dialogPending == true) {
          owner.attrDialogForRotation = new BrushAttrDialog(LeftMenuFragment.activity, i, (Brush) owner.mBrushList.get(i));
          owner.dialog = owner.attrDialogForRotation.getDialog();
          owner.dialog.show();
          dialogPending = false;
        }
        Log.d("FragmentLeft", "johndoe i=" + i + "is set focus");
      }
    }
    owner.refreshSelection();
  }
}
