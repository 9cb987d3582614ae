/*
 * Performs the HTTP work for ApiRequestThread: GETs, JSON POSTs and multipart uploads, each
 * returning the response body as a string. Every request carries a signing-certificate digest from
 * getKeyHash in a Key-Hash header along with fixed client headers. Each public entry point opens a
 * configured connection, writes any body, reads the reply through readResponse and always
 * disconnects in a finally block. Failures propagate as IOException or JSONException for the
 * caller to map to error codes.
 */
package com.samsung.android.penup.internal.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.samsung.android.penup.internal.HttpMethod;
import com.samsung.android.penup.model.Artwork;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {

    // Base64 SHA digest of the app's signing certificate (the last one if several)
    static String getKeyHash(Context context) {
        String hash = null;
        PackageInfo packageInfo;
        try {
            // GET_SIGNATURES is needed for packageInfo.signatures to be filled in.
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest digest;
                digest = MessageDigest.getInstance("SHA");
                digest.update(signature.toByteArray());
                hash = new String(Base64.encode(digest.digest(), Base64.NO_WRAP), "UTF-8");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return hash;
    }

    static String httpGet(String url, String keyHash) throws IOException {

        HttpURLConnection connection = null;
        String response = null;

        // No explicit connect here; readResponse's getResponseCode() call opens the connection and
        // sends the request.
        connection = openGetConnection(url, keyHash);

        try {
            response = readResponse(connection);
        } finally {
            connection.disconnect();
        }

        return response;
    }

    static String httpPostMultipart(String url, Artwork collection, Uri uri, String keyHash) throws IOException, JSONException {

        HttpURLConnection connection = null;
        String response = null;

        // The body must be fully written before readResponse, since asking for the response code
        // completes the request.
        connection = openMultipartConnection(url, keyHash);

        try {
            writeMultipartBody(connection, collection, uri);

            response = readResponse(connection);
        } finally {
            connection.disconnect();
        }

        return response;
    }

    static String httpPostJson(String url, String jsonBody, String keyHash) throws IOException, JSONException {

        HttpURLConnection connection = null;
        String response = null;

        connection = openPostConnection(url, keyHash);

        try {
            writeJsonBody(connection, jsonBody);

            response = readResponse(connection);
        } finally {
            connection.disconnect();
        }

        return response;
    }

    private static HttpURLConnection openGetConnection(String surl, String keyHash) throws IOException {
        URL url = new URL(surl);
        HttpURLConnection connection = null;

        connection = (HttpURLConnection) url.openConnection();

        // Both limits are in milliseconds; exceeding either raises SocketTimeoutException, which
        // ApiRequestThread reports as code 9001.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("User-Agent", "PEN.UP_Android_SDK");
        connection.setRequestProperty("appVersion", "1.1.20");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("Key-Hash", keyHash);
        connection.setRequestMethod(HttpMethod.GET.name());

        return connection;
    }

    private static HttpURLConnection openMultipartConnection(String surl, String keyHash) throws IOException {
        URL url = new URL(surl);
        HttpURLConnection connection = null;

        connection = (HttpURLConnection) url.openConnection();

        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("User-Agent", "PEN.UP_Android_SDK");
        connection.setRequestProperty("appVersion", "1.1.20");
        // The boundary token here must match the delimiter lines written in writeFilePart,
        // writeJsonPart and writeMultipartBody, which prefix it with two more hyphens as multipart
        // syntax requires.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=----WebKitFormBoundaryE19zNvXGzXaLvS5C");
        connection.setRequestProperty("Key-Hash", keyHash);
        connection.setRequestMethod(HttpMethod.POST.name());
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        // All headers are set before this call because they can no longer be changed once the
        // connection is open.
        connection.connect();

        return connection;
    }

    private static HttpURLConnection openPostConnection(String surl, String keyHash) throws IOException {
        URL url = new URL(surl);
        HttpURLConnection connection = null;

        connection = (HttpURLConnection) url.openConnection();

        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("User-Agent", "PEN.UP_Android_SDK");
        connection.setRequestProperty("appVersion", "1.1.20");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("Key-Hash", keyHash);
        connection.setRequestMethod(HttpMethod.POST.name());
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.connect();

        return connection;
    }

    private static String readResponse(HttpURLConnection connection) throws IOException {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        InputStreamReader inputStreamReader;
        InputStream is = null;

        try {
            // Non-200 replies are read from the error stream, so a server error body is still
            // returned to the caller as a normal response string.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
            } else {
                is = connection.getErrorStream();
            }

            // getErrorStream() can yield null when the server sent no body, and then the result is
            // the empty string.
            if (is == null) {
                return builder.toString();
            }

            inputStreamReader = new InputStreamReader(is, "UTF-8");
            reader = new BufferedReader(inputStreamReader);

            // Lines are appended without separators, e.g. a body of "{" newline "\"a\":1}" becomes
            // "{\"a\":1}".
            String line = reader.readLine();
            while (line != null) {
                builder.append(line);
                line = reader.readLine();
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (is != null) {
                is.close();
            }
        }

        return builder.toString();
    }

    private static void writeMultipartBody(HttpURLConnection connection, Artwork collection, Uri uri) throws IOException, JSONException {
        String path;
        File file;
        String extension;
        String mime;
        DataOutputStream os = null;
        FileInputStream fis = null;

        try {
            // The Uri's path is opened as a local file; a missing file throws
            // FileNotFoundException, an IOException.
            path = uri.getPath();
            file = new File(path);
            fis = new FileInputStream(file);
            os = new DataOutputStream(connection.getOutputStream());

            // The MIME type comes from the path's extension, e.g. "/sdcard/a.png" gives "png" and
            // then "image/png".
            extension = MimeTypeMap.getFileExtensionFromUrl(path);
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            writeFilePart(os, file.getName(), mime, fis);
            // Part order is the file first, then the JSON metadata, then the closing delimiter.
            writeJsonPart(os, buildCollectionJson(collection));

            // The trailing "--" marks the final boundary, ending the multipart body.
            os.writeBytes("------WebKitFormBoundaryE19zNvXGzXaLvS5C--" + "\r\n");
        } finally {
            if (fis != null) {
                fis.close();
            }
            if (os != null) {
                os.flush();
                os.close();
            }
        }
    }

    private static void writeJsonBody(HttpURLConnection connection, String jsonBody) throws IOException, JSONException {
        DataOutputStream os = null;

        try {
            os = new DataOutputStream(connection.getOutputStream());

            JSONObject jsonParam = new JSONObject();
            // The caller's string becomes the value of collectionName, e.g. "Sketches" is sent as
            // {"collectionName":"Sketches"}.
            jsonParam.put("collectionName", jsonBody);

            os.write(jsonParam.toString().getBytes("UTF-8"));
        } finally {
            if (os != null) {
                os.flush();
                os.close();
            }
        }
    }

    private static void writeFilePart(DataOutputStream os, String filename, String mime, FileInputStream fis) throws IOException {
        os.writeBytes("------WebKitFormBoundaryE19zNvXGzXaLvS5C" + "\r\n");
        os.writeBytes("Content-Disposition: form-data; name=\"file\"; filename =\"" + filename + "\"" + "\r\n");
        os.writeBytes("Content-Type: " + mime + "\r\n");
        os.writeBytes("\r\n");

        // Chunks are sized by available(), at most 1024 bytes. For a 2500-byte file this reads
        // 1024, 1024, then 452; with nothing left available the next read asks for 0 bytes,
        // returns 0 and ends the loop. An empty file writes no content.
        int bufferSize = Math.min(fis.available(), 1024);
        byte[] buffer = new byte[bufferSize];
        int length = fis.read(buffer, 0, bufferSize);
        while (length > 0) {
            os.write(buffer, 0, length);
            bufferSize = Math.min(fis.available(), 1024);
            length = fis.read(buffer, 0, bufferSize);
        }

        // This CRLF ends the file content so the next delimiter starts on its own line.
        os.writeBytes("\r\n");
    }

    private static void writeJsonPart(DataOutputStream os, String json) throws IOException {
        os.writeBytes("------WebKitFormBoundaryE19zNvXGzXaLvS5C" + "\r\n");
        // No Content-Type line is written, so this part is a plain form field named "json"; the
        // two CRLFs end the header line and then leave the blank line that precedes the body.
        os.writeBytes("Content-Disposition: form-data; name=\"json\"");
        os.writeBytes("\r\n");
        os.writeBytes("\r\n");

        os.write(json.getBytes("UTF-8"));

        os.writeBytes("\r\n");
    }

    private static String buildCollectionJson(Artwork collection) throws JSONException {
        JSONObject collectionObj = new JSONObject();

        String tags;

        // collectionId is filled from getSourceUrl(), not from any id getter.
        collectionObj.put("collectionId", collection.getSourceUrl());
        collectionObj.put("title", collection.getTitle());
        collectionObj.put("description", collection.getDescription());
        tags = extractTags(collection.getDescription());
        // tagName is included only when the description holds at least one hashtag.
        if (tags != null) {
            collectionObj.put("tagName", tags);
        }
        collectionObj.put("isDownloadable", collection.isDownloadable());

        return collectionObj.toString();
    }

    // Collects "#tag" words of the description as a comma-separated list, or null if there are none
    private static String extractTags(String description) {
        String[] tokens;
        StringBuilder tagBuilder = new StringBuilder();

        // Splitting on runs of whitespace means a tag ends at the next space. For example, "Sunset
        // #sky #red" gives "sky,red".
        tokens = description.split("\\s+");
        for (String token : tokens) {
            if (token.startsWith("#")) {
                tagBuilder.append(token.substring(1)).append(",");
            }
        }
        String tagList = null;
        if (tagBuilder.length() != 0) {
            // Removes the comma left after the last tag; this runs only when at least one tag was
            // appended.
            tagBuilder.deleteCharAt(tagBuilder.length() - 1);
            tagList = tagBuilder.toString();
        }

        return tagList;
    }
}
