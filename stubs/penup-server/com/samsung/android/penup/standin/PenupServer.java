// STAND-IN for the art service's server (tests and local runs only; see the class comment and README.md).
package com.samsung.android.penup.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the art service's server (the API the SDK in com.samsung.android.penup
 * calls), for tests and local runs; it is not the real service. A small working server on the
 * JDK's com.sun.net.httpserver, bound to 127.0.0.1, that keeps in memory what it is sent:
 * accounts, tokens, collections and posted artworks with their image bytes.
 * <ul>
 * <li>GET  /oauth/authorize  the sign-in page of the web sign-in (a form posting to /login)</li>
 * <li>POST /login            signs the user in and redirects to redirect_uri#access_token=..</li>
 * <li>POST /oauth/token      issues a token as JSON (used by the sign-in service stand-in)</li>
 * <li>GET  /v0/me/collection the user's collections, paged by limit/after</li>
 * <li>POST /v0/collection    creates a collection ({"collectionName": 1..25 characters})</li>
 * <li>POST /v0/artwork       posts an artwork: multipart parts "file" (png/jpg) and "json"</li>
 * </ul>
 * Every JSON answer holds "code" (0 = success, as ApiError.SUCCESS) and "message"; errors are
 * 3000 (token missing, unknown or expired), 3100 (scope not granted), 4000 (request refused by
 * a rule), 4040 (no such path or collection). The SDK points at it through the system property
 * penup.server.url (see ServerUrls); start it with main(port) or new PenupServer().start().
 */
public class PenupServer {
    public static final int SUCCESS = 0;
    public static final int AUTH_REQUIRED = 3000;
    public static final int NOT_ALLOWED = 3100;
    public static final int BAD_REQUEST = 4000;
    public static final int NOT_FOUND = 4040;
    /** How long a token it issues is valid; a test may shorten it to let a session end. */
    public volatile long tokenSeconds = 3600;

    /** A signed-in account with its collections. */
    public static class Account {
        public final String userId;
        public final String userName;
        public final List<Collection> collections = new ArrayList<Collection>();

        Account(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }
    }

    public static class Collection {
        public final String id;
        public final String name;
        public int artworkCount;

        Collection(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** An artwork as it was posted. */
    public static class Artwork {
        public String id;
        public Account owner;
        public Collection collection;
        public String title;
        public String description;
        public String tagName;
        public boolean downloadable;
        public String fileName;
        public String fileMime;
        public byte[] image;
        public int width;
        public int height;
    }

    static class Token {
        Account account;
        String clientId;
        Set<String> scopes = new HashSet<String>();
        long expiresAt;
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, Token> tokens = new LinkedHashMap<String, Token>();
    private final List<Artwork> artworks = new ArrayList<Artwork>();
    private int nextId = 1;

    public PenupServer() throws IOException {
        this(0);
    }

    public PenupServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new Router());
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public static void main(String[] args) throws IOException {
        PenupServer server = new PenupServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println(server.url());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the SDK, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<Artwork> artworks() {
        return new ArrayList<Artwork>(artworks);
    }

    public synchronized Account account(String userName) {
        return accounts.get(userName);
    }

    /** Issues a token for the user (made on first sign-in with one default collection). */
    public synchronized String issueToken(String clientId, String userName, String scope, long seconds) {
        Account account = accounts.get(userName);
        if (account == null) {
            account = new Account("u" + (nextId++), userName);
            account.collections.add(new Collection("c" + (nextId++), "My collection"));
            accounts.put(userName, account);
        }
        byte[] raw = new byte[16];
        random.nextBytes(raw);
        StringBuilder hex = new StringBuilder();
        for (byte b : raw) {
            hex.append(String.format("%02x", b));
        }
        Token token = new Token();
        token.account = account;
        token.clientId = clientId;
        for (String s : scope.split(" ")) {
            if (s.length() > 0) {
                token.scopes.add(s);
            }
        }
        token.expiresAt = System.currentTimeMillis() + seconds * 1000L;
        tokens.put(hex.toString(), token);
        return hex.toString();
    }

    class Router implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                String method = exchange.getRequestMethod();
                Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
                if (method.equals("GET") && path.equals("/oauth/authorize")) {
                    authorizePage(exchange, query);
                } else if (method.equals("POST") && path.equals("/login")) {
                    login(exchange, parseForm(new String(readBody(exchange), StandardCharsets.UTF_8)));
                } else if (method.equals("POST") && path.equals("/oauth/token")) {
                    token(exchange, parseForm(new String(readBody(exchange), StandardCharsets.UTF_8)));
                } else if (method.equals("GET") && path.equals("/v0/me/collection")) {
                    listCollections(exchange, query);
                } else if (method.equals("POST") && path.equals("/v0/collection")) {
                    createCollection(exchange, query);
                } else if (method.equals("POST") && path.equals("/v0/artwork")) {
                    postArtwork(exchange, query);
                } else {
                    sendError(exchange, 404, NOT_FOUND, "No such resource: " + method + " " + path);
                }
            } catch (JSONException e) {
                sendError(exchange, 400, BAD_REQUEST, "The request body is not valid JSON.");
            } finally {
                exchange.close();
            }
        }
    }

