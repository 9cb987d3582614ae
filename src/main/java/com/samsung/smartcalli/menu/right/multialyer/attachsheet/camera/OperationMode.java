package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

/**
 * No numeric codes are attached, so ordinal() follows the declaration order.
 */
public enum OperationMode {
    SAVE,
    CROP_AND_CALLBACK
}
