package com.samsung.android.penup;

/**
 * Defines the scopes that a client can request.
 */
public enum Scope {
  /**
   * Defines the permission to read the resource owned by a user.
   */
  READ_MY_RESOURCES("read_my_resources"),
  /**
   * Defines the permission to read all users' resource.
   */
  READ_RESOURCES("read_resources"),
  /**
   * Defines the permission to post resources.
   */
  POST_RESOURCES("post_resources");

  /**
   * Clients store and compare this string, not the enum. Two constants sharing a string would
   * count as the same scope.
   */
  private String mScope;

  /**
   * Constructs the <code>Scope</code>.
   *
   * @param s String value to build scope.
   */
  Scope(String s) {
    mScope = s;
  }

  /**
   * Gets the string value of <code>Scope</code>.
   *
   * @return The string value of enum <code>Scope</code>.
   */
  String getScope() {
    return mScope;
  }
}
