/*
 * Builds the context menu for one layer and forwards the chosen action to a LayerMenuListener. The
 * constructor checks whether the layer is the top one and builds a PhysicsMethod from the list
 * model and layers. It queries that object to decide which items are visible, measures the
 * inflated layout, wraps it in a PopupWindow and binds clicks on whichever items exist. The top
 * layer gets the photo layer menu and every other layer gets the normal menu. Callers show the
 * window from getPopupWindow and must set a listener first.
 */
package com.samsung.smartcalli.menu.right.multialyer.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.LayerListAdapter;

import framework.jni.PhysicsEngineJNI;
import framework.jni.PhysicsMethod;

import java.util.List;

public class LayerPopupMenu implements View.OnClickListener{

    private final static String TAG = "PopwindowForLayer";

    private Context context;
    private View contentView;
    private View anchorView;
    private PopupWindow popupWindow;
    private PhysicsMethod physics;
    private List layers;
    private LayerMenuListener listener;
    private LayerListAdapter layerModel;
    private int layerCount = 0;
    /**
     * Index of the layer the menu was opened on, counted from the bottom: 0 is the bottom layer
     * and layerCount - 1 is the top.
     */
    private int position;
    private TextView deleteItem;
    private TextView mergeItem;
    private TextView mergeAllItem;
    private TextView duplicateItem;
    private TextView clearItem;//normal menu
    private TextView photoDeleteItem;
    private TextView insertItem;//for photo layer only
    private TextView editItem;
    private TextView changeItem;
    /**
     * Whether the selected layer is the top layer
     */
    private Boolean topLayer;
    /**
     * "(layerCount - position) of layerCount" is always used
     */
    private TextView numberText;
    private TextView photoNumberText;
    private String ofSeparator = " of ";
    /**
     * If this pair can be merged,the mergeEnabled is TRUE,otherwise FALSE
     * If this property is false,clicking on the Merge menu item will have no effect
     */
    private boolean mergeEnabled = true;

    /**
     * Order matters: layerCount, topLayer and physics must be set before initView, which reads all
     * three, and bindClickListeners must follow initView because the items exist only after
     * inflation. Example: with 3 layers, position 2 makes topLayer true and builds the photo layer
     * menu, while position 0 or 1 builds the normal menu.
     */
    public LayerPopupMenu(Context context, View anchorView, LayerListAdapter model, List layers, int position){
        this.context = context;
        this.anchorView = anchorView;
        this.layers = layers;
        this.layerCount = this.layers.size();
        this.layerModel = model;
        /**
         * (position == (layerCount-1)) means that this is the top layer
         */
        this.topLayer = position == (layerCount - 1);
        this.position = position;
        this.physics = new PhysicsMethod(this.layerModel, this.layers);
        initView();
        bindClickListeners();
    }

