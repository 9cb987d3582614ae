/*
 * Runs a three-page introduction guide with a swipeable pager, a stacked set of description texts,
 * page indicator dots and skip, next and start buttons. initViews wires everything: helper
 * listener and adapter classes receive this activity and call back into its public helpers, such
 * as updateDescriptionAlpha, updateIndicatorAlpha, updateViewVisibility and goToPage, to
 * cross-fade views while the pager moves. Three start methods build timed animator sets for the
 * page illustrations and keep them in fields. They read every offset from dimension resources and
 * animate views held by animationTargets. initViews must therefore run before any other method
 * here, because it creates animationTargets, pager and pagerAdapter.
 */
package com.samsung.smartcalli.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.HoverUtil;
import com.samsung.smartcalli.utility.common.TooltipLongClickListener;
import com.samsung.smartcalli.utility.customview.CustomTextView;
import com.samsung.smartcalli.utility.ScaleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Its fields are package-private or public, and every helper listener is built with this activity,
 * so those helpers can read and change the state below.
 */
public class WelcomeGuideActivity extends Activity {
    /**
     * The one ObjectAnimator that moves layer02Image down in startHandAnimations. It is replaced
     * on each call.
     */
    Animator layerMoveAnimator;
    /**
     * The animator sets below are filled by the start methods. Each call creates new sets and does
     * not cancel the sets already held.
     */
    AnimatorSet textAnimatorSet;
    AnimatorSet paletteAnimatorSet;
    AnimatorSet hand1AnimatorSet;
    AnimatorSet hand2AnimatorSet;
    AnimatorSet layer1AnimatorSet;
    AnimatorSet hand3AnimatorSet;
    AnimatorSet hand4AnimatorSet;
    /**
     * The three pager page views in order: index 0 is page 1. This is a raw List, so readers must
     * cast.
     */
    List pageViews;
    /**
     * Each description view's index here equals its index in layoutIds and its Integer tag. Their
     * order in the container is reversed.
     */
    ArrayList descriptionViews;
    /**
     * The order of these layouts fixes which description belongs to which page index.
     */
    private int[] layoutIds = {R.layout.help_intro_description_1, R.layout.help_intro_description_2,
            R.layout.help_intro_description_3};
    private ViewPager pager;
    WelcomePagerAdapter pagerAdapter;
    private ViewGroup pageIndicator;
    ViewGroup fingerContainer;
    ImageView fingerPointer;
    /**
     * Set to -1 in initViews and to the page index by showFingerGuide.
     */
    int lastPosition;
    ImageView nextButton;
    CustomTextView skipButton;
    CustomTextView startButton;
    public boolean isTransitioning = false;
    public boolean hasFinishedGuide = false;
    public boolean animationsEnabled = true;
    public boolean pagerEnabled = true;
    /**
     * debugEnabled is read in this file only by the log line at the start of startHandAnimations.
     */
    public boolean debugEnabled = true;
    /**
     * Created in initViews. The start methods read its view fields without null checks, so they
     * need initViews to have run first.
     */
    IntroViews animationTargets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // applyScale runs before the layout is inflated. initViews must follow setContentView,
        // because findViewById returns null until the content view exists.
        super.onCreate(savedInstanceState);
        Log.d("tag", "welcomeguide onCreate");
        ScaleHelper.applyScale(this);
        setContentView(R.layout.welcome_motion_guide_main);
        initViews();
    }

    /**
     * Builds the whole screen in one pass: the description stack, the pager with its adapter,
     * transformer and page listener, the indicator dots, the finger pointer and the three buttons.
     * Later calls depend on the fields it assigns.
     */
    private void initViews() {
        int i;
        // Counter for the indicator loop further down. It starts at 0.
        int i2 = 0;
        this.descriptionViews = new ArrayList();
        ViewGroup container = (ViewGroup) findViewById(R.id.description_container);
        LayoutInflater inflater = getLayoutInflater();
        // addView(v, 0) puts each new description in front of the earlier ones. After three passes
        // the child order is [desc 3, desc 2, desc 1], so description 1 is drawn last and on top.
        // Each starts INVISIBLE with its index as its tag.
        for (i = 0; i < this.layoutIds.length; i++) {
            View v = inflater.inflate(this.layoutIds[i], null);
            v.setTag(Integer.valueOf(i));
            v.setVisibility(View.INVISIBLE);
            container.addView(v, 0);
            // The list index here matches i, so descriptionViews.get(page) finds a page's text
            // whatever its position in the container.
            this.descriptionViews.add(i, v);
        }
        getLayoutInflater();
        inflater = LayoutInflater.from(this);
        // Page views are inflated without a parent. They are only collected into pageViews here.
        View view1 = inflater.inflate(R.layout.activity_intro_page1, null);
        View view2 = inflater.inflate(R.layout.activity_intro_page2, null);
        View view3 = inflater.inflate(R.layout.activity_intro_page3, null);
        this.pageViews = new ArrayList();
        this.pageViews.add(view1);
        this.pageViews.add(view2);
        this.pageViews.add(view3);
        ((View) this.descriptionViews.get(0)).setVisibility(View.VISIBLE);
        this.animationTargets = new IntroViews(this);
        // Registers a pre-draw callback on the description container, with this activity and the
        // container as its arguments.
        container.getViewTreeObserver().addOnPreDrawListener(new TitleLayoutPreDrawListener(this, container));
        this.pager = (ViewPager) findViewById(R.id.pager);
        this.pagerAdapter = new WelcomePagerAdapter(this);
        this.pager.setAdapter(this.pagerAdapter);
        // false keeps the pager's normal child drawing order. The transformer receives this
        // activity.
        this.pager.setPageTransformer(false, new WelcomePageTransformer(this));
        // ViewPager raises an offscreen limit below 1 to 1, so the pages next to the current one
        // are kept created.
        this.pager.setOffscreenPageLimit(0);
        this.pager.addOnPageChangeListener(new WelcomePageChangeListener(this));
        GuideViewClickListener pageIndicatorClickListener = new GuideViewClickListener(this);
        this.pageIndicator = (ViewGroup) findViewById(R.id.page_indicator);
        // The dot count comes from the layout and may differ from the adapter's page count. With 3
        // pages and 5 dots, dots 3 and 4 become GONE and dots 0 to 2 stay active.
        int pageCount = this.pagerAdapter.getCount();
        while (i2 < this.pageIndicator.getChildCount()) {
            View v2 = this.pageIndicator.getChildAt(i2);
            if (i2 >= pageCount) {
                v2.setVisibility(View.GONE);
            } else {
                // Each active dot's id is set to its page index. All dots share one
                // GuideViewClickListener.
                v2.setId(i2);
                v2.setOnClickListener(pageIndicatorClickListener);
                // 0.25 is the resting dot alpha. It matches the floor used in
                // updateIndicatorAlpha.
                v2.setAlpha(0.25f);
            }
            i2++;
        }
        this.fingerContainer = (ViewGroup) findViewById(R.id.hi_finger_pointer_container);
        this.fingerPointer = (ImageView) findViewById(R.id.hi_finger_pointer);
        this.lastPosition = -1;
        this.skipButton = (CustomTextView) findViewById(R.id.skip_button);
        // Upper-cases the label text in code with the default locale. The same is done for the
        // start button.
        this.skipButton.setText(this.skipButton.getText().toString().toUpperCase());
        this.skipButton.setOnClickListener(new SkipToWelcomeClickListener(this));
        this.skipButton.applyButtonBackground();
        this.nextButton = (ImageView) findViewById(R.id.next_button);
        // The next button gets the same string as its content description, hover label and
        // long-press tooltip.
        this.nextButton.setContentDescription(getString(R.string.next2));
        HoverUtil.setHoverType(this.nextButton, 1, getString(R.string.next2), null);
        this.nextButton.setOnLongClickListener(new TooltipLongClickListener(getString(R.string.next2), 1));
        this.nextButton.setOnClickListener(new GuideActionClickListener(this));
        this.startButton = (CustomTextView) findViewById(R.id.start_button);
        this.startButton.setText(this.startButton.getText().toString().toUpperCase());
        this.startButton.setOnClickListener(new StartWelcomeClickListener(this));
        this.startButton.applyButtonBackground();
    }

    @Override
    protected void onResume() {
        Log.d("tag", "welcomeguide onResume");
        super.onResume();
        // Index 2 is the third and last page. On resume the start button is only shown here, never
        // hidden.
        if (this.pager.getCurrentItem() == 2) {
            this.startButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves with a smooth scroll. Indexes outside 0 to count-1 are ignored: on the last page of 3,
     * goToNextPage asks for 3, which fails 3 < 3, so nothing happens.
     */
    public void goToPage(int pageIndex) {
        if (pageIndex >= 0 && pageIndex < this.pagerAdapter.getCount()) {
            this.pager.setCurrentItem(pageIndex, true);
        }
    }

    public void goToNextPage() {
        goToPage(this.pager.getCurrentItem() + 1);
    }

    /**
     * Fades the finger pointer guide in after delayMs for the page at position. lastPosition keeps
     * the page, so HideViewRunnable (which hides only at -1) leaves a guide shown since.
     */
    public void showFingerGuide(int position, int delayMs) {
        this.lastPosition = position;
        // Alpha is set to 0 before VISIBLE, so the container does not show at full opacity before
        // the 333 ms fade starts after delayMs.
        this.fingerContainer.setAlpha(0.0f);
        this.fingerContainer.setVisibility(View.VISIBLE);
        this.fingerContainer.animate().setStartDelay(delayMs).setDuration(333).alpha(1.0f);
    }

    /**
     * Maps positionOffset to alpha 0.25 + 0.75 * offset: 0 gives 0.25, 0.5 gives 0.625 and 1 gives
     * 1.0. A missing dot (index past the child count) or a GONE dot (8 is View.GONE) is skipped.
     */
    public void updateIndicatorAlpha(int index, float positionOffset) {
        View indicator = this.pageIndicator.getChildAt(index);
        if (indicator != null && indicator.getVisibility() != 8) {
            indicator.setAlpha(0.25f + (0.75f * positionOffset));
        }
    }

    /**
     * Sets alpha, then changes visibility only at the edges. At alpha 0 the view becomes GONE, so
     * it leaves layout. A GONE view with any positive alpha becomes VISIBLE again. An INVISIBLE
     * view keeps INVISIBLE at every alpha, because only GONE is checked.
     */
    public void updateViewVisibility(View v, float alpha) {
        v.setAlpha(alpha);
        int visibility = v.getVisibility();
        if (alpha > 0.0f && visibility == 8) {
            v.setVisibility(View.VISIBLE);
        } else if (alpha == 0.0f && visibility != 8) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Plays a timed sequence on thirdPageHand, layer01Image and layer02Image. Each phase is a
     * separate animator started at once with its own start delay, measured from this call. The
     * hand fades in and moves from 1000 to 1500 ms and steps again from 1833 ms. layer01 moves
     * from 2500 ms, hand and layer01 move together from 3000 ms, layer02 drops from 3200 ms, and
     * the hand fades out from 4500 to 4800 ms.
     */
    final void startHandAnimations() {
        Log.d("jdoe", "1" + this.debugEnabled);
        Float translateHand1xChushi = Float.valueOf(getResources().getDimension(R.dimen.translatehand1x_chushi));
        Float translateHand1xJieshu = Float.valueOf(getResources().getDimension(R.dimen.translatehand1x_jieshu));
        Float translateHand1yJieshu = Float.valueOf(getResources().getDimension(R.dimen.translatehand1y_jieshu));
        // The hand's first leg goes from translatehand1x_chushi to translatehand1x_jieshu. Each
        // later leg starts at the previous leg's end value, so the hand never jumps between
        // phases.
        ObjectAnimator hand1xAnimator = ObjectAnimator.ofFloat(this.animationTargets.thirdPageHand, "translationX", new float[]{translateHand1xChushi.floatValue(),
                translateHand1xJieshu.floatValue()});
        hand1xAnimator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.4f, 1.0f));
        ObjectAnimator hand1yAnimator = ObjectAnimator.ofFloat(this.animationTargets.thirdPageHand, "translationY", new float[]{0.0f, translateHand1yJieshu.floatValue()});
        hand1yAnimator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.4f, 1.0f));
        ObjectAnimator hand1AlphaAnimator = ObjectAnimator.ofFloat(this.animationTargets.thirdPageHand, "alpha", new float[]{0.0f, 1.0f});
        hand1AlphaAnimator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        this.hand1AnimatorSet = new AnimatorSet();
        // setDuration on an AnimatorSet is applied to every child, so all three animators here run
        // 500 ms.
        this.hand1AnimatorSet.setDuration(500);
        this.hand1AnimatorSet.playTogether(hand1xAnimator, hand1yAnimator, hand1AlphaAnimator);
        this.hand1AnimatorSet.setStartDelay(1000);
        this.hand1AnimatorSet.start();
        Float hand2xJieshu = Float.valueOf(getResources().getDimension(R.dimen.translatehand2x_jieshu));
        Float hand2yJieshu = Float.valueOf(getResources().getDimension(R.dimen.translatehand2y_jieshu));
        ObjectAnimator hand2xAnimator = ObjectAnimator.ofFloat(this.animationTargets.thirdPageHand, "translationX", new float[]{translateHand1xJieshu.floatValue(),
                hand2xJieshu.floatValue()});
        ObjectAnimator hand2yAnimator = ObjectAnimator.ofFloat(this.animationTargets.thirdPageHand, "translationY", new float[]{translateHand1yJieshu.floatValue(),
                hand2yJieshu.floatValue()});
        this.hand2AnimatorSet = new AnimatorSet();
        this.hand2AnimatorSet.setDuration(166);
        this.hand2AnimatorSet.playTogether(hand2xAnimator, hand2yAnimator);
        // An interpolator set on the AnimatorSet is applied to its children, here both hand2 axes.
        this.hand2AnimatorSet.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        this.hand2AnimatorSet.setStartDelay(1833);
        this.hand2AnimatorSet.start();
        Float layer011xJieshu = Float.valueOf(getResources().getDimension(R.dimen.translatelayer011x_jieshu));
        Float layer011yJieshu = Float.valueOf(getResources().getDimension(R.dimen.translatelayer011y_jieshu));
        // layer01Image starts from translation 0. Its first leg lasts 166 ms, starting 2500 ms
        // after the call.
        ObjectAnimator layer01xAnimator = ObjectAnimator.ofFloat(this.animationTargets.layer01Image, "translationX", new float[]{0.0f, layer011xJieshu.floatValue()});
        ObjectAnimator layer01yAnimator = ObjectAnimator.ofFloat(this.animationTargets.layer01Image, "translationY", new float[]{0.0f, layer011yJieshu.floatValue()});
        this.layer1AnimatorSet = new AnimatorSet();
        this.layer1AnimatorSet.setDuration(166);
        this.layer1AnimatorSet.playTogether(layer01xAnimator, layer01yAnimator);
        this.layer1AnimatorSet.setStartDelay(2500);
        this.layer1AnimatorSet.start();
        // The listener is attached after start(), but the set's 2500 ms delay means this child has
        // not run yet.
        layer01yAnimator.addListener(new Page1LayerMoveListener(this));
        Float hand3xJieshu = Float.valueOf(getResources().getDimension(R.dimen.translatehand3x_jieshu));
        Float hand3yJieshu = Float.valueOf(getResources().getDimension(R.dimen.translatehand3y_jieshu));
        Float layer012xJieshu = Float.valueOf(getResources().getDimension(R.dimen.translatelayer012x_jieshu));
        Float layer012yJieshu = Float.valueOf(getResources().getDimension(R.dimen.translatelayer012y_jieshu));
        // Hand and layer01Image move together in one 500 ms set. layer01 continues from its
        // first-leg end values.
        ObjectAnimator hand3xAnimator = ObjectAnimator.ofFloat(this.animationTargets.thirdPageHand, "translationX", new float[]{hand2xJieshu.floatValue(),
                hand3xJieshu.floatValue()});
        ObjectAnimator hand3yAnimator = ObjectAnimator.ofFloat(this.animationTargets.thirdPageHand, "translationY", new float[]{hand2yJieshu.floatValue(),
                hand3yJieshu.floatValue()});
        ObjectAnimator layer02xAnimator = ObjectAnimator.ofFloat(this.animationTargets.layer01Image, "translationX", new float[]{layer011xJieshu.floatValue(),
                layer012xJieshu.floatValue()});
        ObjectAnimator layer02yAnimator = ObjectAnimator.ofFloat(this.animationTargets.layer01Image, "translationY", new float[]{layer011yJieshu.floatValue(),
                layer012yJieshu.floatValue()});
        this.hand3AnimatorSet = new AnimatorSet();
        this.hand3AnimatorSet.setDuration(500);
        this.hand3AnimatorSet.playTogether(hand3xAnimator, hand3yAnimator, layer02xAnimator, layer02yAnimator);
        this.hand3AnimatorSet.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        this.hand3AnimatorSet.setStartDelay(3000);
        this.hand3AnimatorSet.start();
        Float layer03yJieshu = Float.valueOf(getResources().getDimension(R.dimen.translatelayer02y_jieshu));
        // The delay of 3200 ms starts this drop 200 ms into the hand3 phase, so the two overlap.
        this.layerMoveAnimator = ObjectAnimator.ofFloat(this.animationTargets.layer02Image, "translationY", new float[]{0.0f,
                layer03yJieshu.floatValue()});
        this.layerMoveAnimator.setDuration(500);
        this.layerMoveAnimator.setStartDelay(3200);
        this.layerMoveAnimator.setInterpolator(new PathInterpolator(0.6f, 0.0f, 0.1f, 1.0f));
        this.layerMoveAnimator.start();
        // The closing set returns the hand's x to translatehand1x_jieshu and layer01's x to 0, and
        // fades the hand out. layer01's y is left at its second-leg end value.
        ObjectAnimator hand4xAnimator = ObjectAnimator.ofFloat(this.animationTargets.thirdPageHand, "translationX", new float[]{hand3xJieshu.floatValue(),
                translateHand1xJieshu.floatValue()});
        ObjectAnimator hand4x2Animator = ObjectAnimator.ofFloat(this.animationTargets.layer01Image, "translationX", new float[]{layer012xJieshu.floatValue(), 0.0f});
        ObjectAnimator hand4AlphaAimator = ObjectAnimator.ofFloat(this.animationTargets.thirdPageHand, "alpha", new float[]{1.0f, 0.0f});
        this.hand4AnimatorSet = new AnimatorSet();
        this.hand4AnimatorSet.setDuration(300);
        this.hand4AnimatorSet.playTogether(hand4xAnimator, hand4x2Animator, hand4AlphaAimator);
        this.hand4AnimatorSet.setInterpolator(new PathInterpolator(0.6f, 0.0f, 0.1f, 1.0f));
        this.hand4AnimatorSet.setStartDelay(4500);
        this.hand4AnimatorSet.start();
        // Attached to the fade-out animator, so the listener's callbacks follow the last phase of
        // the sequence.
        hand4AlphaAimator.addListener(new HelpBackgroundAnimationListener(this));
    }

    /**
     * Builds the page-two palette demo. Most steps are ValueAnimators running 0 to 1 and handing
     * their fraction to listener objects, together with offsets read from dimensions. All are
     * played together, so each step's place in time comes only from its own start delay: 1000,
     * 2000, 2533, 3333, 3866, 4666, 5366 and 6666 ms.
     */
    final void startPaletteAnimation() {
        ValueAnimator hand1PositionAnimator = new ValueAnimator();
        ValueAnimator paletteYPositionAnimator = new ValueAnimator();
        ValueAnimator hand1Pos2xAnimator = new ValueAnimator();
        // This local set is separate from the hand2AnimatorSet field that startHandAnimations
        // fills.
        AnimatorSet hand2AnimatorSet = new AnimatorSet();
        ValueAnimator paletteAlphaAnimator = new ValueAnimator();
        ValueAnimator paintColorChangeAnimator = new ValueAnimator();
        ValueAnimator applyNewPaletteAnimator = new ValueAnimator();
        ValueAnimator resetToOriginalPaletteAnimator = new ValueAnimator();
        this.paletteAnimatorSet = new AnimatorSet();
        Float pager2translatehand1x = Float.valueOf(getResources().getDimension(R.dimen.pager2translatehand1x));
        Float pager2translatehand1y = Float.valueOf(getResources().getDimension(R.dimen.pager2translatehand1y));
        Float palettetranslate1y = Float.valueOf(getResources().getDimension(R.dimen.palettetranslate1y));
        Float page2translatehand2x = Float.valueOf(getResources().getDimension
                (R.dimen.page2translatehand2x));
        Float page2translatehand2y = Float.valueOf(getResources().getDimension
                (R.dimen.page2translatehand2y));
        Float page2translatehand3x1 = Float.valueOf(getResources().getDimension(R.dimen.page2translatehand3x1));
        Float page2translatehand3y1 = Float.valueOf(getResources().getDimension(R.dimen.page2translatehand3y1));
        Float page2translatehand3x2 = Float.valueOf(getResources().getDimension(R.dimen.page2translatehand3x2));
        Float page2translatehand3y2 = Float.valueOf(getResources().getDimension(R.dimen.page2translatehand3y2));
        Float page2translatehand4x = Float.valueOf(getResources().getDimension(R.dimen.page2translatehand4x));
        Float page2translatehand4y = Float.valueOf(getResources().getDimension(R.dimen.page2translatehand4y));
        Float page2translatehand5x = Float.valueOf(getResources().getDimension(R.dimen.page2translatehand5x));
        Float page2translatehand5y = Float.valueOf(getResources().getDimension(R.dimen.page2translatehand5y));
        Float page2translatehand6x = Float.valueOf(getResources().getDimension(R.dimen.page2translatehand6x));
        Float page2translatehand6y = Float.valueOf(getResources().getDimension(R.dimen.page2translatehand6y));
        hand1PositionAnimator.setDuration(883);
        hand1PositionAnimator.setStartDelay(1000);
        hand1PositionAnimator.setFloatValues(new float[]{0.0f, 1.0f});
        // The listener receives the start offsets pager2translatehand1x and 1y. It runs 883 ms
        // after a 1000 ms delay.
        hand1PositionAnimator.addUpdateListener(new TranslateUpdateListener(this, pager2translatehand1x, pager2translatehand1y));
        paletteYPositionAnimator.setDuration(333);
        paletteYPositionAnimator.setFloatValues(new float[]{0.0f, 1.0f});
        paletteYPositionAnimator.setStartDelay(2000);
        paletteYPositionAnimator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f));
        paletteYPositionAnimator.addUpdateListener(new ArrowRotationUpdateListener(this, palettetranslate1y));
        hand1Pos2xAnimator.setDuration(333);
        hand1Pos2xAnimator.setFloatValues(new float[]{0.0f, 1.0f});
        hand1Pos2xAnimator.setStartDelay(2533);
        hand1Pos2xAnimator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.4f, 1.0f));
        // Receives both the old and the new hand offsets (hand1 to hand2, x then y) for the
        // listener to use with the animated fraction.
        hand1Pos2xAnimator.addUpdateListener(new TranslationUpdateListener(this,
                pager2translatehand1x, page2translatehand2x, pager2translatehand1y, page2translatehand2y));
        // Three keyframes go out to the x2/y2 offsets and back to x1/y1 within the set's 150 ms.
        ObjectAnimator hand3xAnimator = ObjectAnimator.ofFloat(this.animationTargets.page2HandImage, "translationX", new float[]{page2translatehand3x1.floatValue(),
                page2translatehand3x2.floatValue(), page2translatehand3x1.floatValue()});
        ObjectAnimator hand3xyAnimator = ObjectAnimator.ofFloat(this.animationTargets.page2HandImage, "translationY", new float[]{page2translatehand3y1.floatValue(),
                page2translatehand3y2.floatValue(), page2translatehand3y1.floatValue()});
        hand2AnimatorSet.play(hand3xAnimator).with(hand3xyAnimator);
        hand2AnimatorSet.setStartDelay(3333);
        hand2AnimatorSet.setDuration(150);
        // No duration is set, so this animator uses ValueAnimator's default of 300 ms. The same
        // holds for resetToOriginalPaletteAnimator.
        paletteAlphaAnimator.setFloatValues(new float[]{0.0f, 1.0f});
        paletteAlphaAnimator.setStartDelay(3866);
        paletteAlphaAnimator.addUpdateListener(new FadeInUpdateListener(this));
        paintColorChangeAnimator.setDuration(500);
        paintColorChangeAnimator.setFloatValues(new float[]{0.0f, 1.0f});
        paintColorChangeAnimator.setStartDelay(4666);
        paintColorChangeAnimator.addUpdateListener(new TranslationScaleUpdateListener(this,
                page2translatehand3x1, page2translatehand4x, page2translatehand3y1, page2translatehand4y));
        // The three palette images are decoded here. Their sizes fix the sizes of the output
        // bitmaps below.
        Bitmap palette01Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ac_intro_help_palette_color_01);
        Bitmap palette02Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ac_intro_help_palette_color_02);
        Bitmap palette03Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ac_intro_help_palette_color_03);
        int p1Width = palette01Bitmap.getWidth();
        int p1Height = palette01Bitmap.getHeight();
        int p2Width = palette02Bitmap.getWidth();
        int p2Height = palette02Bitmap.getHeight();
        int p3Width = palette03Bitmap.getWidth();
        int p3Height = palette03Bitmap.getHeight();
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        Paint hand4Paint = new Paint();
        hand4Paint.setAntiAlias(true);
        // The SRC transfer mode makes drawing with this paint replace the target pixels, alpha
        // included, instead of blending over them.
        hand4Paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // -1 as a packed ARGB color has every channel at 0xFF, so this is an opaque white bitmap
        // the size of palette image 01.
        Bitmap palette04Bitmap = createColorBitmap(-1);
        // p1Final starts as a copy of palette 01. p2Final and p3Final start fully transparent at
        // their source sizes.
        Bitmap p1Final = Bitmap.createBitmap(p1Width, p1Height, Bitmap.Config.ARGB_8888);
        Canvas p1c1 = new Canvas(p1Final);
        p1c1.drawBitmap(palette01Bitmap, 0.0f, 0.0f, paint1);
        if (palette01Bitmap != null) {
            // The first palette view shows the original decoded bitmap, not the p1Final copy.
            this.animationTargets.paletteColor01.setBackground(new BitmapDrawable(palette01Bitmap));
        }
        Bitmap p2Final = Bitmap.createBitmap(p2Width, p2Height, Bitmap.Config.ARGB_8888);
        Canvas p2c2 = new Canvas(p2Final);
        Bitmap p3Final = Bitmap.createBitmap(p3Width, p3Height, Bitmap.Config.ARGB_8888);
        Canvas p3c3 = new Canvas(p3Final);
        applyNewPaletteAnimator.setDuration(500);
        applyNewPaletteAnimator.setFloatValues(new float[]{0.0f, 1.0f});
        // Runs from 5366 to 5866 ms. Its listener gets every canvas, paint and bitmap, plus the
        // hand offsets for steps 5 and 6.
        applyNewPaletteAnimator.setStartDelay(5366);
        // These canvases, paints and bitmaps are also given to ResetAnimationListener below, so
        // both listeners work on the same p1Final, p2Final and p3Final.
        applyNewPaletteAnimator.addUpdateListener(new BitmapRevealUpdateListener(this, p1Height, p1Width, p1c1, palette04Bitmap, paint1, p1Final, p2Height, p2Width, p2c2, palette02Bitmap, hand4Paint, p2Final, p3Height, p3Width, p3c3, palette03Bitmap, p3Final, page2translatehand5x, page2translatehand6x, page2translatehand5y, page2translatehand6y));
        resetToOriginalPaletteAnimator.setFloatValues(new float[]{0.0f, 1.0f});
        resetToOriginalPaletteAnimator.setStartDelay(6666);
        resetToOriginalPaletteAnimator.addUpdateListener(new AlphaUpdateListener(this));
        // ResetAnimationListener receives the original palettes, the white bitmap and the three
        // output bitmaps, so it can reach the same state the reveal step drew on.
        resetToOriginalPaletteAnimator.addListener(new ResetAnimationListener(this, palette01Bitmap, palette04Bitmap, palette02Bitmap, palette03Bitmap, p1Final, p2Final, p3Final));
        this.paletteAnimatorSet = new AnimatorSet();
        // with() makes every child start together with the first one. Each child's own start delay
        // then spaces the steps out.
        this.paletteAnimatorSet.play(hand1PositionAnimator).with
                (paletteYPositionAnimator).with(hand1Pos2xAnimator).with(hand2AnimatorSet).with(paletteAlphaAnimator).with(paintColorChangeAnimator).with(applyNewPaletteAnimator).with(resetToOriginalPaletteAnimator);
        this.paletteAnimatorSet.start();
    }

    /**
     * Builds the page-three writing demo as one AnimatorSet that starts 1000 ms after the call.
     * Ordering comes from play/after/with links plus per-animator start delays. Listeners on
     * selected animators, and one on the whole set, react as parts begin or end.
     */
    final void startTextAnimation() {
        Float brush_return_translate_handx1 = Float.valueOf(getResources().getDimension(R.dimen.hand_show_translate_x1));
        Float brush_return_translate_handy1 = Float.valueOf(getResources().getDimension(R.dimen.hand_show_translate_y1));
        Float brush_return_translate_handx2 = Float.valueOf(getResources().getDimension(R.dimen.hand_show_translate_x2));
        Float brush_return_translate_handy2 = Float.valueOf(getResources().getDimension(R.dimen.hand_show_translate_y2));
        Float text_translate_handx3 = Float.valueOf(getResources().getDimension(R.dimen.hand_show_translate_x3));
        Float text_translate_handy3 = Float.valueOf(getResources().getDimension(R.dimen.hand_show_translate_y3));
        Float brush_flex = Float.valueOf(getResources().getDimension(R.dimen.brush_flex));
        Float text_translate_handx4 = Float.valueOf(getResources().getDimension(R.dimen.hand_show_translate_x4));
        Float text_translate_handy4 = Float.valueOf(getResources().getDimension(R.dimen.hand_show_translate_y4));
        Float text_translate_handx5 = Float.valueOf(getResources().getDimension(R.dimen.hand_show_translate_x5));
        Float text_translate_handy5 = Float.valueOf(getResources().getDimension(R.dimen.hand_show_translate_y5));
        // Both values are cast to int, so fractional pixels from the dimensions are dropped before
        // reaching ProgressAnimationUpdateListener.
        int pro_orgMargin = (int) getResources().getDimension(R.dimen.text_move_orgMargin);
        int configurationChooser_textView_range = (int) getResources().getDimension(R.dimen.text_range);
        ObjectAnimator pager3alphahand = ObjectAnimator.ofFloat(this.animationTargets.handImage, "alpha", new float[]{0.0f, 1.0f});
        pager3alphahand.setDuration(500);
        pager3alphahand.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        ObjectAnimator handx1moveanimation = ObjectAnimator.ofFloat(this.animationTargets.handImage, "translationX", new float[]{brush_return_translate_handx1.floatValue(), 0.0f});
        handx1moveanimation.setDuration(500);
        handx1moveanimation.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.4f, 1.0f));
        ObjectAnimator handy1moveanimation = ObjectAnimator.ofFloat(this.animationTargets.handImage, "translationY", new float[]{brush_return_translate_handy1.floatValue(), 0.0f});
        handy1moveanimation.setDuration(500);
        handy1moveanimation.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.4f, 1.0f));
        // Three keyframes swing the hand from +x2 through 0 to -x2. The y animator mirrors this, a
        // 333 ms stroke across the resting position.
        ObjectAnimator handxmoveanimation = ObjectAnimator.ofFloat(this.animationTargets.handImage, "translationX", new float[]{brush_return_translate_handx2.floatValue(),
                0.0f, -brush_return_translate_handx2.floatValue()});
        handxmoveanimation.setDuration(333);
        handxmoveanimation.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        ObjectAnimator handymoveanimation = ObjectAnimator.ofFloat(this.animationTargets.handImage, "translationY", new float[]{brush_return_translate_handy2.floatValue(),
                0.0f, -brush_return_translate_handy2.floatValue()});
        handymoveanimation.setDuration(333);
        handymoveanimation.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        // Water and calli images start at opposite offsets of brush_flex and meet at 0, pushed
        // apart and then settling.
        ObjectAnimator watermoveanimation = ObjectAnimator.ofFloat(this.animationTargets.waterImage, "translationY", new float[]{-brush_flex.floatValue(), 0.0f});
        watermoveanimation.setDuration(333);
        ObjectAnimator kchanmoveanimation = ObjectAnimator.ofFloat(this.animationTargets.calliImage, "translationY", new float[]{brush_flex.floatValue(), 0.0f});
        kchanmoveanimation.setDuration(333);
        ObjectAnimator handxdetailmoveanimation = ObjectAnimator.ofFloat(this.animationTargets.handImage, "translationX", new float[]{brush_return_translate_handx2.floatValue(),
                0.0f, -brush_return_translate_handx2.floatValue()});
        handxdetailmoveanimation.setDuration(166);
        handxdetailmoveanimation.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        ObjectAnimator handydetailmoveanimation = ObjectAnimator.ofFloat(this.animationTargets.handImage, "translationY", new float[]{brush_return_translate_handy2.floatValue(),
                0.0f, -brush_return_translate_handy2.floatValue()});
        handydetailmoveanimation.setDuration(166);
        handydetailmoveanimation.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        ObjectAnimator xianximoveanimation = ObjectAnimator.ofFloat(this.animationTargets.attrLayout, "alpha", new float[]{0.0f, 1.0f});
        xianximoveanimation.setDuration(300);
        xianximoveanimation.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        // Given only one value, an ObjectAnimator starts from the property's current value when it
        // begins. So this leg starts wherever the earlier legs left the hand.
        ObjectAnimator handxmoveanimationdetail = ObjectAnimator.ofFloat(this.animationTargets.handImage, "translationX", new float[]{text_translate_handx3.floatValue()});
        handxmoveanimationdetail.setDuration(500);
        handxmoveanimationdetail.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.4f, 1.0f));
        ObjectAnimator handymoveanimationdetail = ObjectAnimator.ofFloat(this.animationTargets.handImage, "translationY", new float[]{text_translate_handy3.floatValue()});
        handymoveanimationdetail.setDuration(500);
        handymoveanimationdetail.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.4f, 1.0f));
        ObjectAnimator handymoveanimationdetail2 = ObjectAnimator.ofFloat(this.animationTargets.handImage, "translationY", new float[]{text_translate_handy3.floatValue(),
                text_translate_handy4.floatValue()});
        handymoveanimationdetail2.setDuration(166);
        ObjectAnimator yaliAnimator = ObjectAnimator.ofFloat(this.animationTargets.textLayout, "alpha", new float[]{0.0f, 1.0f});
        yaliAnimator.setDuration(166);
        ObjectAnimator handxmoveanimationdetail2 = ObjectAnimator.ofFloat(this.animationTargets.handImage, "translationX", new float[]{text_translate_handx3.floatValue(),
                text_translate_handx4.floatValue()});
        handxmoveanimationdetail2.setDuration(500);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.animationTargets.previewImage, "scaleY", new float[]{1.0f, 0.8f});
        scaleYAnimator.setDuration(500);
        ObjectAnimator handxmoveanimationdetail3 = ObjectAnimator.ofFloat(this.animationTargets.handImage, "translationX", new float[]{text_translate_handx4.floatValue(),
                text_translate_handx5.floatValue()});
        handxmoveanimationdetail3.setDuration(400);
        handxmoveanimationdetail3.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.4f, 1.0f));
        ObjectAnimator handymoveanimationdetail3 = ObjectAnimator.ofFloat(this.animationTargets.handImage, "translationY", new float[]{text_translate_handy4.floatValue(),
                text_translate_handy5.floatValue()});
        handymoveanimationdetail3.setDuration(400);
        handymoveanimationdetail3.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.4f, 1.0f));
        ObjectAnimator alphahandmoveanimation = ObjectAnimator.ofFloat(this.animationTargets.handImage, "alpha", new float[]{1.0f, 0.0f});
        alphahandmoveanimation.setDuration(300);
        alphahandmoveanimation.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        this.textAnimatorSet = new AnimatorSet();
        this.textAnimatorSet.setStartDelay(1000);
        // The fade-in and the first x and y moves all start at the set's start and last 500 ms.
        this.textAnimatorSet.play(pager3alphahand).with(handx1moveanimation);
        this.textAnimatorSet.play(handx1moveanimation).with(handy1moveanimation);
        // The first swing starts after handy1 ends, at 500 ms. handxmoveanimation's own 333 ms
        // delay puts its x part at 833 ms while its y part starts at 500 ms.
        this.textAnimatorSet.play(handxmoveanimation).after(handy1moveanimation).with(handymoveanimation);
        handxmoveanimation.setStartDelay(333);
        // Water, calli and the y swing share one start. Water waits a further 166 ms.
        this.textAnimatorSet.play(handymoveanimation).with(watermoveanimation).with(kchanmoveanimation);
        watermoveanimation.setStartDelay(166);
        // after(2500) places this group 2500 ms after the set starts. xianxi's 166 ms delay gives
        // 2666 ms, and it ends at 2966 ms.
        this.textAnimatorSet.play(handxdetailmoveanimation).after(2500).with(handydetailmoveanimation).with(xianximoveanimation);
        xianximoveanimation.setStartDelay(166);
        // Both detail moves wait for xianxi to end. The x move also waits its own 1000 ms, so x
        // and y do not start together.
        this.textAnimatorSet.play(handxmoveanimationdetail).after(xianximoveanimation).with(handymoveanimationdetail);
        handxmoveanimationdetail.setStartDelay(1000);
        // From here the chain is strict: y-detail2 (after 333 ms) is followed by yali, then the x
        // move with scaleY, then the last x/y leg with the fade-out 100 ms into it.
        this.textAnimatorSet.play(handymoveanimationdetail2).after(handymoveanimationdetail);
        handymoveanimationdetail2.setStartDelay(333);
        this.textAnimatorSet.play(yaliAnimator).after(handymoveanimationdetail2);
        this.textAnimatorSet.play(handxmoveanimationdetail2).after(yaliAnimator).with(scaleYAnimator);
        this.textAnimatorSet.play(handxmoveanimationdetail3).after(handxmoveanimationdetail2).with(handymoveanimationdetail3);
        this.textAnimatorSet.play(handymoveanimationdetail3).with(alphahandmoveanimation);
        alphahandmoveanimation.setStartDelay(100);
        pager3alphahand.addListener(new Page3HandShowListener(this));
        watermoveanimation.addListener(new Page3WaterMoveListener(this));
        xianximoveanimation.addListener(new Page3XianxiShowListener(this));
        yaliAnimator.addListener(new Page3YaliShowListener(this));
        // The progress listener follows the x move from handx3 to handx4, using the original
        // margin, the handx3 start and the range.
        handxmoveanimationdetail2.addUpdateListener(new ProgressAnimationUpdateListener(this, pro_orgMargin, text_translate_handx3, configurationChooser_textView_range));
        // Listener on the whole set, so it fires for the set's own start and end, not for each
        // child.
        this.textAnimatorSet.addListener(new AnimationFlagListener(this));
        this.textAnimatorSet.start();
    }

    private void selectPage(int pageIndex, int tabIndex) {
        // Only asks the adapter for the page view; the result is not used.
        this.pagerAdapter.getPageView(pageIndex);
    }

    /**
     * Cancels only ViewPropertyAnimator runs on the page's direct children. Nested views and the
     * ObjectAnimators kept in fields keep going. An adapter that returns null for the page makes
     * this do nothing.
     */
    public void cancelPageAnimations(int pageIndex) {
        ViewGroup pageView = (ViewGroup) this.pagerAdapter.getPageView(pageIndex);
        if (pageView != null) {
            int childCount = pageView.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    pageView.getChildAt(i).animate().cancel();
                }
            }
        }
    }

    /**
     * Fades the description at leftPos as the pager moves: alpha is 1 - |offset| and translation
     * is the dimension times offset. Offset 0.3 gives alpha 0.7 and 30% of the shift. leftPos must
     * be 0 to 2, since ArrayList.get throws beyond the list.
     */
    public void updateDescriptionAlpha(int leftPos, float positionOffset) {
        View v = (View) this.descriptionViews.get(leftPos);
        if (v != null) {
            float alpha = 1.0f - Math.abs(positionOffset);
            v.setAlpha(alpha);
            // 0 is View.VISIBLE. Visibility changes only when alpha crosses zero, and a faded view
            // becomes INVISIBLE, not GONE, so it keeps its layout space.
            if (alpha > 0.0f && v.getVisibility() != 0) {
                v.setVisibility(View.VISIBLE);
            }
            if (alpha == 0.0f && v.getVisibility() == 0) {
                v.setVisibility(View.INVISIBLE);
            }
            v.setTranslationX(((float) getResources().getDimensionPixelOffset(R.dimen.welcome_guide_description_translation_x)) * positionOffset);
            // A settled pager (offset exactly 0) hides every other description, so a text left
            // half-faded by an earlier swipe does not stay on screen.
            if (positionOffset == 0.0f) {
                for (int i = 0; i < this.descriptionViews.size(); i++) {
                    View sibling = (View) this.descriptionViews.get(i);
                    if (sibling != v) {
                        sibling.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    // Creates a bitmap the size of the first palette image, filled with a single color.
    public Bitmap createColorBitmap(int color) {
        // Palette image 01 is decoded only for its width and height. Bitmap.createBitmap with a
        // config returns a mutable bitmap, so setPixel below is allowed.
        Bitmap whiteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ac_intro_help_palette_color_01);
        Bitmap bitmap = Bitmap.createBitmap(whiteBitmap.getWidth(), whiteBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int width = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Rows are the outer loop: setPixel takes x = j and y = i. A 100 by 50 image needs 5000
        // calls.
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < width; j++) {
                bitmap.setPixel(j, i, color);
            }
        }
        return bitmap;
    }
}
