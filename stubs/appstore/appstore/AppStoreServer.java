// STAND-IN for the app store's update check (tests and local runs only; see the class comment and README.md).
package appstore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app store's update check (the real store can't be had here). It listens on
 * 127.0.0.1 and answers GET /latest?appId=... with the latest version it was given, as plain
 * text; with no version given it answers 404. The app asks it through ActivityHelper.checkVersion
 * at the address of the setting "appStoreUrl" (default R.string.app_store_url,
 * http://127.0.0.1:8791/latest).
 *
 * Run: java stubs/appstore/appstore/AppStoreServer.java LATEST_VERSION [PORT]
 */
public class AppStoreServer implements HttpHandler {
    private final HttpServer server;
    private volatile String latestVersion;

    public AppStoreServer(int port, String latestVersion) throws IOException {
        this.latestVersion = latestVersion;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/latest", this);
        server.start();
    }

    /** The address the app's "appStoreUrl" setting must hold to reach this store. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/latest";
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String version = latestVersion;
        byte[] body = (version == null ? "" : version).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(version == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        AppStoreServer store = new AppStoreServer(args.length > 1 ? Integer.parseInt(args[1]) : 8791, args.length > 0 ? args[0] : null);
        System.out.println("app store stand-in at " + store.url() + " answering " + store.latestVersion);
    }
}
