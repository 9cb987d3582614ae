package com.samsung.smartcalli.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.samsung.smartcalli.R;

/**
 * On the custom size panel, enables the Done button once both width and height hold text.
 */
class SizeTextWatcher implements TextWatcher {
    final CanvasSettingActivity activity;

    SizeTextWatcher(CanvasSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The fields are also cleared when the panel is left; the button is not touched then.
        if (activity.customLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        String done = activity.getResources().getString(R.string.size_done);
        if (activity.widthEdit.getText().length() > 0 && activity.heightEdit.getText().length() > 0) {
            activity.setRightButton(done, activity.getResources().getColor(R.color.size_setting_color_text), true);
        } else {
            activity.setRightButton(done, activity.getResources().getColor(R.color.size_setting_toolbar_gray_text), false);
        }
    }
}
