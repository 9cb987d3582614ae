/*
 * Fragment for an image-layer option bar with fit-horizontal, fit-vertical, cancel and done
 * buttons. onCreateView inflates the layout and registers a LayoutPreDrawListener that records the
 * root view's position and size once. It gives every button the shared ImageLayerClickListener
 * plus a hover label, a long-press tooltip and a content description from one string. The host
 * receives done and cancel through setListener, and onDestroyView removes the pre-draw listener.
 */
package com.samsung.smartcalli.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.HoverUtil;
import com.samsung.smartcalli.utility.common.TooltipLongClickListener;

import framework.jni.PhysicsEngineJNI;

public class ImageLayerFragment extends Fragment {
    private Context activity;
    private ImageView fitXButton;
    private ImageView fitYButton;
    private ImageView cancelButton;
    private ImageView doneButton;
    View rootView;
    private PhysicsEngineJNI physicsEngine;
    /**
     * Read by ImageLayerClickListener at click time, so it can be set before or after the view
     * exists.
     */
    ImageLayerListener listener;
    /**
     * One instance serves all four buttons and tells them apart by view id.
     */
    View.OnClickListener clickListener = new ImageLayerClickListener(this);
    /**
     * Filled by LayoutPreDrawListener on the first pre-draw pass; these stay zero until measured
     * becomes true.
     */
    int layoutLeft;
    int layoutTop;
    int layoutWidth;
    int layoutHeight;
    boolean measured = false;
    private LayoutPreDrawListener preDrawListener;

    public void setListener(ImageLayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        physicsEngine = PhysicsEngineJNI.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.image_layer_option, container,
                false);
        // Used only to read strings; the fragment is attached at this point, so getActivity
        // returns its host.
        activity = getActivity();
        preDrawListener = new LayoutPreDrawListener(this);
        rootView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        fitXButton = (ImageView) rootView.findViewById(R.id.id_fitx);
        fitYButton = (ImageView) rootView.findViewById(R.id.id_fity);
        cancelButton = (ImageView) rootView.findViewById(R.id.id_cancel);
        doneButton = (ImageView) rootView.findViewById(R.id.id_done);
        fitXButton.setOnClickListener(clickListener);
        fitYButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        doneButton.setOnClickListener(clickListener);

        // Each button's label appears in three places (hover, long-press tooltip and content
        // description), so a text change must be made in all three.
        HoverUtil.setHoverType(fitXButton, 1,
                activity.getString(R.string.fit_horizontal), null);
        HoverUtil.setHoverType(fitYButton, 1,
                activity.getString(R.string.fit_vertical), null);
        HoverUtil.setHoverType(cancelButton, 1,
                activity.getString(R.string.cancel_sk), null);
        HoverUtil.setHoverType(doneButton, 1,
                activity.getString(R.string.done_button), null);

        fitXButton.setOnLongClickListener(new TooltipLongClickListener(
                activity.getString(R.string.fit_horizontal),
                1));
        fitYButton.setOnLongClickListener(new TooltipLongClickListener(
                activity.getString(R.string.fit_vertical),
                1));
        cancelButton.setOnLongClickListener(new TooltipLongClickListener(
                activity.getString(R.string.cancel_sk),
                1));
        doneButton.setOnLongClickListener(new TooltipLongClickListener(
                activity.getString(R.string.done_button),
                1));

        fitXButton.setContentDescription(activity
                .getString(R.string.fit_horizontal));
        fitYButton
                .setContentDescription(activity
                        .getString(R.string.fit_vertical));
        cancelButton
                .setContentDescription(activity.getString(R.string.cancel_sk));
        doneButton
                .setContentDescription(activity.getString(R.string.done_button));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // rootView and preDrawListener are null if no view was created, and clearing the field
        // makes a second call skip the removal.
        if (rootView != null && preDrawListener != null) {
            rootView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        preDrawListener = null;
        super.onDestroyView();
    }

}
