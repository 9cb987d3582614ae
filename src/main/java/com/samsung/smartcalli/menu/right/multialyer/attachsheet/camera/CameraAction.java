/*
 * Enumerates five camera action constants; no behavior is attached to them.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.camera;

enum CameraAction {
    CLOSE,
    READY,
    START,
    STOP,
    CALLING
}
