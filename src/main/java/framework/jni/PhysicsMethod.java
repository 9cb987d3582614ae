/*
 * Passes brush settings and layer commands from the app to the native painting engine through
 * PhysicsEngineJNI. setBrush selects the engine brush by its type name, writes the shared width,
 * pressure and opacity attributes, then the type-specific attributes and, for most types, the
 * colour. Layer methods take positions in the app's layer list, and most convert them with
 * convertIdx, which reads the size of mLayerBeanList. That list is set only by the two-argument
 * constructor, so the instance from getInstance cannot run those conversions, and methods reading
 * a LayerBean need the list to match the engine's layers at call time.
 */
package framework.jni;

import android.graphics.Color;
import android.util.Log;

import com.samsung.smartcalli.brush.Abrush;
import com.samsung.smartcalli.brush.Brush;
import com.samsung.smartcalli.brush.MarkerBrush;
import com.samsung.smartcalli.brush.Oilbrush;
import com.samsung.smartcalli.brush.SmudgeBrush;
import com.samsung.smartcalli.brush.TextureBrush;
import com.samsung.smartcalli.brush.TextureBrush2;
import com.samsung.smartcalli.brush.WaterBrush;
import com.samsung.smartcalli.brush.WaterColorBrush;
import com.samsung.smartcalli.menu.left.colorpanel.colorArr;
import com.samsung.smartcalli.menu.right.multialyer.LayerBean;
import com.samsung.smartcalli.menu.right.multialyer.LayerListAdapter;

import java.util.List;

public class PhysicsMethod {


    /**
     * Shared instance made lazily by getInstance with the no-argument constructor, so it has no
     * layer list.
     */
    private static PhysicsMethod mInstance = null;
    private PhysicsEngineJNI mPhysicsEngineJNI = PhysicsEngineJNI.getInstance();


    private LayerListAdapter mLayerBeanAdapter;

    /**
     * Raw list of LayerBean items in display order; its size drives convertIdx and its items'
     * isVisible flags drive the visibility methods.
     */
    private List mLayerBeanList;
    private static final String TAG = "PhysicsMethod";

    /**
     * The first call creates the instance; later calls return that same object.
     */
    public static PhysicsMethod getInstance() {
        if (mInstance == null) {
            mInstance = new PhysicsMethod();
        }

        return mInstance;
    }

    public PhysicsMethod() {
    }

    /**
     * Instances built here are separate from the one getInstance returns.
     */
    public PhysicsMethod(LayerListAdapter laLayerAdapter, List listLayerBean) {
        mLayerBeanAdapter = laLayerAdapter;
        mLayerBeanList = listLayerBean;
    }


    public void setBrushType(String name) {
        mPhysicsEngineJNI.onSetBrush(name);
    }


    public void setBrushSize(float size) {
        mPhysicsEngineJNI.onSetUserBrushType(size);
    }


    public void setBrushDryValue(float dryvalue) {
        mPhysicsEngineJNI.onSetBrushSettingValue(dryvalue);
    }


    /**
     * Forwards through the same native setter that setBrushDryValue uses.
     */
    public void setBrushSpreadValue(float sprevlue) {
        mPhysicsEngineJNI.onSetBrushSettingValue(sprevlue);
    }


    /**
     * Splits a packed ARGB int into an array ordered red, green, blue, alpha; for example
     * 0x80FF0000 becomes {255, 0, 0, 128}.
     */
    public void setBrushColor(int color) {
        int[] rgb = new int[4];
        rgb[0] = Color.red(color);
        rgb[1] = Color.green(color);
        rgb[2] = Color.blue(color);
        rgb[3] = Color.alpha(color);

        mPhysicsEngineJNI.onSetBrushColor(rgb);
    }


