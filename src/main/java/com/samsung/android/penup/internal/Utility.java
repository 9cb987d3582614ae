/*
 * Reports the server environment; currentServerType always returns PRD, which ServerUrls maps to
 * the production host.
 */
package com.samsung.android.penup.internal;

public final class Utility {

    public enum ServerType {
        DEV,
        STG,
        PRD
    }

    /**
     * @return SDK server type
     */
    public static ServerType currentServerType() {
        return ServerType.PRD;
    }
}
