package com.samsung.android.penup.internal;

/**
 * Contains URLs and hosts of PenUp server.
 */
public final class ServerUrls {

    public static String baseUrl = "https://apis.penup.com";

    public static String host = "apis.penup.com";

    private static String scheme = "https://";

    private static String devHost = "dev-api.example";

    private static String stgHost = "stg-api.example";

    private static String prdHost = "apis.penup.com";

    static {
        // Runs once at class load, so host and baseUrl are set before any other class can read
        // them.
        Utility.ServerType type = Utility.currentServerType();
        switch (type) {
            case DEV:
                host = devHost;
                break;
            case STG:
                host = stgHost;
                break;
            case PRD:
                host = prdHost;
                break;
            default:
                host = prdHost;
                break;
        }
        // With the production type this is the https scheme followed by prdHost. The system
        // property penup.server.url points the SDK at another server (e.g. a local stand-in).
        baseUrl = System.getProperty("penup.server.url", scheme + host);
    }
}
