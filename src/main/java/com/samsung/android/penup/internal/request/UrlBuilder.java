/*
 * Assembles request URLs beneath the server base URL's "/v0/" path. Path segments are URL-encoded
 * and joined with slashes at construction. Query parameters are then appended in call order, and
 * build() returns the text accumulated so far.
 */
package com.samsung.android.penup.internal.request;

import com.samsung.android.penup.internal.ServerUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {
    private final String baseUrl;

    private StringBuilder urlBuilder;
    private boolean queryStarted;

    public UrlBuilder(String... pathSegments) {
        baseUrl = ServerUrls.baseUrl + "/v0/";

        this.urlBuilder = new StringBuilder(baseUrl);

        for (String pathSegment : pathSegments) {
            try {
                // Encoding each segment makes a "/" inside one segment become "%2F" instead of
                // adding a path level.
                urlBuilder.append(URLEncoder.encode(pathSegment, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            urlBuilder.append("/");
        }
        // Drops the trailing slash after the last segment; with no segments it drops the slash of
        // "/v0/", leaving ".../v0".
        urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        queryStarted = false;
    }

    public void appendParam(String name, String value) {
        // Null or empty values are skipped entirely, so they add neither a name nor a separator.
        if (value == null || value.isEmpty()) {
            return;
        }

        if (!queryStarted) {
            urlBuilder.append("?");
            queryStarted = true;
        } else {
            urlBuilder.append("&");
        }
        // Name and value are appended unencoded. For example, ("limit","20") and then
        // ("offset","") yields "?limit=20".
        urlBuilder.append(name).append("=").append(value);
    }

    public String build() {
        return urlBuilder.toString();
    }
}
