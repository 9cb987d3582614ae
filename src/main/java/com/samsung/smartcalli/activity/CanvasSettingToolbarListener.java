/*
 * Handles the two toolbar buttons of the canvas setting screen. The action each button takes
 * depends on which layout is visible at the moment of the click, and ids other than these two are
 * ignored.
 */
package com.samsung.smartcalli.activity;

import android.view.View;
import android.widget.Toast;

import com.samsung.smartcalli.R;

class CanvasSettingToolbarListener implements View.OnClickListener {
    final CanvasSettingActivity activity;

    CanvasSettingToolbarListener(CanvasSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_toolbar_left_tv: {
                // While the tab layout is showing, the left button opens the gallery; otherwise it
                // returns to the first panel and disables the create button.
                if (this.activity.selectOneTabLayout.getVisibility() == View.VISIBLE) {
                    this.activity.openGallery();
                    break;
                } else {
                    this.activity.setRightButton(this.activity.context.getResources().getString(R.string.size_create), this.activity.context.getResources().getColor(R.color.size_setting_toolbar_alpha_gray_text), false);
                    this.activity.setPanelVisibility(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                    break;
                }
            }
            case R.id.id_toolbar_right_tv: {
                // While the custom layout is showing, the right button validates the typed size;
                // while the texture layout is showing, it opens the drawing screen; when neither
                // is showing, it does nothing.
                if (this.activity.customLayout.getVisibility() == View.VISIBLE) {
                    try {
                        int customWidth = Integer.valueOf(this.activity.widthEdit.getText().toString()).intValue();
                        int customHeight = Integer.valueOf(this.activity.heightEdit.getText().toString()).intValue();
                        // Each side must lie between 100 and 2000 inclusive. For example, 800 by
                        // 600 is stored and moves on to the third panel, while 2500 by 800 or 50
                        // by 600 only shows the error toast.
                        if (customWidth > 2000 || customWidth < 100 || customHeight > 2000 || customHeight < 100) {
                            Toast.makeText(this.activity.context, this.activity.context.getResources().getString(R.string.custom_size_error), Toast.LENGTH_LONG).show();
                            break;
                        } else {
                            this.activity.canvasWidth = customWidth;
                            this.activity.canvasHeight = customHeight;
                            this.activity.setRightButton(this.activity.context.getResources().getString(R.string.size_create), this.activity.context.getResources().getColor(R.color.size_setting_color_text), true);
                            this.activity.setPanelVisibility(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                            break;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Toast.makeText(this.activity.context, this.activity.context.getResources().getString(R.string.custom_size_error), Toast.LENGTH_LONG).show();
                        break;
                    }
                } else if (this.activity.textureLayout.getVisibility() == View.VISIBLE) {
                    this.activity.openDrawActivity();
                    break;
                }
                break;
            }
        }
    }
}
