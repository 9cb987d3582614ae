/*
 * Callback that reports how many media items the grid holds after each snapshot update.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet.gallery;

public interface CountListener {
    void onCountChanged(int count);
}
