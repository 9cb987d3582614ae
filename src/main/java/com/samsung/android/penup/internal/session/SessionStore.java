/*
 * Keeps one access token and its expiry in the "session" shared preferences, tied to a client id
 * and three scope flags. save and clear write through persist, which stores the values and then
 * copies them into the in-memory fields. The constructor and isValid read through load, which
 * takes the stored token only when the stored client id and all three flags match the caller's.
 * The token is written as TokenCipher.encrypt output and read back through TokenCipher.decrypt.
 */
package com.samsung.android.penup.internal.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.penup.PenupClient;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SessionStore {
    private static String PREFS_NAME = "session";
    private static String KEY_CLIENT_ID = "client_id";
    private static String KEY_ACCESS_TOKEN = "access_token";
    private static String KEY_EXPIRATION_TIME = "expiration_time";
    private static String KEY_READ_MY_RESOURCES = "read_my_resources";
    private static String KEY_READ_RESOURCES = "read_resources";
    private static String KEY_POST_RESOURCES = "post_resources";
    private Context context;
    private String accessToken = null;
    /**
     * -1 means no known expiry; isValid compares it with the current time, so -1 always reads as
     * expired.
     */
    private long expirationTime = -1L;
    private static String NO_CLIENT_ID = "-1";

    public SessionStore(Context context, String clientId, ArrayList<String> resources) {
        this.context = context;
        this.load(clientId, resources);
    }

    public void save(String clientId, ArrayList<String> resources, String accessToken, long validSeconds) {
        // Turns the lifetime into an absolute deadline in epoch milliseconds; for example, 3600
        // seconds saved at time T stores T + 3,600,000.
        this.persist(clientId, resources, accessToken, System.currentTimeMillis() + 1000L * validSeconds);
    }

    public synchronized boolean isValid(PenupClient penupClient) {
        if (this.accessToken == null) {
            // Reloads only while no token is in memory, so a store whose earlier load found no
            // match tries again with the client's current id and scopes.
            this.load(penupClient.getClientId(), penupClient.getScopes());
        }

        // An empty token counts as invalid, and clear stores exactly that, with expiry -1.
        return this.accessToken != null && !this.accessToken.equals("") && this.expirationTime > System.currentTimeMillis();
    }

    public synchronized String getAccessToken() {
        return this.accessToken;
    }

    public void clear() {
        // Null resources leave the stored scope flags as they were; only the client id, token and
        // expiry are overwritten.
        this.persist(NO_CLIENT_ID, null, "", -1L);
    }

    private synchronized void persist(String clientId, ArrayList<String> resources, String accessToken, long expirationTime) {
        SharedPreferences settings = this.context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(KEY_CLIENT_ID, clientId);
        if(resources != null) {
            this.putResource(editor, resources, KEY_READ_MY_RESOURCES);
            this.putResource(editor, resources, KEY_READ_RESOURCES);
            this.putResource(editor, resources, KEY_POST_RESOURCES);
        }

        try {
            editor.putString(KEY_ACCESS_TOKEN, TokenCipher.encrypt(context, accessToken.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        editor.putLong(KEY_EXPIRATION_TIME, expirationTime);
        editor.commit();
        this.accessToken = accessToken;
        this.expirationTime = expirationTime;
    }

    private void putResource(SharedPreferences.Editor editor, ArrayList<String> resources, String key) {
        // The flag records whether the list contains the key name itself, so a list holding
        // "read_resources" sets that flag true and the other two false.
        if(resources.contains(key)) {
            editor.putBoolean(key, true);
        } else {
            editor.putBoolean(key, false);
        }
    }

    private synchronized void load(String clientId, ArrayList<String> resources) {
        try {
            SharedPreferences prefs = this.context.getSharedPreferences(PREFS_NAME, 0);

            if(prefs!=null){

                String targetClientId = prefs.getString(KEY_CLIENT_ID, "");

                // On any mismatch, accessToken and expirationTime keep their values, which right
                // after construction are null and -1.
                if(clientId.equals(targetClientId) &&
                        matchesResource(prefs, resources, KEY_READ_MY_RESOURCES) &&
                        matchesResource(prefs, resources, KEY_READ_RESOURCES) &&
                        matchesResource(prefs, resources, KEY_POST_RESOURCES)) {

                    String accessTokenkey = prefs.getString(KEY_ACCESS_TOKEN, "");
                    this.accessToken = TokenCipher.decrypt(context, accessTokenkey);
                    this.expirationTime = prefs.getLong(KEY_EXPIRATION_TIME, -1L);
                }
            }
        } catch (NullPointerException e) {
            throw e;
        }
    }

    private boolean matchesResource(SharedPreferences prefs, ArrayList<String> resources, String key) {
        boolean contains = prefs.getBoolean(key, false);
        // True when the stored flag and the list agree: a stored true needs the key present, and a
        // stored false needs it absent; a flag never saved reads as false.
        return contains ? resources.contains(key) : !resources.contains(key);
    }
}
