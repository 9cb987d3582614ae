package com.samsung.smartcalli.menu.left.hsvpopwindow;

/**
 * Listen color changing events of HSV wheel
 *
 */
public interface PickerListener {
    
}
