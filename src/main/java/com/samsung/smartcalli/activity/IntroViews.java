/*
 * Holds the views of the three welcome guide pages and sets each page's views back to fixed
 * starting values. The constructor reads pages 0, 1 and 2 from the guide activity's pageViews, so
 * that list must already hold at least three views. Each page's children are found inside that
 * page. The reset methods only set properties on these stored references.
 */
package com.samsung.smartcalli.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.smartcalli.R;

public class IntroViews {
    final ImageView calliImage;
    final ImageView waterImage;
    final SeekBar sizeSeekBar;
    ImageView handImage;
    final LinearLayout textLayout;
    ImageView layer02Image;
    ImageView page2HandImage;
    final LinearLayout attrLayout;
    ImageView paletteColor03;
    ImageView palette02Image;
    final TextView progressText;
    ImageView paletteColor01;
    ImageView recentColor02;
    ImageView palette01Image;
    ImageView recentColor01;
    final SeekBar pressureSeekBar;
    ImageView paletteOpenIcon;
    ImageView recentColor03;
    final LinearLayout.LayoutParams textLayoutParams;
    ImageView paletteColor02;
    final ImageView previewImage;
    View firstPage;
    View paletteLayout;
    View secondPage;
    ImageView thirdPageHand;
    ImageView layer01Image;
    View thirdPage;
    final WelcomeGuideActivity guideActivity;

    public IntroViews(WelcomeGuideActivity context){
        this.guideActivity = context;
        this.firstPage = (View) this.guideActivity.pageViews.get(0);
        // The hand image is looked up in the activity's own layout rather than inside a page view,
        // so it is not tied to the first page.
        this.handImage = (ImageView) this.guideActivity.findViewById(R.id.intro_hand);
        this.waterImage = (ImageView) this.firstPage.findViewById(R.id.intro_brush_water);
        this.calliImage = (ImageView) this.firstPage.findViewById(R.id.intro_brush_calli);
        this.attrLayout = (LinearLayout) this.firstPage.findViewById(R.id.intro_brush_attr);
        this.pressureSeekBar = (SeekBar) this.firstPage.findViewById(R.id.sk_intro_pressure);
        this.sizeSeekBar = (SeekBar) this.firstPage.findViewById(R.id.intro_sk2);
        this.previewImage = (ImageView) this.firstPage.findViewById(R.id.intro_preview);
        this.textLayout = (LinearLayout) this.firstPage.findViewById(R.id.text_layout);
        // The layout params are fetched once and kept, so resetFirstPage can change the left
        // margin on this same object and apply it again.
        this.textLayoutParams = (LinearLayout.LayoutParams) this.textLayout.getLayoutParams();
        this.progressText = (TextView) this.firstPage.findViewById(R.id.progress_value);

        this.secondPage = (View) this.guideActivity.pageViews.get(1);
        this.page2HandImage = (ImageView) this.secondPage.findViewById(R.id.page2_image_hand);
        this.paletteLayout = this.secondPage.findViewById(R.id.palette);
        this.paletteOpenIcon = (ImageView) this.secondPage.findViewById(R.id.palette_ic_open);
        this.palette01Image = (ImageView) this.secondPage.findViewById(R.id.palette_01);
        this.palette02Image = (ImageView) this.secondPage.findViewById(R.id.palette_02);
        this.paletteColor01 = (ImageView) this.secondPage.findViewById(R.id.palette_color_01);
        this.paletteColor02 = (ImageView) this.secondPage.findViewById(R.id.palette_color_02);
        this.paletteColor03 = (ImageView) this.secondPage.findViewById(R.id.palette_color_03);
        this.recentColor01 = (ImageView) this.secondPage.findViewById(R.id.palette_recent_color_01);
        this.recentColor02 = (ImageView) this.secondPage.findViewById(R.id.palette_recent_color_02);
        this.recentColor03 = (ImageView) this.secondPage.findViewById(R.id.palette_recent_color_03);

        this.thirdPage = (View) this.guideActivity.pageViews.get(2);
        this.thirdPageHand = (ImageView) this.thirdPage.findViewById(R.id.image_hand);
        this.layer01Image = (ImageView) this.thirdPage.findViewById(R.id.image_layer01);
        this.layer02Image = (ImageView) this.thirdPage.findViewById(R.id.image_layer02);

    }

    /**
     * Disables both seek bars, shows the water brush as selected and the calli brush as not, hides
     * the attribute layout, and restores the text position, preview scale and pressure thumb.
     */
    public void resetFirstPage(){
        this.pressureSeekBar.setEnabled(false);
        this.sizeSeekBar.setEnabled(false);
        int orgWidth = (int) this.guideActivity.getResources().getDimension(R.dimen.text_move_orgMargin);
        this.waterImage.setBackgroundResource(R.drawable.ac_intro_help_brush_water_selected);
        this.calliImage.setBackgroundResource(R.drawable.ac_intro_help_brush_calli);
        this.attrLayout.setVisibility(View.INVISIBLE);
        // The margin is written on the stored params and then passed back through setLayoutParams,
        // which asks for the new layout; changing the field alone does not.
        this.textLayoutParams.leftMargin = orgWidth;
        // The label text and the seek bar progress are both set to 90, so the displayed value
        // matches the slider.
        this.progressText.setText("90");
        this.textLayout.setLayoutParams(this.textLayoutParams);
        this.previewImage.setScaleY(1.0F);
        this.pressureSeekBar.setProgress(90);
        @SuppressWarnings("deprecation")
        Drawable drawable = this.guideActivity.getResources().getDrawable(R.drawable.ac_intro_slider_control_normal);
        this.pressureSeekBar.setThumb(drawable);
    }

    @SuppressWarnings("deprecation")
    public void resetSecondPage(){
        this.page2HandImage.setTranslationX(0.0F);
        this.page2HandImage.setTranslationY(0.0F);
        this.paletteLayout.setTranslationY(0.0F);
        this.paletteOpenIcon.setRotation(0.0F);
        this.palette01Image.setAlpha(1.0F);
        this.palette02Image.setAlpha(0.0F);
        this.palette02Image.setTranslationY(0.0F);
        this.paletteColor01.setAlpha(0.0F);
        this.paletteColor01.setBackground(null);
        this.paletteColor02.setBackground(null);
        this.paletteColor03.setBackground(null);
        this.recentColor01.setAlpha(0.0F);
        this.recentColor02.setAlpha(0.0F);
        this.recentColor03.setAlpha(0.0F);
    }

    /**
     * Moves the hand and both layer images back to zero translation on both axes.
     */
    public void resetThirdPage(){
        this.thirdPageHand.setTranslationX(0.0F);
        this.thirdPageHand.setTranslationY(0.0F);
        this.layer01Image.setTranslationX(0.0F);
        this.layer01Image.setTranslationY(0.0F);
        this.layer02Image.setTranslationX(0.0F);
        this.layer02Image.setTranslationY(0.0F);
    }
}
