/*
 * Applies a seek bar change to the current brush. For each bar, progress is turned into a
 * fraction, stored on the brush object, sent to the physics engine and the preview view under an
 * attribute key, and the matching value label is moved along the bar. The bar id picks the
 * attribute. For the water and load bars the brush type name then picks which brush class stores
 * the value, and for water it also decides whether anything happens at all. The casts require the
 * brush type to match the bar being shown. Each label's left edge is owner.seekBarWidth times the
 * fraction, and it is twice the height dimension wide.
 */
package com.samsung.smartcalli.brush.brushattr;

import static com.samsung.smartcalli.brush.brushattr.BrushAttrDialog.TAG;

import android.content.res.Resources;
import android.util.Log;
import android.widget.SeekBar;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.activity.DrawActivity;
import com.samsung.smartcalli.brush.Abrush;
import com.samsung.smartcalli.brush.FloodFillBrush;
import com.samsung.smartcalli.brush.MarkerBrush;
import com.samsung.smartcalli.brush.Oilbrush;
import com.samsung.smartcalli.brush.SmudgeBrush;
import com.samsung.smartcalli.brush.WaterBrush;
import com.samsung.smartcalli.brush.WaterColorBrush;
import com.samsung.smartcalli.surfaceview.SCAttrPreviewView;

import framework.jni.PhysicsEngineJNI;

class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {

    final BrushAttrDialog owner;