    /**
     * Inflates one of two layouts, so only that layout's items are assigned and the other branch's
     * fields stay null; each branch then sets item visibility from the current layer state.
     */
    private void initView(){
        LayoutInflater inflater = LayoutInflater.from(context);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf");
        if (topLayer) {
            contentView = inflater.inflate(R.layout.photo_layer_popupmenu, null, false);
            insertItem = (TextView)contentView.findViewById(R.id.id_insert);
            insertItem.setTypeface(typeface);
            photoNumberText = (TextView)contentView.findViewById(R.id.id_photolayer_number);
            // The counter counts from the top, and this branch only runs for position layerCount -
            // 1, so the text always reads 1 of layerCount, for example 1 of 4.
            photoNumberText.setText(Integer.toString(layers.size() - position) + this.ofSeparator + Integer.toString(layers.size()));

            editItem = (TextView)contentView.findViewById(R.id.id_edit);
            editItem.setTypeface(typeface);
            changeItem = (TextView)contentView.findViewById(R.id.id_change);
            changeItem.setTypeface(typeface);
            photoDeleteItem = (TextView)contentView.findViewById(R.id.id_photolayer_delete);
            photoDeleteItem.setTypeface(typeface);
            //judge the menu items is enabled or not
            if (physics.isImageLayerLoaded(0)) {
                insertItem.setVisibility(View.GONE);
                editItem.setVisibility(View.VISIBLE);
                changeItem.setVisibility(View.VISIBLE);
                photoDeleteItem.setVisibility(View.VISIBLE);
            } else {
                if (physics.isPaperLoaded()) {
                    insertItem.setVisibility(View.GONE);
                    editItem.setVisibility(View.GONE);
                    changeItem.setVisibility(View.VISIBLE);
                    photoDeleteItem.setVisibility(View.VISIBLE);
                } else {
                    insertItem.setVisibility(View.VISIBLE);
                    editItem.setVisibility(View.GONE);
                    changeItem.setVisibility(View.GONE);
                    photoDeleteItem.setVisibility(View.GONE);
                }
            }
        } else {
            contentView = inflater.inflate(R.layout.normal_layer_popupmenu, null, false);
            deleteItem = (TextView) contentView.findViewById(R.id.id_Delete);
            deleteItem.setTypeface(typeface);
            mergeItem = (TextView) contentView.findViewById(R.id.id_Merge);
            //If this item is non-visible or the layer that will
            //be merged with this item is non-visible,We cannot merge them
            if ((position + 1) < layers.size() && (!physics.getLayerVisibility(position) || !physics.getLayerVisibility( position + 1))) {
                mergeItem.setTextColor(Color.GRAY);
                mergeEnabled = false;
                // bindClickListeners later calls setOnClickListener on this item, which makes a
                // view clickable again, so the mergeEnabled check in onClick is what actually
                // stops the merge. Example: opening the menu on layer 1 while layer 2 is hidden
                // greys out Merge and clears the flag.
                mergeItem.setClickable(false);
            }
            mergeItem.setTypeface(typeface);
            numberText = (TextView) contentView.findViewById(R.id.id_number);
            // Uses the same top-down count as the photo menu: with 5 layers, position 0 shows 5 of
            // 5 and position 3 shows 2 of 5.
            numberText.setText(Integer.toString(layers.size() - position) + this.ofSeparator + Integer.toString(layers.size() ));
            mergeAllItem = (TextView) contentView.findViewById(R.id.id_MergeAll);
            mergeAllItem.setTypeface(typeface);
            duplicateItem = (TextView) contentView.findViewById(R.id.id_Duplicate);
            duplicateItem.setTypeface(typeface);
            clearItem = (TextView) contentView.findViewById(R.id.id_Clear);
            clearItem.setTypeface(typeface);
            if (layerCount == 2 && position == 0) {
                //now we have only two layers and the currently
                //selected layer is the bottom one
                deleteItem.setVisibility(View.GONE);
            }
            /**
             *  If the layer (position + 1) is an image layer, this layer cannot be merged with it.
             */
            if (physics.isImageLayer(position + 1)) {
                // MergeAll's final visibility is decided by the block below, which repeats this
                // image check.
                mergeItem.setVisibility(View.GONE);
                mergeAllItem.setVisibility(View.GONE);
            }
            //The MergeAll item is shown only when there are more than two layers
            //and one of the layers below the top one is visible
            mergeAllItem.setVisibility(View.GONE);
            // MergeAll is shown only when there are more than two layers, the layer above is not
            // an image, and at least one layer from index 0 to layerCount - 2 is visible; the loop
            // stops at the first visible one. Example: with 4 layers where layers 0 to 2 are
            // hidden, MergeAll stays hidden even if layer 3 is visible.
            if (layerCount > 2 && !physics.isImageLayer(position + 1)) {
                for (int index = 0; index < layerCount - 1; ++index) {
                    if (physics.getLayerVisibility(index)) {
                        mergeAllItem.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
            //if the layerCount is the MAX_LAYER_NUM we cannot duplicate the selected layer
            if (layerCount == PhysicsEngineJNI.getInstance().getMaxLayerNumber()) {
                duplicateItem.setVisibility(View.GONE);
            }
        }
        // Both specs are 0, meaning UNSPECIFIED, so the view takes its natural size; createPopup
        // sizes the window from these measurements and so must run after this.
        contentView.measure(0, 0);
        createPopup();
    }

    private void createPopup(){
        popupWindow = new PopupWindow(contentView);

        popupWindow.setWidth(contentView.getMeasuredWidth());
        popupWindow.setHeight(contentView.getMeasuredHeight());
        popupWindow.setOutsideTouchable(true);   //点击非popup处，使popup消失
        Drawable dw = contentView.getResources().getDrawable(R.drawable.smart_calli_popup_bg);
        popupWindow.setBackgroundDrawable(dw);
    }

    private void bindClickListeners(){
        if(deleteItem != null)
            deleteItem.setOnClickListener(this);
        if(mergeItem != null)
            mergeItem.setOnClickListener(this);
        if(mergeAllItem != null)
            mergeAllItem.setOnClickListener(this);
        if(duplicateItem != null)
            duplicateItem.setOnClickListener(this);
        if(clearItem != null)
            clearItem.setOnClickListener(this);
        if(insertItem != null)
            insertItem.setOnClickListener(this);
        if(editItem != null)
            editItem.setOnClickListener(this);
        if(changeItem != null)
            changeItem.setOnClickListener(this);
        if(photoDeleteItem != null)
            photoDeleteItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids outside these cases are ignored, and the listener is called without a null check, so
        // setListener must come first.
        switch (v.getId()){
            case R.id.id_Delete:
                Log.d(TAG, "delete menu clicked.");
                listener.onDelete(position);
                break;
            case R.id.id_Merge:
                Log.d(TAG, "merge menu clicked.");
                if(mergeEnabled){
                    listener.onMerge(position);
                }
                break;
            case R.id.id_MergeAll:
                Log.d(TAG, "merge all menu clicked.");
                // Passes the constant 1 rather than the selected position, so the receiver gets
                // the same argument whichever layer the menu was opened on.
                listener.onMergeAll(1);
                break;
            case R.id.id_Duplicate:
                Log.d(TAG, "duplicate menu clicked.");
                listener.onDuplicate(position);
                break;
            case R.id.id_Clear:
                Log.d(TAG, "clear menu clicked.");
                listener.onClear(position);
                break;
            case R.id.id_insert:
                Log.d(TAG, "insert menu clicked.");
                listener.onInsert(position);
                break;
            case R.id.id_edit:
                Log.d(TAG, "edit menu clicked.");
                listener.onEdit(position);
                break;
            case R.id.id_change:
                Log.d(TAG, "change menu clicked.");
                listener.onChange(position);
                break;
            case R.id.id_photolayer_delete:
                Log.d(TAG, "photo layer delete menu clicked.");
                listener.onPhotoLayerDelete(position);
                break;
        }

    }

    public PopupWindow getPopupWindow(){
        return popupWindow;
    }

    public void setListener(LayerMenuListener listener) {
        this.listener = listener;
    }
}
