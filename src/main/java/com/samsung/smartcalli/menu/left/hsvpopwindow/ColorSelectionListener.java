/*
 * Marker interface with no methods; setCallback stores it.
 */
package com.samsung.smartcalli.menu.left.hsvpopwindow;

public interface ColorSelectionListener {
}
