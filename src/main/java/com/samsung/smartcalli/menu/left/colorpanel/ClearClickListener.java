/*
 * Resets the panel's mixer view when the clear button is clicked, emptying the color-mixing
 * surface.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final ColorPanel panel;

ClearClickListener(ColorPanel colorPanel) {
	panel=colorPanel;
}

@Override
public void onClick(View v) {
	panel.mixView.setupView();
	
   }
}
