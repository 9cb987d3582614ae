/*
 * Turns a tap on one of the minus or plus buttons into a one-step change on the matching seek bar
 * of the owning dialog. The bar's own change listener, if one is attached, then applies the new
 * value.
 */
package com.samsung.smartcalli.brush.brushattr;

import android.view.View;

import com.samsung.smartcalli.R;

class ButtonClickListener implements View.OnClickListener {

    /**
     * The dialog whose seek bar fields are read and changed; those fields must be set before any
     * click arrives.
     */
    final BrushAttrDialog owner;

    ButtonClickListener(BrushAttrDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each id pairs with exactly one bar: minus subtracts one from its progress and plus adds
        // one. SeekBar clamps to its range, so minus at progress 0 asks for -1, stays at 0 and
        // reports no change. A setProgress that does change the value notifies the bar's change
        // listener with fromUser false. Ids not listed fall through the switch with no effect.
        switch (id) {
            case R.id.pressure_minus:
                owner.pressureSeekBar.setProgress(owner.pressureSeekBar.getProgress() - 1);
                break;
            case R.id.pressure_plus:
                owner.pressureSeekBar.setProgress(owner.pressureSeekBar.getProgress() + 1);
                break;
            case R.id.opacity_minus:
                owner.opacitySeekBar.setProgress(owner.opacitySeekBar.getProgress() - 1);
                break;
            case R.id.opacity_plus:
                owner.opacitySeekBar.setProgress(owner.opacitySeekBar.getProgress() + 1);
                break;
            case R.id.centerradius_minus:
                owner.centerRadiusSeekBar.setProgress(owner.centerRadiusSeekBar.getProgress() - 1);
                break;
            case R.id.centerradius_plus:
                owner.centerRadiusSeekBar.setProgress(owner.centerRadiusSeekBar.getProgress() + 1);
                break;
            case R.id.dry_minus:
                owner.drySeekBar.setProgress(owner.drySeekBar.getProgress() - 1);
                break;
            case R.id.dry_plus:
                owner.drySeekBar.setProgress(owner.drySeekBar.getProgress() + 1);
                break;
            case R.id.water_minus:
                owner.waterSeekBar.setProgress(owner.waterSeekBar.getProgress() - 1);
                break;
            case R.id.water_plus:
                owner.waterSeekBar.setProgress(owner.waterSeekBar.getProgress() + 1);
                break;
            case R.id.load_minus:
                owner.loadSeekBar.setProgress(owner.loadSeekBar.getProgress() - 1);
                break;
            case R.id.load_plus:
                owner.loadSeekBar.setProgress(owner.loadSeekBar.getProgress() + 1);
                break;
            case R.id.gradient_minus:
                owner.gradientSeekBar.setProgress(owner.gradientSeekBar.getProgress() - 1);
                break;
            case R.id.gradient_plus:
                owner.gradientSeekBar.setProgress(owner.gradientSeekBar.getProgress() + 1);
                break;

        }
    }
}
