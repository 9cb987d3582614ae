/*
 * Builds a small popup with two text options, texture and image, and forwards a tap on either one
 * to a BackgroundSettingListener. The constructor inflates the layout, applies the Roboto font
 * from assets, measures the view and wraps it in a PopupWindow sized to that measurement. Showing
 * and dismissing the window are left to whoever calls getPopupWindow.
 */
package com.samsung.smartcalli.menu.right.multialyer.popup;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.samsung.smartcalli.R;

public class BackgroundSettingPopup implements View.OnClickListener{

    private Context context;
    private View view;
    private PopupWindow popupWindow;
    private TextView textureButton;
    private TextView imageButton;
    private BackgroundSettingListener listener;

    public BackgroundSettingPopup(Context context){
        this.context = context;
        initViews();
    }

    private void initViews(){
        LayoutInflater inflater = LayoutInflater.from(context);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Regular.ttf");
        view = inflater.inflate(R.layout.popup_menu_background_setting, null);

        textureButton = (TextView)view.findViewById(R.id.id_bg_set_texture);
        textureButton.setTypeface(typeface);
        textureButton.setOnClickListener(this);
        imageButton = (TextView)view.findViewById(R.id.id_bg_set_image);
        imageButton.setTypeface(typeface);
        imageButton.setOnClickListener(this);
        // Both measure specs are 0, which means UNSPECIFIED, so the view takes its natural size;
        // createPopup reads that size, so this call must come first or the window would be 0 by 0.
        view.measure(0, 0);
        createPopup();
    }

    private void createPopup(){
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(view.getMeasuredWidth());
        popupWindow.setHeight(view.getMeasuredHeight());
        popupWindow.setOutsideTouchable(true);
    }

    public void onClick(View v){
        switch(v.getId()){
            case R.id.id_bg_set_texture:
                listener.onTextureSelected();
                break;
            case R.id.id_bg_set_image:
                listener.onImageSelected();
                break;
            default:
                break;
        }
    }

    public PopupWindow getPopupWindow(){
        return popupWindow;
    }

    /**
     * Must be called before the popup can be tapped, since onClick calls the listener without a
     * null check.
     */
    public void setListener(BackgroundSettingListener listener){
        this.listener = listener;
    }
}