    public void setBrush(Brush brush) {
        String paintType = brush.getTypeName();
        Log.d(TAG, "tracer1 setBrush " + paintType);
        // Selects the engine brush by type name before any attribute for that type is written.
        setBrushType(paintType);

        int penColor = brush.getColor();

        float penSizeLevel = brush.getSize();
        PhysicsEngineJNI.getInstance().onSetPenAttributeFloat(paintType, "pat_width", penSizeLevel);
        Log.d(TAG, "tracer3 size=" + penSizeLevel);

        // Maps the brush's pressure onto a range starting at getMinPressure; with pressure 0.5,
        // getMaxSize 10 and getMinPressure 2 the level is 0.5 * (10 - 2) + 2 = 6.
        float penPressureLevel = brush.getPressure() * (brush.getMaxSize() - brush.getMinPressure()) + brush.getMinPressure();
        PhysicsEngineJNI.getInstance().onSetPenAttributeFloat(paintType, "pat_pressure_level", penPressureLevel);

        float penAlpha = brush.getOpacity();
        PhysicsEngineJNI.getInstance().onSetPenAttributeFloat(paintType, "pat_opacity", penAlpha);


        // Each case casts the brush to the subclass matching its type name, so a type name paired
        // with another brush class throws ClassCastException.
        switch (paintType) {
            // Marker sends its texture asset, footprint step range and rotation range, then its
            // colour.
            case "pt_marker":
                String mrkerHWBrush = ((MarkerBrush) brush).getAssetPath();
                Log.d(TAG, "tracer1 assetPaht=" + mrkerHWBrush);
                mPhysicsEngineJNI.onSetPenAttributeString(paintType, "pat_texture_name", mrkerHWBrush);

                float markermaxSprint = ((MarkerBrush) brush).getMaxSprint();
                float markerminSprint = ((MarkerBrush) brush).getMinSprint();
                float markermaxAngle = ((MarkerBrush) brush).getMaxAngle();
                float markerminAngle = ((MarkerBrush) brush).getMinAngle();
                mPhysicsEngineJNI.onSetPenAttributeFloat(paintType, "pat_foot_print_step_max", markermaxSprint);
                mPhysicsEngineJNI.onSetPenAttributeFloat(paintType, "pat_foot_print_step_min", markerminSprint);
                mPhysicsEngineJNI.onSetPenAttributeFloat(paintType, "pat_rotation_max", markermaxAngle);
                mPhysicsEngineJNI.onSetPenAttributeFloat(paintType, "pat_rotation_min", markerminAngle);

                setBrushColor(penColor);
                break;
            // Texture sends the same asset, step and rotation attributes as the marker, but no
            // colour is sent for this type.
            case "pt_texture":
                String texturePaintHWBrush = ((TextureBrush) brush).getAssetPath();
                Log.d(TAG, "tracer1 assetPaht=" + texturePaintHWBrush);
                mPhysicsEngineJNI.onSetPenAttributeString("pt_texture", "pat_texture_name", texturePaintHWBrush);

                float maxSprint = ((TextureBrush) brush).getMaxSprint();
                float minSprint = ((TextureBrush) brush).getMinSprint();
                float maxAngle = ((TextureBrush) brush).getMaxAngle();
                float minAngle = ((TextureBrush) brush).getMinAngle();
                mPhysicsEngineJNI.onSetPenAttributeFloat("pt_texture", "pat_foot_print_step_max", maxSprint);
                mPhysicsEngineJNI.onSetPenAttributeFloat("pt_texture", "pat_foot_print_step_min", minSprint);
                mPhysicsEngineJNI.onSetPenAttributeFloat("pt_texture", "pat_rotation_max", maxAngle);
                mPhysicsEngineJNI.onSetPenAttributeFloat("pt_texture", "pat_rotation_min", minAngle);
                break;

            // The attributes below are written under the "pt_texture" key, while setBrushType and
            // the width, pressure and opacity calls above used "pt_texture2".
            case "pt_texture2":
                String texture2PaintHWBrush = ((TextureBrush2) brush).getAssetPath();
                mPhysicsEngineJNI.onSetPenAttributeString("pt_texture", "pat_texture_name", texture2PaintHWBrush);

                float maxSprint2 = ((TextureBrush2) brush).getMaxSprint();
                float minSprint2 = ((TextureBrush2) brush).getMinSprint();
                float maxAngle2 = ((TextureBrush2) brush).getMaxAngle();
                float minAngle2 = ((TextureBrush2) brush).getMinAngle();
                mPhysicsEngineJNI.onSetPenAttributeFloat("pt_texture", "pat_foot_print_step_max", maxSprint2);
                mPhysicsEngineJNI.onSetPenAttributeFloat("pt_texture", "pat_foot_print_step_min", minSprint2);
                mPhysicsEngineJNI.onSetPenAttributeFloat("pt_texture", "pat_rotation_max", maxAngle2);
                mPhysicsEngineJNI.onSetPenAttributeFloat("pt_texture", "pat_rotation_min", minAngle2);
                break;
            // Smudge sends only its loading value; no colour is sent.
            case "pt_smudge":

                float smudgeloading = ((SmudgeBrush) brush).getLoadData();
                PhysicsEngineJNI.getInstance().onSetPenAttributeFloat(paintType, "pat_loading", smudgeloading);
                break;

            // Oil paint sends its loading value, then either one colour or a mixed-colour array.
            case "pt_oilpaint":
                float oilpaintloading = ((Oilbrush) brush).getLoadData();
                PhysicsEngineJNI.getInstance().onSetPenAttributeFloat(paintType, "pat_loading", oilpaintloading);

                //混色
                colorArr ca = ((Oilbrush) brush).getmColorArr();
                // A single-colour array goes through setBrushColor as RGBA; otherwise the raw
                // mColors array goes to the engine's mixed-colour setter.
                if (ca.isSingle())
                    setBrushColor(penColor);
                else
                    PhysicsEngineJNI.getInstance().onSetBrushMixedColor(ca.mColors);

                break;

            // Watercolour sends getMaxAlphaValue as its spread, then its colour.
            case "pt_watercolor":
                float watrecolorspread = ((WaterColorBrush) brush).getMaxAlphaValue();
                PhysicsEngineJNI.getInstance().onSetPenAttributeFloat(paintType, "pat_spread", watrecolorspread);

                setBrushColor(penColor);
                break;

            // Water ink sends getSpreadValue as its spread, then picks single or mixed colour the
            // same way as oil paint.
            case "pt_waterink":
                float waterinkspread = ((WaterBrush) brush).getSpreadValue();
                PhysicsEngineJNI.getInstance().onSetPenAttributeFloat(paintType, "pat_spread", waterinkspread);

                //混色
                colorArr waterinkca = ((WaterBrush) brush).getmColorArr();

                if (waterinkca.isSingle())
                    setBrushColor(penColor);
                else
                    PhysicsEngineJNI.getInstance().onSetBrushMixedColor(waterinkca.mColors);


                break;
            // This brush sends its dry value as the feibai dry level, then its colour.
            case "pt_abrush":

                float dryValue = ((Abrush) brush).getDryValue();
                PhysicsEngineJNI.getInstance().onSetPenAttributeFloat(paintType, "pat_feibai_dry_level", dryValue);

                setBrushColor(penColor);
                break;

            case "pt_pencil":

                setBrushColor(penColor);
                break;

            // The eraser sends no colour.
            case "pt_eraser":
                break;

            case "pt_airbrush":

                setBrushColor(penColor);
                break;
            // Any other type name gets only its colour after the shared attributes.
            default:
                setBrushColor(penColor);
                break;
        }
    }


