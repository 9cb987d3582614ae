/*
 * Routes eyedropper results into the panel: a picked single color goes through setColor with menu
 * notification, mixed color data through setMixedColor, and null mixed data is ignored.
 */
package com.samsung.smartcalli.menu.left.colorpanel;

import com.samsung.smartcalli.menu.left.hsvpopwindow.ColorPickListener;

import framework.jni.PhysicsEngineJNI.ColorData;

class StrawPickerCallback implements ColorPickListener{
		final ColorPanel panel;

	StrawPickerCallback(ColorPanel colorPanel) {
		panel=colorPanel;
	}

	@Override
	public void onColorPicked(int color){
		panel.setColor(color, null, false);
		panel.colorChanged=false;
	}
	@Override
	public void onColorPicked(ColorData colorData){
		if(null!=colorData){
		panel.setMixedColor(colorData);
		}
	}
   }
