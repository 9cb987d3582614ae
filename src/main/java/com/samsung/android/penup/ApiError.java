package com.samsung.android.penup;

/**
 * Describes the status of an API call: the server's code and message, or an error code set by
 * the SDK (1000 internal server error, 3000 authentication required, 3001 authentication error,
 * 3002 authentication canceled, 3100 not allowed, 8000 post dialog canceled, 9000 network error,
 * 9001 timeout).
 */
public class ApiError {
  /**
   * The code the server sends when a request succeeded.
   */
  public static final int SUCCESS = 0;

  private final int code;
  private final String message;

  public ApiError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  /**
   * Gets the error code.
   *
   * @return The error code.
   */
  public int getCode() {
    return code;
  }

  /**
   * Gets the error message.
   *
   * @return The error message.
   */
  public String getMessage() {
    return message;
  }

  /**
   * Checks whether the request succeeded.
   *
   * @return <code>true</code> if the code is the success code, or <code>false</code> otherwise.
   */
  public boolean isSuccess() {
    return code == SUCCESS;
  }
}
