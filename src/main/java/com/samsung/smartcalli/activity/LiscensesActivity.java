/*
 * Reads the raw text resource whole into memory when the activity is created and shows it in one
 * TextView built in code, with no layout file.
 */
package com.samsung.smartcalli.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.smartcalli.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the licence texts of the open source libraries the app ships with (res/raw/licenses.txt).
 */
public class LiscensesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.open_source_licenses);
        TextView textView = new TextView(this);
        textView.setText(readLicenses());
        // The ScrollView lets text longer than the screen be scrolled.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }

    /**
     * Copies the resource in 4 KB chunks until read reports no more bytes, then decodes the bytes
     * as UTF-8; on an I/O error the screen stays empty.
     */
    private String readLicenses() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = getResources().openRawResource(R.raw.licenses);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
