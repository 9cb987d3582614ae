/*
 * Relays attach-sheet events to the owning Rightmenu, its DrawActivity context and the drawing
 * engine. A picked texture path becomes the paper and resets the last layer-list entry to opaque
 * and visible. An image URI or bitmap leads into the activity's image edit mode, and any loaded
 * paper is removed first. Bitmap imports go through camera, gallery or other helpers, whose
 * callbacks dismiss the progress dialog shown here. Sheet height and visibility changes are passed
 * on to the image source menu and the menu's bottom margin.
 */
package com.samsung.smartcalli.menu.right;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.menu.right.multialyer.CameraInsertHelper;
import com.samsung.smartcalli.menu.right.multialyer.GalleryInsertHelper;
import com.samsung.smartcalli.menu.right.multialyer.LayerBean;
import com.samsung.smartcalli.menu.right.multialyer.OtherInsertHelper;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.InsertImageCallback;

/** 附件面板监听封装类。*/
class AttachSheetListener implements InsertImageCallback {
    final Rightmenu menu;

    AttachSheetListener(Rightmenu menu) {
        this.menu = menu;
    }

    @Override
    public void onUriAdded(Uri uri, int sourceType, int imageTypeIndex, Drawable selectedImageUri) {
        // Only source type 2 is handled; any other value leaves the sheet and the paper untouched.
        if (sourceType == 2) {
            Log.d("RightMenu", "insertParagraph with uri");
            ((DrawActivity) this.menu.context).enterImageEditMode(uri, sourceType, imageTypeIndex, selectedImageUri);
            this.menu.attachSheet.hide(true);
            if (this.menu.engine.isPaperLoaded()) {
                this.menu.engine.RemovePaper();
            }
        }
    }

    @Override
    public void onPathSelected(String bitmapFile, int scale, int basePaperLayer) {
        if (this.menu.engine.isImageLayerLoaded(0)) {
            this.menu.engine.onClearLayer(0);
        }
        ((DrawActivity) this.menu.context).setTextureName(bitmapFile);
        ((DrawActivity) this.menu.context).setTextureWidth(scale);
        ((DrawActivity) this.menu.context).setTextureHeight(basePaperLayer);
        // A null or empty path removes the paper instead of setting one, though the activity still
        // stores that name.
        if (bitmapFile == null || bitmapFile.equals("")) {
            this.menu.engine.RemovePaper();
        } else {
            this.menu.engine.SetPaper(bitmapFile, scale, basePaperLayer);
        }
        this.menu.backToPreFocus();
        ((LayerBean) this.menu.layers.get(this.menu.layers.size() - 1)).setOpacity(1.0f);
        ((LayerBean) this.menu.layers.get(this.menu.layers.size() - 1)).setVisible(true);
        // The last list entry is forced back to full opacity and visible. The engine layer is
        // toggled only when it reports hidden, so an already visible layer is not flipped off.
        if (!this.menu.engineMethod.getLayerVisibility(this.menu.layers.size() - 1)) {
            this.menu.engineMethod.setVisibility(this.menu.layers.size() - 1);
        }
        this.menu.layerAdapter.notifyDataSetChanged();
        ((DrawActivity) this.menu.context).getOverlayView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBitmapAdded(String bitmapPath, int importMode, int importType, Drawable selectedImages) {
        // Imports run only while the last list entry is selected; otherwise nothing is imported,
        // but the sheet is still hidden below.
        if (this.menu.selectedIndex == this.menu.layers.size() - 1) {
            // This indeterminate dialog is dismissed by the import callback's onResult, not here.
            ProgressDialog dlg = ProgressDialog.show(this.menu.context, "", this.menu.context.getResources().getString(R.string.string_loading_dot_dot_dot), true);
            if (this.menu.engine.isPaperLoaded()) {
                this.menu.engine.RemovePaper();
            }
            // Mode 1 goes to the camera helper, 2 to the gallery helper and 3 to the other helper;
            // each callback later opens image edit with that same mode number.
            if (importMode == 1) {
                new CameraInsertHelper(this.menu.context).startCameraInsert(selectedImages, new ImageImportCallback(this, dlg));
            } else if (importMode == 2) {
                new GalleryInsertHelper(this.menu.context).startGalleryImport(bitmapPath, new PaperImportCallback(this, dlg));
            } else if (importMode == 3) {
                new OtherInsertHelper(this.menu.context).startOtherImport(bitmapPath, new ModelImportCallback(this, dlg));
            }
        }
        this.menu.attachSheet.hide(true);
    }

    @Override
    public void onSheetHeightChanged(int i) {
        if (this.menu.imageSourceMenu != null) {
            // State 0 calls onSheetCollapsed and state 1 calls onSheetExpanded; other values, or a
            // null image source menu, are ignored.
            if (i == 0) {
                this.menu.imageSourceMenu.onSheetCollapsed();
            } else if (i == 1) {
                this.menu.imageSourceMenu.onSheetExpanded();
            }
        }
    }

    @Override
    public void onSheetVisibilityChanged(boolean z, int i) {
        Log.d("RightMenu", "onViewChanged, isShow: " + z + ", height: " + i);
        // The reported sheet height becomes the insert-image bottom margin whether the sheet is
        // being shown or hidden.
        this.menu.setInsertImageBottomMargin(i);
    }
}
