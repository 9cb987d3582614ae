// STAND-IN for the art-service app's sign-in service (tests only; see the class comment and README.md).
package com.samsung.android.penup.standin;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.samsung.android.penup.internal.sso.AuthCallback;
import com.samsung.android.penup.internal.sso.AuthenticatorStub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the sign-in service of the installed art-service app (action
 * com.sec.penup.account.LoginService in package com.sec.penup), not the real app. It is the
 * service's binder: on authorize it asks the server stand-in (POST /oauth/token) for a token in
 * the name of its signed-in user and answers the registered callback with
 * redirectUrl#access_token=..&expires_in=.. on the main thread; a server failure answers the
 * server's error URL; with no signed-in user (null) the user declines and it answers onCancel.
 */
public class PenupLoginService extends AuthenticatorStub {
    private final String serverUrl;
    private final String userName;
    private AuthCallback callback;

    public PenupLoginService(String serverUrl, String userName) {
        this.serverUrl = serverUrl;
        this.userName = userName;
    }

    @Override
    public void authorize(final String clientId, final String redirectUrl, final String scope) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String redirect = userName == null ? null : requestToken(clientId, redirectUrl, scope);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (redirect == null) {
                                callback.onCancel();
                            } else {
                                callback.onRedirect(redirect);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    private String requestToken(String clientId, String redirectUrl, String scope) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/oauth/token").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(("client_id=" + URLEncoder.encode(clientId, "UTF-8") + "&scope="
                    + URLEncoder.encode(scope, "UTF-8") + "&user=" + URLEncoder.encode(userName, "UTF-8"))
                    .getBytes("UTF-8"));
            out.close();
            boolean ok = connection.getResponseCode() == 200;
            InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            if (!ok) {
                return serverUrl + "/error?code=" + json.getInt("code") + "&message="
                        + URLEncoder.encode(json.getString("message"), "UTF-8");
            }
            JSONObject result = json.getJSONObject("result");
            return redirectUrl + "#access_token=" + result.getString("access_token")
                    + "&expires_in=" + result.getLong("expires_in");
        } catch (IOException | JSONException e) {
            return serverUrl + "/error?code=9000&message=The+network+connection+error+occurred.";
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void disconnect(String accessToken) {
    }

    @Override
    public void abort() {
    }

    @Override
    public boolean registerCallback(AuthCallback callback) {
        this.callback = callback;
        return true;
    }

    @Override
    public boolean unregisterCallback(AuthCallback callback) {
        this.callback = null;
        return true;
    }
}
