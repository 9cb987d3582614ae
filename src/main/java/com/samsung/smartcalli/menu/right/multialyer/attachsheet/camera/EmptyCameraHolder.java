package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

/**
 * Holds no state. The constructor is package-private, so only this package can create one.
 */
class EmptyCameraHolder {
    EmptyCameraHolder() {
    }
}