    /**
     * Returns the layer count as the engine reports it.
     */
    public int getGetLayerNumber(){
        return mPhysicsEngineJNI.GetLayerNumber();
    }


    /**
     * pre is passed to the engine as given, without convertIdx.
     */
    public void updataThumbNail(int pre, int[] pixel) {

        mPhysicsEngineJNI.onUpdateLayers(pre, pixel);
    }


    /**
     * Passes operator_idx as given, without convertIdx, unlike the select, move and delete
     * methods.
     */
    public void addItemInLayerList(int operator_idx) {
        mPhysicsEngineJNI.onAddLayer(operator_idx, 100, 100);
    }

    public void addImageItemInLayerList(int operator_idx) {
        mPhysicsEngineJNI.onAddImageLayer(operator_idx, 100, 100);
    }

    public boolean isImageLayer(int operator_idx) {
        int frameWorkid = convertIdx(operator_idx);

        return mPhysicsEngineJNI.isImageLayer(frameWorkid);
    }

    /**
     * idx is passed to the engine as given, without convertIdx.
     */
    public Boolean isImageLayerLoaded(int idx) {
        return mPhysicsEngineJNI.isImageLayerLoaded(idx);
    }

    public Boolean isPaperLoaded(){
        return mPhysicsEngineJNI.isPaperLoaded();
    }

    //Select Layer
    public void selectLayer(int operator_idx) {
        // With three layers, list position 0 selects engine layer 2.
        int physicsId = convertIdx(operator_idx);
        mPhysicsEngineJNI.onSelectLayer(physicsId);
    }

    //Move Layer
    public void moveLayer(int operator_idx_from, int operator_idx_to) {
        // Both ends are converted with the current list size; with four layers, moving position 0
        // to 2 becomes engine 3 to 1.
        int id_from = convertIdx(operator_idx_from);
        int id_to = convertIdx(operator_idx_to);
        mPhysicsEngineJNI.onMoveLayer(id_from, id_to);
    }

