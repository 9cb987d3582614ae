/*
 * Holds the color picker dialog for the HSV view; adds no callbacks.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

/**
 * responds to HSV wheel 
 * 
 */
class PickerListenerImpl implements PickerListener {
    final ColorPickerExtDialog picker;

    PickerListenerImpl(ColorPickerExtDialog picker) {
        this.picker = picker;
    }
}