    SeekChangeListener(BrushAttrDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The preview view is looked up from owner.rootView on every change.
        SCAttrPreviewView preview =
                (SCAttrPreviewView) owner.rootView.findViewById(R.id.id_attrpreview);
        String mTypeName;
        float mPressure;
        float cover = 0;
        Resources rs = owner.context.getResources();
        int seekbar_width = (int) rs.getDimension(R.dimen.left_brush_attr_seekbar_width);
        int height = (int) rs.getDimension(R.dimen.left_textmove_height);
        mTypeName = owner.brush.getTypeName();
        // The name is trimmed so that the comparisons with type keys below match names that have
        // surrounding spaces.
        mTypeName = mTypeName.trim();
        switch (seekBar.getId()) {
            case R.id.sk_pressure:

                // Progress is read as a percentage. The engine gets a width interpolated from the
                // brush's min pressure to its max size: with min 2, max size 12 and progress 50,
                // mPressure = 2 + 0.5 * 10 = 7.
                float mPressurepercent = progress / 100.0f;
                Log.d(TAG, "onprogress changed minPressure=" + owner.brush.getMinPressure());
                mPressure = owner.brush.getMinPressure()
                        + mPressurepercent
                        * (owner.brush.getMaxSize() - owner.brush.getMinPressure());
                // The brush object stores the fraction, not the interpolated width.
                owner.brush.setPressure(mPressurepercent);

                Log.d(TAG, "onprogress changed mPressure=" + mPressure + ",String.valueOf(progress)="
                        + String.valueOf(progress));
                // The same width is also passed to the color panel's mix view, which requires the
                // context to be a DrawActivity.
                PhysicsEngineJNI.getInstance().onSetPenAttributeFloat(mTypeName, "pat_pressure_level",
                        mPressure);
                ((DrawActivity)owner.context).getColorPanel().getMixView()
                        .setBrushWidth(mPressure);

                preview.setAttrFloat("pat_pressure_level", mPressure);

                // The shown value is progress + 1, so progress 0 reads as 1.
                seekBar.setContentDescription(String.valueOf(progress + 1));
                owner.pressureValueView.setText(String.valueOf(progress + 1));
                Log.d(TAG,
                        "onprogress ptv_pressure.getText()=" + owner.pressureValueView
                                .getText());
                // The label follows the thumb: with seekBarWidth 300 and progress 50, pleft is 150
                // and pright is 150 + 2 * height.
                int pleft = (int) (owner.seekBarWidth * mPressurepercent);
                int pright = pleft + 2 * height;
                int ptop = 0;
                int pbottom = height;
                owner.pressureValueView.layout(pleft, ptop, pright, pbottom);
                Log.d(TAG, "onProgressChanged seekpressure");
                break;

            case R.id.sk_opacity:
                // Opacity is held at 1 percent or more. Progress 0 becomes 1 and gives 0.01,
                // though the bar itself keeps 0.
                if (progress <= 0) {
                    progress = 1;
                }
                float mOpacity = progress / 100.0f;
                mOpacity = (mOpacity > 0) ? mOpacity : 0f;
                owner.brush.setOpacity(mOpacity);
                PhysicsEngineJNI.getInstance().onSetPenAttributeFloat(mTypeName, "pat_opacity", mOpacity);

                // The label shows the clamped value, so 0 reads as 1.
                owner.opacityValueView.setText(String.valueOf(progress));
                int oleft = (int) (owner.seekBarWidth * mOpacity);
                int oright = oleft + 2 * height;
                int otop = 0;
                int obottom = height;
                owner.opacityValueView.layout(oleft, otop, oright, obottom);
                preview.setAttrFloat("pat_opacity", mOpacity);
                Log.d(TAG, "onProgressChanged seekopcity");
                break;

            case R.id.sk_centerradius:
                // Center radius goes to the engine as the raw fraction. Its label is the fraction
                // times 100, truncated to an int, rather than the raw progress.
                float mCenterRadius = progress / 100.0f;
                owner.brush.setCenterRadius(mCenterRadius);
                /*setattribute*/
                PhysicsEngineJNI.getInstance()
                        .onSetPenAttributeFloat(mTypeName, "pat_center_radius", mCenterRadius);
                /*display value on the text widget*/
                owner.centerRadiusValueView.setText(String.valueOf((int) (mCenterRadius * 100)));
                int cleft = (int) (owner.seekBarWidth * mCenterRadius);
                int cright = cleft + 2 * height;
                int ctop = 0;
                int cbottom = height;
                owner.centerRadiusValueView.layout(cleft, ctop, cright, cbottom);
                preview.setAttrFloat("pat_center_radius", mCenterRadius);
                Log.d(TAG, "ddyy onProgressChanged mCenterRadius = " + mCenterRadius);
                break;
            case R.id.sk_dry:
                // Dry reuses the pressure fraction variable but with no min-to-max scaling; the
                // engine gets the plain fraction.
                mPressurepercent = progress / 100.0f;
                ((Abrush) owner.brush).setDryValue(mPressurepercent);
                PhysicsEngineJNI.getInstance()
                        .onSetPenAttributeFloat(mTypeName, "pat_feibai_dry_level",
                                mPressurepercent);
                owner.dryValueView.setText(String.valueOf(progress));
                int dleft = (int) (owner.seekBarWidth * mPressurepercent);
                int dright = dleft + 2 * height;
                int dtop = 0;
                int dbottom = height;
                owner.dryValueView.layout(dleft, dtop, dright, dbottom);
                preview.setAttrFloat("pat_feibai_dry_level", mPressurepercent);
                Log.d(TAG, "onProgressChanged seekdry ptv_dry=" + owner.dryValueView.getText());
                break;

            case R.id.sk_water:
                // Three brush types share this bar, each with its own setter but the same
                // pat_spread key; for any other type the change does nothing.
                if (mTypeName.compareTo("pt_marker") == 0) {
                    cover = progress / 100.0f;
                    ((MarkerBrush) owner.brush).setmSpreadValue(cover);
                    // Marker and watercolor pass their literal type name to the engine rather than
                    // mTypeName; after the comparison above the two are equal.
                    PhysicsEngineJNI.getInstance().onSetPenAttributeFloat("pt_marker", "pat_spread", cover);
                    owner.waterValueView.setText(String.valueOf(progress));
                    cleft = (int) (owner.seekBarWidth * cover);
                    cright = cleft + 2 * height;
                    ctop = 0;
                    cbottom = height;
                    owner.waterValueView.layout(cleft, ctop, cright, cbottom);
                    preview.setAttrFloat("pat_spread", cover);
                } else if (mTypeName.compareTo("pt_watercolor") == 0) {
                    cover = progress / 100.0f;
                    ((WaterColorBrush) owner.brush).setMaxAlphaValue(cover);
                    PhysicsEngineJNI.getInstance()
                            .onSetPenAttributeFloat("pt_watercolor", "pat_spread", cover);
                    owner.waterValueView.setText(String.valueOf(progress));
                    cleft = (int) (owner.seekBarWidth * cover);
                    cright = cleft + 2 * height;
                    ctop = 0;
                    cbottom = height;
                    owner.waterValueView.layout(cleft, ctop, cright, cbottom);
                    preview.setAttrFloat("pat_spread", cover);
                } else if (mTypeName.compareTo("pt_waterink") == 0) {
                    mPressurepercent = progress / 100.0f;
                    ((WaterBrush) owner.brush).setSpreadValue(mPressurepercent);
                    PhysicsEngineJNI.getInstance()
                            .onSetPenAttributeFloat("pt_waterink", "pat_spread",
                                    mPressurepercent);
                    owner.waterValueView.setText(String.valueOf(progress));
                    int sleft = (int) (owner.seekBarWidth * mPressurepercent);
                    int sright = sleft + 2 * height;
                    int stop = 0;
                    int sbottom = height;
                    owner.waterValueView.layout(sleft, stop, sright, sbottom);
                    preview.setAttrFloat("pat_spread", mPressurepercent);
                    Log.d(TAG, "onProgressChanged seekspread");
                }
                break;
            case R.id.sk_load:
                // Load is also held at 1 or more. The engine and preview always get the value, but
                // only smudge and oil paint brush objects store it.
                progress = (progress > 0) ? progress : 1;
                cover = progress / 100.0f;
                PhysicsEngineJNI.getInstance().onSetPenAttributeFloat(mTypeName, "pat_loading", cover);
                if (mTypeName.compareTo("pt_smudge") == 0) {
                    ((SmudgeBrush) owner.brush).setLoadData(cover);
                } else if (mTypeName.compareTo("pt_oilpaint") == 0) {
                    ((Oilbrush) owner.brush).setLoadData(cover);
                }
                // The label shows the floored value, so progress 0 reads as 1.
                owner.loadValueView.setText(String.valueOf((int) (cover * 100)));
                cleft = (int) (owner.seekBarWidth * cover);
                cright = cleft + 2 * height;
                ctop = 0;
                cbottom = height;
                owner.loadValueView.layout(cleft, ctop, cright, cbottom);
                preview.setAttrFloat("pat_loading", cover);
                break;
            case R.id.sk_gradient:
                cover = progress / 100.0f;
                // The step sent to the engine is the inverse of the fraction: progress 30 gives a
                // cover of 0.3 and a step of about 0.7.
                float cover_step = 1.0f - cover;
                ((FloodFillBrush) owner.brush).setGradientData(cover);
                owner.gradientValueView.setText(String.valueOf(progress));
                cleft = (int) (cover * owner.seekBarWidth);
                cright = cleft + 2 * height;
                ctop = 0;
                cbottom = height;
                owner.gradientValueView.layout(cleft, ctop, cright, cbottom);
                // At 100 the engine and preview get mode 1 and no step. Any lower value selects
                // mode 2 and sends the step. The brush object stores the cover in either case.
                if (progress == 100) {
                    PhysicsEngineJNI.getInstance()
                            .onSetPenAttributeInt(mTypeName, "pat_floodfill_mode", 1);
                    preview.setAttrInt("pat_floodfill_mode", 1);
                } else {
                    PhysicsEngineJNI.getInstance()
                            .onSetPenAttributeInt(mTypeName, "pat_floodfill_mode", 2);
                    preview.setAttrInt("pat_floodfill_mode", 2);
                    PhysicsEngineJNI.getInstance()
                            .onSetPenAttributeFloat(mTypeName, "pat_gradient_step", cover_step);
                    preview.setAttrFloat("pat_gradient_step", cover_step);
                }
                break;
        }
    }

    /**
     * Nothing happens when a drag starts or stops; all the work is done on each progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