    public int getCurLayerIndex() {
        return mPhysicsEngineJNI.GetCurLayerIndex();
    }

    /**
     * Sends the opposite of the bean's isVisible flag and leaves the bean unchanged, so the bean
     * must still hold the old state when this is called.
     */
    public void changeVisibility(int operator_idx) {
        int frameWorkid = convertIdx(operator_idx);
        if (((LayerBean) mLayerBeanList.get(operator_idx)).isVisible()) {
            mPhysicsEngineJNI.onSetLayerVisible(frameWorkid, false);
        } else {
            mPhysicsEngineJNI.onSetLayerVisible(frameWorkid, true);
        }

    }

    /**
     * Copies the bean's isVisible flag to the engine, syncing engine visibility with the list.
     */
    public void setVisibility(int operator_idx) {
        int frameWorkid = convertIdx(operator_idx);
        if (((LayerBean) mLayerBeanList.get(operator_idx)).isVisible()) {
            mPhysicsEngineJNI.onSetLayerVisible(frameWorkid, true);
        } else {
            mPhysicsEngineJNI.onSetLayerVisible(frameWorkid, false);
        }

    }

    /**
     * Reads visibility from the engine, not from the LayerBean, so the two can differ until
     * setVisibility runs.
     */
    public boolean getLayerVisibility(int operator_idx) {
        int frameWorkid = convertIdx(operator_idx);

        return mPhysicsEngineJNI.GetLayerVisibleStatus(frameWorkid);
    }

    public void clearLayer(int operator_idx) {
        int frameWorkid = convertIdx(operator_idx);
        mPhysicsEngineJNI.onClearLayer(frameWorkid);
        Log.d("layerdebug", "Clear Layer, FrameWorkid is = " + frameWorkid);
    }

    /**
     * convertIdx uses the current list size, so this must run before the bean is removed from the
     * list, or the engine index shifts by one.
     */
    public void deleteLayer(int operator_idx) {


        int frameWorkid = convertIdx(operator_idx);
        mPhysicsEngineJNI.onDeleteLayer(frameWorkid);
    }

    /**
     * operator_idx is passed to the engine as given, without convertIdx.
     */
    public void mergeAllLayers(int operator_idx) {
        mPhysicsEngineJNI.onMergeAllLayers(operator_idx);
    }

    public void duplicateLayer(int operator_idx) {

        int frameWorkid = convertIdx(operator_idx);

        mPhysicsEngineJNI.onDuplicateLayer(frameWorkid);
    }

    /**
     * Both positions are converted; with five layers, merging position 1 into 2 sends engine 3
     * into 2.
     */
    public void mergeToNextLayers(int operator_idx_from, int operator_idx_to) {

        int id_from = convertIdx(operator_idx_from);
        int id_to = convertIdx(operator_idx_to);
        Log.d("layerdebug", "MergeAll :Layer Swap:" + id_from + "merge to " + id_to);
        mPhysicsEngineJNI.onMergeLayers(id_from, id_to);
    }

    public void setLayerAlpha(int operator_idx, float opacity) {
        int frameWorkid = convertIdx(operator_idx);
        Log.d("TAG", "physicsmethod setLayerAlpha index=" + frameWorkid);
        mPhysicsEngineJNI.onSetLayerAlpha(frameWorkid, opacity);
    }

    /**
     * Reads the alpha from the engine for the converted index.
     */
    public float getLayerAlpha(int operator_idx) {

        int frameWorkid = convertIdx(operator_idx);

        return mPhysicsEngineJNI.onGetLayerAlpha(frameWorkid);
    }

    /**
     * Passes operator_idx as given, without convertIdx, along with the texture asset path.
     */
    public void addItemInLayerListWithTexture(int operator_idx, String assetpaht) {
        mPhysicsEngineJNI.onAddLayerWithTexture(operator_idx, 100, 100, assetpaht);
    }


    // The layer list is ordered in reverse of the engine's layer indices.
    public int convertIdx(int operator_idx) {
        // Valid for positions 0 to size - 1, giving engine indices size - 1 down to 0; with five
        // layers, position 0 maps to 4 and position 4 maps to 0.
        int frameWorkid = mLayerBeanList.size() - 1 - operator_idx;
        return frameWorkid;
    }


}
