package com.samsung.android.penup.internal;

/**
 * The HTTP methods the SDK sends; name() is used as the request method.
 */
public enum HttpMethod {
    GET,
    POST
}
