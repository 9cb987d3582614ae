/*
 * Applies the per-layer controls in the list. The visibility button toggles both the engine layer
 * and the bean, and the opacity slider sets the engine layer alpha.
 */
package com.samsung.smartcalli.menu.right;

import android.util.Log;
import android.widget.ImageView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.LayerBean;
import com.samsung.smartcalli.menu.right.multialyer.LayerControlListener;

/** 图层项监听封装类。*/
class LayerItemListenerImpl implements LayerControlListener {
    int position;
    final Rightmenu menu;

    LayerItemListenerImpl(Rightmenu menu) {
        this.menu = menu;
        this.position = 0;
    }

    @Override
    public void onVisibilityClick(ImageView imageView, int position) {
        this.menu.fileManager.onVisibilityClicked(imageView);
        this.menu.engineMethod.changeVisibility(position);
        // The bean still holds the old state here, so a visible layer gets the off icon and
        // becomes hidden, and a hidden one the reverse.
        if (((LayerBean) this.menu.layers.get(position)).isVisible()) {
            imageView.setImageResource(R.drawable.ac_layer_off);
            ((LayerBean) this.menu.layers.get(position)).setVisible(false);
        } else {
            imageView.setImageResource(R.drawable.ac_layer_on);
            ((LayerBean) this.menu.layers.get(position)).setVisible(true);
        }
    }

    @Override
    public void onOpacityChanged(int progress, int position) {
        Log.d("RightMenu", "shilicai onItemSeekOpacity position=" + position + ",p2=" + (((float) progress) / 100.0f));
        // The slider value is read as a percentage, so 75 becomes 0.75f; only the engine is
        // updated, not the bean's opacity.
        this.menu.engineMethod.setLayerAlpha(position, ((float) progress) / 100.0f);
    }
}
