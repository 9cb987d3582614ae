/*
 * Holds one pager page: its title, fragment and the value passed to setExpansionMode.
 */
package com.samsung.smartcalli.menu.right.multialyer.attachsheet;

import android.support.v4.app.Fragment;

/**
 * Information about a page.
 */
public class PageInfo {
    CharSequence title;
    Fragment fragment;
    int height;
}
