package com.samsung.android.penup;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.samsung.android.penup.internal.Validator;
import com.samsung.android.penup.internal.dialog.OAuthDialog;
import com.samsung.android.penup.internal.session.SessionStore;
import com.samsung.android.penup.internal.sso.SsoConnector;

import java.util.ArrayList;

/**
 * Manages the client information set by the <code>ClientBuilder</code> and provides the API to
 * manage PENUP resources.
 */
public final class PenupClient {
  private Context context;
  private String clientId;
  private ArrayList scopes;
  private SessionStore tokenManager;
  private OAuthDialog authDialog;
  private SsoConnector sessionManager;
  ConnectionCallback connectionCallback;

  private final Object lock = new Object();
  /**
   * Shared by all clients. The no-argument Handler binds to the Looper of the thread that first
   * loads this class.
   */
  static Handler callbackHandler = new CallbackHandler();

  // Inhibit default constructor
  private PenupClient() {
  }

  /**
   * Constructs the <code>PenupClient</code> object. It only can be constructed by the
   * <code>ClientBuilder</code> class.
   *
   * @param context The current context.
   * @param clientId The client ID.
   * @param scopes The requested scopes.
   * @param callback The callback to execute after this method is finished.
   */
  PenupClient(Context context, String clientId, ArrayList scopes, ConnectionCallback callback) {
    // Only ClientBuilder calls this, after checking that clientId, callback and scopes are set.
    this.context = context;
    this.clientId = clientId;
    this.connectionCallback = callback;
    // This list is a copy, so scopes added to the builder later do not change hasScope.
    // SessionStore receives the caller's list.
    this.scopes = new ArrayList();
    this.scopes.addAll(scopes);
    // A NullPointerException while creating collaborators becomes an IllegalStateException, which
    // ClientBuilder.build rethrows.
    try {
      this.tokenManager = new SessionStore(context, clientId, scopes);
      this.authDialog = OAuthDialog.newInstance(this, this.connectionCallback);
      this.sessionManager = new SsoConnector(this, this.connectionCallback);
    } catch (NullPointerException e) {
      throw new IllegalStateException();
    }
  }

  /**
   * Tries to connect to the server with the parameters set when creating the
   * <code>PenupClient</code>.
   */
  public void connect() {
    // The same lock guards connect, getTokenManager and isAuthorized.
    synchronized (lock) {
      // If there are no network connectivity, it is considered as a kind of connection error.
      if (Validator.isNetworkAvailable(context)) {
        // The stored token is cleared on every connect, so isAuthorized is false until a new
        // session is set up.
        tokenManager.clear();
        // Single sign-on is tried first. The OAuth dialog opens only when that returns false. The
        // context must then be an Activity, or the cast throws.
        if (!sessionManager.connect()) {
          authDialog.show(((Activity) context).getFragmentManager(), "AuthDialogFragment");
        }
      } else {
        // Offline, the error is posted from a new thread through callbackHandler, so onError never
        // runs inside connect.
        new Thread(new ConnectionNotifier(this)).start();
      }
    }
  }

  /**
   * Gets the <code>SessionStore</code> managed by this <code>PenupClient</code>.
   *
   * @return The <code>SessionStore</code> managed by this <code>PenupClient</code>.
   */
  public SessionStore getTokenManager() {
    synchronized (lock) {
      return tokenManager;
    }
  }

  /**
   * Gets the current context.
   *
   * @return The current Context.
   */
  public Context getContext() {
    return context;
  }

  /**
   * Gets the client ID managed by this <code>PenupClient</code>.
   *
   * @return The client ID managed by this <code>PenupClient</code>.
   */
  public String getClientId() {
    return clientId;
  }

  /**
   * Gets the module scopes managed by this <code>PenupClient</code>.
   *
   * @return The module scopes managed by this <code>PenupClient</code>.
   */
  public ArrayList getScopes() {
    // Returns the internal list. Changing it changes what hasScope reports.
    return scopes;
  }

  /**
   * Checks whether the given scope was added to this client.
   *
   * @param scope The scope to check.
   * @return <code>true</code> if the scope was added, or <code>false</code> otherwise.
   */
  public boolean hasScope(Scope scope) {
    // The list holds scope strings, so the lookup uses the string value, not the enum.
    return scopes.contains(scope.getScope());
  }

  /**
   * Checks whether the <code>PenupClient</code> is already authorized.
   *
   * @return <code>true</code> if it is authorized, or <code>false</code> otherwise.
   */
  public boolean isAuthorized() {
    synchronized (lock) {
      return tokenManager.isValid(this) ? true : false;
    }
  }
}
