/*
 * Shows the about screen with the installed version name, a back-arrow toolbar and an underlined
 * open-source licence link, and offers an update when the store reports a newer version. onCreate
 * sets the context field first, then sets up the toolbar and action bar, then runs initViews.
 * initViews reads versionName from the package manager, takes the ActivityHelper instance and
 * starts AboutLoadThread. The AboutActivityHandler held in messageHandler reads versionChecker,
 * updateNoticeView and updateButton from this activity when it handles a message, so initViews
 * assigns all of them before the thread is started.
 */
package com.samsung.smartcalli.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.smartcalli.R;
import com.samsung.smartcalli.utility.common.ActivityHelper;

public class AboutActivity extends AppCompatActivity {
    private TextView versionView;
    /**
     * Built with the no-argument Handler constructor during activity construction, so it runs
     * messages on the thread that creates the activity, which is the thread its view updates need.
     */
    Handler messageHandler = new AboutActivityHandler(this);
    /**
     * Stays empty if the package lookup fails. compareVersions then sees one non-numeric part,
     * which is compared as text.
     */
    String versionName = "";
    ActivityHelper versionChecker;
    Context context;
    TextView updateNoticeView;
    Button updateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupToolbar and setupActionBar, because both read this.context.
        context = this;
        setContentView(R.layout.activity_about);
        setupToolbar();
        setupActionBar();
        initViews();
    }

    private void initViews() {
        versionView = (TextView) findViewById(R.id.id_version);

        updateNoticeView = (TextView) findViewById(R.id.id_updateNotice);
        updateButton = (Button) findViewById(R.id.id_updateButton);
        try {
            // Flags 0 ask only for basic package data, which includes versionName.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String infoText = getResources().getString(R.string.version_body) + " : " + versionName;
        versionView.setText(infoText);

        // Assigned before the load thread starts because the handler reads it when a message
        // arrives.
        versionChecker = ActivityHelper.getInstance(this);
        new AboutLoadThread(this).start();

        TextView opensourceTX=(TextView)findViewById(R.id.opensource);
        // ORing with the current flags adds the underline and keeps any paint flags already set.
        opensourceTX.setPaintFlags(opensourceTX.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        opensourceTX.setOnClickListener(new LicenseOpenListener(this));
    }

    private void setupActionBar() {
        Drawable dIcon =
                this.context.getResources().getDrawable(R.drawable.tw_ic_ab_back_mtrl);
        // setTintList exists only from Lollipop. On older releases the back icon keeps its
        // drawable colours.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dIcon.setTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.artcanvas_title_color)));
        }
        getSupportActionBar().setHomeActionContentDescription(R.string.about_navigate_up);
        getSupportActionBar().setHomeAsUpIndicator(dIcon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);

        Resources res = this.context.getResources();
        // Set before the toolbar becomes the action bar, which otherwise puts the window title in.
        mToolbar.setTitle(res.getString(R.string.about_opt) + " " + res.getString(R.string.app_name));
        setSupportActionBar(mToolbar);
    }

    /**
     * Returns isNetworkAvailable() unchanged. On false it also shows a short toast, so callers
     * need not tell the user themselves.
     */
    public boolean checkNetworkAndNotify() {
        boolean result = false;
        if (isNetworkAvailable()) {
            result = true;
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_network_connection), Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * True when the store answered a version that sorts after the installed one, compared part
     * by part between dots, numerically where both parts are numbers and as text ignoring case
     * otherwise.
     */
    boolean hasNewVersion() {
        // A null latest version means the store has not answered, and the result is false.
        String latest = versionChecker.getLatestVersion();
        return latest != null && compareVersions(versionName, latest) < 0;
    }

    /**
     * Returns a negative, zero or positive value, like compareTo. Example: "1.9" against "1.10"
     * has an equal first part, then 9 < 10 as numbers, so the result is negative. A missing part
     * counts as "0", so "1.2" equals "1.2.0". If either side of a part is not a number, the two
     * parts are compared as text: "2" against "10b" gives a positive result.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                // Long.valueOf throws NumberFormatException for non-digits and for values outside
                // the long range. Both cases fall back to the text comparison.
                c = Long.valueOf(x).compareTo(Long.valueOf(y));
            } catch (NumberFormatException e) {
                c = x.compareToIgnoreCase(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = false;
        if (connectivity != null) {
            // From API 23 only the active network counts, and it must be Wi-Fi or mobile; any
            // other type gives false. Before API 23, the code checks the Wi-Fi and mobile networks
            // separately, and either one being connected is enough.
            if(Build.VERSION.SDK_INT >= 23) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if((info != null) && info.isAvailable() && info.isConnected()) {
                    int type = info.getType();
                    if((type == ConnectivityManager.TYPE_WIFI) ||
                            (type == ConnectivityManager.TYPE_MOBILE)) {
                        result = true;
                    }
                }
            } else {
                NetworkInfo networkInfoWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo networkInfoMobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if ((networkInfoWifi != null && networkInfoWifi.isConnected()) || (networkInfoMobile != null && networkInfoMobile.isConnected())) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // A null item is reported as not handled.
        if (item == null) {
            return false;
        }

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        // Returns true for every non-null item, including ids it does not act on.
        return true;
    }

}
