/*
 * Pager adapter for the welcome guide whose pages are the views in the activity's pageViews list.
 * Each page view is itself the key object returned from instantiateItem, which is why
 * isViewFromObject compares by identity.
 */
package com.samsung.smartcalli.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.samsung.smartcalli.R;

import java.util.HashMap;

class WelcomePagerAdapter extends PagerAdapter {
    /**
     * Maps each position to its currently instantiated page view; getPageView returns null for a
     * position that is not instantiated or was destroyed.
     */
    HashMap pageViews = new HashMap();
    final WelcomeGuideActivity activity;

    WelcomePagerAdapter(WelcomeGuideActivity activity) {
        this.activity = activity;
    }

    public View getPageView(int index) {
        return (View) this.pageViews.get(index);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position == 1) {
            ImageView imageView = new ImageView(this.activity);
            imageView.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ac_intro_help_hand));
        }

        // The stored view is added to the container and given its position as its view id.
        container.addView((View) this.activity.pageViews.get(position));
        this.pageViews.put(position, this.activity.pageViews.get(position));
        ((View) this.activity.pageViews.get(position)).setId(position);
        return this.activity.pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) this.activity.pageViews.get(position));
        this.pageViews.remove(Integer.valueOf(position));
    }

    @Override
    public int getCount() {
        return this.activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
