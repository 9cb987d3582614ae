package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.menu.right.multialyer.attachsheet.behavior.ExpansionListener;

/**
 * This class is the main fragment of the Attach Sheet. It shows the
 * view pager containing the individual Fragments for each page: Camera,
 * Gallery, App List.
 * It implements the ExpansionListener interface so that we can listen
 * to events from the underlying behavior.
 */
public class AttachSheetFragment extends Fragment implements ExpansionListener {
    public static final String TAG = AttachSheetFragment.class.getSimpleName();

    View rootView;
    AttachSheetFragmentContainer container;

    public int minHeight;
    public int maxHeight;
    public boolean fullMode;
    public AttachSheetListener callback;
    public boolean created;
    public int orientation;
    public int category = 0;

    ViewGroup.LayoutParams pagerParams;
    public AttachSheetTabs tabs;
    public AttachSheetPagerAdapter pagerAdapter;
    public AttachViewPager viewPager;

    private static int defaultMinHeight;
    private static int defaultMaxHeight;

    private Activity activity;
    /**
     * Pages keyed by the order of addTab calls: 0, 1, 2. setupPager hands this map to the adapter
     * it creates.
     */
    private SparseArray items = new SparseArray();
    private int chosenHeight = 0;

    private ViewPager.OnPageChangeListener pageListener = new AttachSheetPageListener(this);
    private boolean callbackSent = false;

    private int minPagerHeight;

    /**
     * A helper function to create a new instance of the Attach Sheet main fragment.
     * @param category : the page that is selected first.
     * @return AttachSheetFragment object.
     */
    public static AttachSheetFragment newInstance(int category) {
        AttachSheetFragment fragment = new AttachSheetFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("current_category",category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.attach_view_container, null);
        created = true;
        return rootView;
    }

    /**
     * Callback indicating that the activity's onCreate() has been completed.
     * @param savedInstanceState : a Bundle reference.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Remove existing attach sheet first
        if (savedInstanceState != null) {
            try {
                final Fragment fragment = getFragmentManager()
                        .findFragmentByTag("AttachSheetFragment");
                if (fragment != null) {
                    getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                    return ;
                }
            } catch (IllegalStateException e) {
            }
        }

        // Saved state wins over arguments. With neither, minHeight starts at 0 rather than the
        // default.
        if (savedInstanceState != null) {
            minHeight = savedInstanceState.getInt("min_height", defaultMinHeight);
            maxHeight = savedInstanceState.getInt("max_height", defaultMaxHeight);
            fullMode = savedInstanceState.getBoolean("full_mode", false);
            category = savedInstanceState.getInt("current_category", 0);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                minHeight = args.getInt("min_height", defaultMinHeight);
                maxHeight = args.getInt("max_height", defaultMaxHeight);
                fullMode = args.getBoolean("full_mode", false);
                category = args.getInt("current_category", 0);
            } else {
                minHeight = 0;
                maxHeight = defaultMaxHeight;
                fullMode = false;
                category = 0;
            }
        }

        // A parent or target fragment implementing AttachSheetListener replaces any callback
        // passed to setCallback. The activity is used only when none is set yet. If nothing
        // matches, callback stays as it was, possibly null.
        if (getParentFragment() instanceof AttachSheetListener) {
            callback = (AttachSheetListener) getParentFragment();
        } else if (getTargetFragment() instanceof AttachSheetListener) {
            callback = (AttachSheetListener) getTargetFragment();
        }

        if (callback == null) {
            if (activity instanceof AttachSheetListener) {
                callback = (AttachSheetListener) activity;
            }
        }

        created = true;
        container = (AttachSheetFragmentContainer) rootView.findViewById(R.id.attach_view_container);
        container.setOnSizeChangedListener(new AttachSheetSizeListener(this));

        // activity was stored by onAttach, which runs before this.
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int dispWidth = size.x;
        int dispHeight = size.y;

        // Orientation is taken from the display size, not the configuration. A square display
        // (width == height) counts as portrait.
        if (dispWidth > dispHeight) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        }
        Log.d(TAG, "dispWidth : " + dispWidth + ", dispHeight : " + dispHeight);

        setupPager();
    }

    /**
     * Stores the new orientation, recomputes the pager heights and
     * switches to full mode in landscape.
     * @param newConfig is changed newConfig.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(TAG, "AttachSheetFragment:onConfigurationChanged: Configuration.ORIENTATION_LANDSCAPE");

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d(TAG, "AttachSheetFragment:onConfigurationChanged: Configuration.ORIENTATION_PORTRAIT");
        }
        // update the orientation information
        orientation = newConfig.orientation;

        // Heights are recomputed only once setupPager has created the adapter.
        if (pagerAdapter != null) {
            updateLayout();
            pagerAdapter.applyExpandToAll();
        }
        // Only landscape forces full mode. Rotating back to portrait does not clear it here.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            setFullMode(true);
        }
    }

    /**
     * Adds a new page to the pager.
     *
     * @param title Page title for the tab.
     * @param garfileView The actual fragment implementation for the specific tab.
     * @param height Define the height.
     */
    public void addTab(CharSequence title, Fragment garfileView, int height) {
        // The key is the current count, so the third call is stored under key 2. setupPager relies
        // on these keys to match the tab index.
        final PageInfo info = new PageInfo();
        info.title = title;
        info.fragment = garfileView;
        info.height = height;
        items.put(items.size(), info);
    }

