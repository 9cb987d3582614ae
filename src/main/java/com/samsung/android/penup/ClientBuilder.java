package com.samsung.android.penup;

import android.content.Context;

import java.util.ArrayList;

/**
 * Constructs the instance of the <code>PenupClient</code>.
 */
public final class ClientBuilder {
  private final Context context;
  private String clientId = null;
  private ArrayList scopes;
  private ConnectionCallback connectionCallback = null;

  /**
   * Constructs the <code>ClientBuilder</code> object.
   *
   * @param context The "current" context the client is running in.
   */
  public ClientBuilder(Context context) {
    // A null context is rejected at once rather than at build time.
    if (context == null) {
      throw new IllegalArgumentException("The context is null.");
    }
    this.context = context;
    // Starts empty. build fails until at least one scope is added.
    this.scopes = new ArrayList();
  }

  /**
   * Constructs a <code>PenupClient</code> with the options specified in this Builder.
   *
   * @return The <code>PenupClient</code> object built with the options specified in
   *                     this Builder.
   */
  public PenupClient build() {
    // Checks run in order: client ID, callback, then scopes. The first failure is the one
    // reported.
    if (clientId == null || clientId.length() == 0) {
      throw new IllegalStateException("The client ID is null or empty.");
    }

    if (connectionCallback == null) {
      throw new IllegalStateException("The connection callback is null.");
    }

    if (scopes.size() == 0) {
      throw new IllegalStateException("The scope is not added.");
    }

    // An IllegalStateException from the client constructor reaches the caller unchanged.
    try {
      return new PenupClient(context, clientId, scopes, connectionCallback);
    } catch (IllegalStateException e) {
      throw e;
    }
  }

  /**
   * Sets the callback to be invoked when the client is connected or failed to connect.
   *
   * @param callback The connection callback that handles the success or failure of the
   *                         connection.
   * @return This Builder object to be used for chaining method calls.
   */
  public ClientBuilder setConnectionCallback(ConnectionCallback callback) {
    connectionCallback = callback;
    return this;
  }

  /**
   * Sets the client ID used when connecting to the server.
   *
   * @param id The client ID to validate a caller application.
   * @return This Builder object to be used for chaining method calls.
   */
  public ClientBuilder setClientId(String id) {
    clientId = id;
    return this;
  }

  /**
   * Adds the scope to be requested when connecting to the server.
   *
   * @param scope The scope to add.
   * @return This Builder object to be used for chaining method calls.
   */
  public ClientBuilder addScope(Scope scope) {
    // The string value is stored. Adding a scope twice leaves a duplicate, which does not change
    // hasScope.
    scopes.add(scope.getScope());
    return this;
  }
}