    private void authorizePage(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!"token".equals(query.get("response_type")) || isEmpty(query.get("client_id"))
                || isEmpty(query.get("redirect_uri"))) {
            redirectError(exchange, 3001, "The authorize request is incomplete.");
            return;
        }
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><title>Sign in</title></head><body>");
        html.append("<h1>Sign in to PEN.UP</h1><form method=\"post\" action=\"/login\">");
        for (String name : new String[] {"client_id", "redirect_uri", "scope", "state"}) {
            html.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                    .append(escapeHtml(query.get(name))).append("\">");
        }
        html.append("<label>User name <input name=\"user\"></label>");
        html.append("<button type=\"submit\">Sign in</button></form></body></html>");
        send(exchange, 200, "text/html; charset=utf-8", html.toString());
    }

    private void login(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (isEmpty(form.get("user"))) {
            redirectError(exchange, 3001, "The user name is empty.");
            return;
        }
        String token = issueToken(form.get("client_id"), form.get("user"),
                form.get("scope") == null ? "" : form.get("scope"), tokenSeconds);
        StringBuilder location = new StringBuilder(form.get("redirect_uri"));
        location.append("#access_token=").append(token).append("&expires_in=").append(tokenSeconds);
        if (form.get("state") != null) {
            location.append("&state=").append(form.get("state"));
        }
        exchange.getResponseHeaders().set("Location", location.toString());
        exchange.sendResponseHeaders(302, -1);
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException, JSONException {
        if (isEmpty(form.get("client_id")) || isEmpty(form.get("user"))) {
            sendError(exchange, 400, BAD_REQUEST, "client_id and user are required.");
            return;
        }
        String token = issueToken(form.get("client_id"), form.get("user"),
                form.get("scope") == null ? "" : form.get("scope"), tokenSeconds);
        JSONObject result = new JSONObject();
        result.put("access_token", token);
        result.put("expires_in", tokenSeconds);
        sendOk(exchange, result);
    }

    private void listCollections(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        Token token = authorize(exchange, query, "read_my_resources");
        if (token == null) {
            return;
        }
        int limit;
        int start;
        try {
            limit = Integer.parseInt(query.get("limit"));
            start = query.get("after") == null ? 0 : Integer.parseInt(query.get("after"));
        } catch (NumberFormatException e) {
            sendError(exchange, 400, BAD_REQUEST, "limit and after must be numbers.");
            return;
        }
        if (limit < 1 || limit > 100 || start < 0) {
            sendError(exchange, 400, BAD_REQUEST, "limit must be 1 to 100.");
            return;
        }
        JSONArray list = new JSONArray();
        Object after;
        synchronized (this) {
            List<Collection> all = token.account.collections;
            int end = Math.min(all.size(), start + limit);
            for (int i = start; i < end; i++) {
                Collection c = all.get(i);
                JSONObject item = new JSONObject();
                item.put("collectionId", c.id);
                item.put("collectionName", c.name);
                item.put("artworkCount", c.artworkCount);
                item.put("followerCount", 0);
                list.put(item);
            }
            // The cursor is the index of the next page's first collection.
            after = end < all.size() ? String.valueOf(end) : JSONObject.NULL;
        }
        JSONObject pagination = new JSONObject();
        pagination.put("after", after);
        JSONObject result = new JSONObject();
        result.put("collectionList", list);
        result.put("pagination", pagination);
        sendOk(exchange, result);
    }

    private void createCollection(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        Token token = authorize(exchange, query, "post_resources");
        if (token == null) {
            return;
        }
        JSONObject body = new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8));
        String name = body.optString("collectionName", "").trim();
        if (name.length() < 1 || name.length() > 25) {
            sendError(exchange, 400, BAD_REQUEST, "The collection name must have 1 to 25 characters.");
            return;
        }
        Collection collection;
        synchronized (this) {
            collection = new Collection("c" + (nextId++), name);
            token.account.collections.add(0, collection);
        }
        JSONObject result = new JSONObject();
        result.put("collectionId", collection.id);
        result.put("collectionName", collection.name);
        sendOk(exchange, result);
    }

    private void postArtwork(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        Token token = authorize(exchange, query, "post_resources");
        if (token == null) {
            return;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0 || !contentType.startsWith("multipart/form-data")) {
            sendError(exchange, 400, BAD_REQUEST, "A multipart/form-data body is required.");
            return;
        }
        Map<String, Part> parts = parseMultipart(readBody(exchange), contentType.substring(at + 9));
        Part file = parts.get("file");
        Part json = parts.get("json");
        if (file == null || json == null) {
            sendError(exchange, 400, BAD_REQUEST, "The parts 'file' and 'json' are required.");
            return;
        }
        JSONObject meta = new JSONObject(new String(json.data, StandardCharsets.UTF_8));
        String title = meta.optString("title", "");
        String description = meta.optString("description", "");
        if (title.length() > 45) {
            sendError(exchange, 400, BAD_REQUEST, "The title is longer than 45 characters.");
            return;
        }
        if (description.length() > 500) {
            sendError(exchange, 400, BAD_REQUEST, "The description is longer than 500 characters.");
            return;
        }
        String lower = file.fileName == null ? "" : file.fileName.toLowerCase();
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(file.data));
        if (image == null || !(lower.endsWith(".png") || lower.endsWith(".jpg"))) {
            sendError(exchange, 400, BAD_REQUEST, "The file is neither a png image nor a jpg image.");
            return;
        }
        Artwork artwork = new Artwork();
        synchronized (this) {
            for (Collection c : token.account.collections) {
                if (c.id.equals(meta.optString("collectionId"))) {
                    artwork.collection = c;
                }
            }
            if (artwork.collection == null) {
                sendError(exchange, 404, NOT_FOUND, "The collection does not exist.");
                return;
            }
            artwork.id = "a" + (nextId++);
            artwork.owner = token.account;
            artwork.title = title;
            artwork.description = description;
            artwork.tagName = meta.has("tagName") ? meta.getString("tagName") : null;
            artwork.downloadable = meta.optBoolean("isDownloadable", false);
            artwork.fileName = file.fileName;
            artwork.fileMime = file.contentType;
            artwork.image = file.data;
            artwork.width = image.getWidth();
            artwork.height = image.getHeight();
            artwork.collection.artworkCount++;
            artworks.add(artwork);
        }
        JSONObject result = new JSONObject();
        result.put("artworkId", artwork.id);
        result.put("title", artwork.title);
        result.put("description", artwork.description);
        result.put("userId", artwork.owner.userId);
        result.put("userName", artwork.owner.userName);
        result.put("origUserId", artwork.owner.userId);
        result.put("origArtworkId", artwork.id);
        result.put("favoriteCount", 0);
        result.put("collectionId", artwork.collection.id);
        result.put("imageRatio", artwork.width / (double) artwork.height);
        result.put("fileUrl", url() + "/files/" + artwork.id);
        result.put("fileType", lower.endsWith(".png") ? "png" : "jpg");
        sendOk(exchange, result);
    }

    /** Answers 3000/3100 and returns null unless the access_token is known, unexpired and has the scope. */
    private Token authorize(HttpExchange exchange, Map<String, String> query, String scope) throws IOException {
        Token token;
        synchronized (this) {
            token = tokens.get(query.get("access_token"));
        }
        if (token == null || token.expiresAt <= System.currentTimeMillis()) {
            sendError(exchange, 401, AUTH_REQUIRED, "The authentication is required.");
            return null;
        }
        if (!token.scopes.contains(scope)) {
            sendError(exchange, 403, NOT_ALLOWED, "This action is not allowed for this application.");
            return null;
        }
        return token;
    }

    static class Part {
        String fileName;
        String contentType;
        byte[] data;
    }

    /** Splits a multipart body at its delimiter lines; header names are read loosely. */
    static Map<String, Part> parseMultipart(byte[] body, String boundary) {
        Map<String, Part> parts = new LinkedHashMap<String, Part>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
            Part part = new Part();
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2;
            part.data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, part.data, 0, part.data.length);
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            if (name != null) {
                parts.put(name, part);
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String item : header.split(";")) {
            String[] pair = item.split("=", 2);
            if (pair.length == 2 && pair[0].trim().equalsIgnoreCase(key)) {
                return pair[1].trim().replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> parseForm(String text) throws UnsupportedEncodingException {
        Map<String, String> values = new LinkedHashMap<String, String>();
        if (text == null || text.length() == 0) {
            return values;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            // A '+' reads as a space, so the web page's scope "a+b" is "a b".
            values.put(URLDecoder.decode(kv[0], "UTF-8"),
                    kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return values;
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void redirectError(HttpExchange exchange, int code, String message) throws IOException {
        exchange.getResponseHeaders().set("Location", url() + "/error?code=" + code + "&message="
                + URLEncoder.encode(message, "UTF-8"));
        exchange.sendResponseHeaders(302, -1);
    }

    private void sendOk(HttpExchange exchange, JSONObject result) throws IOException, JSONException {
        JSONObject body = new JSONObject();
        body.put("code", SUCCESS);
        body.put("message", "OK");
        body.put("result", result);
        send(exchange, 200, "application/json; charset=utf-8", body.toString());
    }

    private void sendError(HttpExchange exchange, int status, int code, String message) throws IOException {
        try {
            JSONObject body = new JSONObject();
            body.put("code", code);
            body.put("message", message);
            send(exchange, status, "application/json; charset=utf-8", body.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private static String escapeHtml(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