    /**
     * Sets up the Attach Sheet Pager used as the view container. This
     * includes initializing the individual pages and setting up a
     * <code>TabLayout</code> to manage the tabs based on the new ViewPager.
     */
    private void setupPager() {
        Log.d(TAG, "initAttachViewPager");
        // Only the first call creates the adapter and hands it the pages; later calls reuse it.
        if (pagerAdapter == null) {
            pagerAdapter = new AttachSheetPagerAdapter(getChildFragmentManager(), activity, this, category);
            pagerAdapter.setContainerView(container.findViewById(R.id.attach_view_viewpager));
            pagerAdapter.setPageInfos(items);
        }

        viewPager = (AttachViewPager) container.findViewById(R.id.attach_view_viewpager);
        // Every page is kept off screen, so switching tabs never recreates a page fragment.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(category);
        viewPager.addOnPageChangeListener(pageListener);
        Log.d("test_ViewPagerListener", "before call setOnDispatchTouchEvent");
        viewPager.setOnDispatchTouchEvent(new AttachSheetTouchListener(this));
        Log.d("test_ViewPagerListener", "after call setOnDispatchTouchEvent");

        // Created after setAdapter so that the TabLayout's tabs reflect the adapter's pages.
        tabs = new AttachSheetTabs(this, rootView, viewPager, category);

        for (int i = 0; i < items.size(); i++) {
            TabLayout.Tab tab = tabs.getTab(i);
            if (tab != null && items.get(i) != null) {
                PageInfo item = (PageInfo) items.get(i);
                if (item != null) {
                    tab.setText(item.title);
                }
            }
            ViewGroup slidingTabStrip = (ViewGroup) tabs.getTabLayout().getChildAt(0);
            if (slidingTabStrip != null) {
                View theToplayout = slidingTabStrip.getChildAt(i);
                if (theToplayout != null) {
                    // Focus moving up from tabs 0, 1 and 2 goes to the take_picture,
                    // galleryGridView and app_chooser views. Further tabs get no override.
                    if (i == 0) {
                        theToplayout.setNextFocusUpId(R.id.take_picture);
                    } else if (i == 1) {
                        theToplayout.setNextFocusUpId(R.id.galleryGridView);
                    } else if (i == 2) {
                        theToplayout.setNextFocusUpId(R.id.app_chooser);
                    }
                }
            }
        }

        // Runs after the pager is assigned so that setPagerHeight can resize it.
        updateLayout();

        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            setFullMode(true);
        }
    }

    /**
     * Recomputes the minimum and maximum pager heights from the chosen
     * or SIP height and the display height, and passes them to the adapter.
     */

    public void updateLayout() {
        // Does nothing before onAttach has stored the activity.
        if (activity == null) {
            return;
        }
        int minHeight;
        int maxHeight;
        // Portrait ranges from the chosen height (or the SIP height when none is chosen) up to the
        // display height. Landscape pins both ends to the display height. The maximum never drops
        // below minPagerHeight: a display height of 1000 with minPagerHeight 1200 gives 1200.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.chosenHeight > 0) {
                minHeight = this.chosenHeight;
            } else {
                minHeight = AttachSheetUtils.getSipHeightWithFallback(activity);
            }

            maxHeight = AttachSheetUtils.getDisplayHeight(activity);
            if (maxHeight < minPagerHeight) {
                maxHeight = minPagerHeight;
            }
        } else {
            maxHeight = AttachSheetUtils.getDisplayHeight(activity);
            if (maxHeight < minPagerHeight) {
                maxHeight = minPagerHeight;
            }
            minHeight = maxHeight;
        }

        this.minHeight = minHeight;
        // The pager is resized directly only in portrait outside full mode. Otherwise only the
        // expand range passed to the adapter changes.
        if (!fullMode && orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPagerHeight(this.minHeight);
        }
        this.maxHeight = maxHeight;

        pagerAdapter.setExpandRange(this.minHeight, this.maxHeight);
    }

    /**
     * Sets the chosen pager height and updates the layout when it changes.
     * @param height is the height value.
     */
    public void setChosenHeight(int height) {
        // Relayout happens only on a real change. A height of 0 or less means fall back to the SIP
        // height.
        if (height != this.chosenHeight) {
            this.chosenHeight = height;
            updateLayout();
        }
    }

    /**
     * This function is called to set Minimum Pager Height.
     * @param height is the height value.
     */
    public void setMinPagerHeight(int height) {
        minPagerHeight = height;
    }

    /**
     * Sets the full mode state.
     * @param fullMode is the fullmode boolean.
     */
    public void setFullMode(boolean fullMode) {
        this.fullMode = fullMode;
    }

    /**
     * Asks the pager adapter to hide all pages except the current one.
     * @param disabled is disable paging.
     */
    public void setPagingEnabled(boolean disabled) {
        // Does nothing before setupPager has created the adapter. The flag is passed to
        // hideAllPages unchanged.
        if(pagerAdapter != null) {
            pagerAdapter.hideAllPages(disabled);
        }
    }

    /**
     * Fragment.onAttach This is called once the fragment is associated
     * with its activity.
     * @param activity to what the fragment is attached.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Fragment.onResume it is called when the Fragment is visible to the user
     * and actively running.
     */
    @Override
    public void onResume() {
        super.onResume();
        // callbackSent lets onShowAttachSheet fire at most once per instance, however often the
        // fragment resumes.
        if (!callbackSent && callback != null) {
            callback.onShowAttachSheet(getAttachHeight());
            callbackSent = true;
        }
    }

    /**
     * Fragment.onSaveInstanceState is called to ask the fragment to save its UI
     * state in the given Bundle object <code>outState</code>.
     * @param outState is the received Bundle object.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        Log.d(TAG, "onSaveInstanceState");
        // These keys must match those read in onActivityCreated and newInstance; renaming one side
        // silently loses the value.
        outState.putInt("min_height", minHeight);
        outState.putInt("max_height", maxHeight);
        outState.putBoolean("full_mode", fullMode);
        Log.d(TAG, "onSaveInstanceState mAttachViewCategory" + category);
        outState.putInt("current_category",category);
        super.onSaveInstanceState(outState);

    }

    /**
     * Fragment.onDestroy releases the tabs and drops the adapter and callback.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Clearing these makes getFragment return null and the drag and expansion handlers skip
        // the callback after destruction.
        if (tabs != null) {
            tabs.release();
            tabs = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (callback != null) {
            callback = null;
        }

        super.onDestroy();
    }

    /**
     * This is to set the Callback Lisener for AttachSheetFragment.
     * @param callback used is AttachSheetListener.
     */
    public void setCallback(AttachSheetListener callback) {
        this.callback = callback;
    }

    /**
     * @return height of the pager, either the chosen height or SIP height.
     */
    public int getAttachHeight() {
        // Same rule as the portrait minimum in updateLayout: a positive chosen height wins over
        // the SIP height.
        return (chosenHeight > 0) ? chosenHeight : AttachSheetUtils.getSipHeightWithFallback(activity);
    }

    /**
     * Changes the pager's height using the LayoutParams.
     *
     * @param height is the height value.
     */
    public void setPagerHeight(int height) {
        // Does nothing until setupPager has assigned the pager.
        if (viewPager != null) {
            pagerParams = viewPager.getLayoutParams();
            pagerParams.height = height;
            viewPager.setLayoutParams(pagerParams);
            viewPager.requestLayout();
            Log.d(TAG, "Change Height = " + pagerParams.height);
        }
    }

    /**
     * This function is used to get the current category.
     *
     * @return current category.
     */
    public int getCategory() {
        return category;
    }

    /**
     * Expansion state changes need no handling here.
     * @param bottomSheet is the targetObject.
     * @param expanded is the expansionState.
     */
    @Override
    public void onExpansionChanged(Object bottomSheet, boolean expanded) {
    }

    private void applyFullMode(boolean fullMode) {
        if (fullMode != this.fullMode) {
            setFullMode(fullMode);
        }
    }

    /**
     * Mode changes need no handling here.
     * @param mode is the state changed.
     */
    @Override
    public void onModeChangedCallback(Object bottomSheet, int mode) {
    }

    /**
     * Updates the full mode status, notifies the callback and, while
     * dragging, clears accessibility focus from the focused view.
     * @param bottomSheet is the targetObject.
     * @param isDragging is used to get the drag state changes.
     */
    @Override
    public void onDragStateChanged(Object bottomSheet, boolean isDragging) {
        // Full mode follows the drag: it is on while dragging and off when the drag ends.
        applyFullMode(isDragging);
        if (callback != null) {
            // A drag that ends in landscape asks the callback to hide the sheet.
            if (!isDragging && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                callback.onHideRequested();
            }
            callback.onExpandChanged(isDragging);
        }
        // Accessibility focus is cleared from the window's focused view only while a drag is in
        // progress.
        View focused = getView().getRootView().findFocus();
        if (focused != null && isDragging) {
            focused.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
        }
    }

    /**
     * Notified when the hiding of the Behaviour has finished.
     * @param bottomSheet is the targetObject.
     */
    @Override
    public void onExpansionDone(Object bottomSheet) {
        if (callback != null) {
            callback.onHideRequested();
        }
    }

    /**
     * <p>Returns the Fragment that is currently attached to the
     * {@link android.support.v4.view.ViewPager}.
     * @param position The position of the Fragment in the pager
     */
    public Fragment getFragment(int position){
        // Returns null both before setupPager and after onDestroy, when pagerAdapter is null.
        if (null == pagerAdapter || null == pagerAdapter.getItem(position)) {
            return null;
        }
        return pagerAdapter.getItem(position);
    }
}
