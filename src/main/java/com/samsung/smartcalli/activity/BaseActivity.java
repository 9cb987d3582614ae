package com.samsung.smartcalli.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the gallery screen: an AppCompat activity, so a Toolbar can be the action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
