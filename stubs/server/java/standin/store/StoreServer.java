// Stand-in for the store backend, for tests and the start: not the real server.
// A small HTTP server on 127.0.0.1 that routes the app's API paths to the Store. The same handlers
// answer under /api/<path> (v2) and /api/wc/<path> (v1). Usage:
//   StoreServer server = StoreServer.start();  server.baseUrl();  ...  server.stop();
package standin.store;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class StoreServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final String baseUrl;
    private final Store store;
    private final Map<String, byte[]> images = new HashMap<>();

    private StoreServer(HttpServer http) {
        this.http = http;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        this.store = new Store(baseUrl);
        http.createContext("/", this::handle);
    }

    /** Starts a fresh store (data reloaded from the JSON files) on a free port of 127.0.0.1. */
    public static StoreServer start() {
        return start(0);
    }

    public static StoreServer start(int port) {
        try {
            StoreServer server = new StoreServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in store server could not start", e);
        }
    }

    /** e.g. "http://127.0.0.1:PORT", with no trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** The live "data" of default.json: a test may change it for its own run before the app loads it. */
    public JsonObject defaults() {
        synchronized (store) {
            return store.defaults();
        }
    }

    /** The live data of store.json (settings, coupons, rewards, checkout fields): a test may change it for its own run. */
    public JsonObject storeData() {
        synchronized (store) {
            return store.storeData();
        }
    }

    /** The live record of the product or variation [id]: a test may change it for its own run. */
    public JsonObject product(int id) {
        synchronized (store) {
            return store.product(id);
        }
    }

    /** The live record of the newest order: a test may change it. */
    public JsonObject lastOrder() {
        synchronized (store) {
            return store.lastOrder();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StoreServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in store server at " + server.baseUrl()
                + " (default data: " + server.baseUrl() + "/api/default)");
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- request handling

    private record Request(String method, String[] path, Map<String, String> query, JsonObject body, String token) {
        String at(int k) {
            return k < path.length ? path[k] : "";
        }

        int id(int k) {
            return Store.toInt(at(k), -1);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();   // a repeated key keeps its last value
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(decode(k), decode(v));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            // Escaping '+' before decoding keeps it a literal plus, so a query value "a+b" arrives
            // as "a+b", unlike standard form decoding of query strings, which turns '+' into a
            // space; a malformed percent escape returns the raw text undecoded.
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            String p = raw.startsWith("/api/wc/") ? raw.substring(8) : raw.startsWith("/api/") ? raw.substring(5) : raw.substring(1);
            String[] path = java.util.Arrays.stream(p.split("/")).filter(x -> !x.isEmpty()).map(StoreServer::decode).toArray(String[]::new);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth == null || auth.isBlank() ? null : auth.trim().substring(auth.trim().lastIndexOf(' ') + 1);
            if (path.length > 0 && (path[0].equals("img") || path[0].equals("assets"))) {
                int size = Store.toInt(parseQuery(ex.getRequestURI().getRawQuery()).get("size"), path[0].equals("img") ? 600 : 96);
                send(ex, 200, "image/png", image(path[path.length - 1], size));
                return;
            }
            byte[] bytes = ex.getRequestBody().readAllBytes();
            JsonObject body = new JsonObject();
            if (bytes.length > 0) {
                JsonElement parsed = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
            }
            Request r = new Request(ex.getRequestMethod(), path, parseQuery(ex.getRequestURI().getRawQuery()), body, token);
            Object reply;
            synchronized (store) {
                reply = route(r);
            }
            if (reply instanceof String html) send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, (JsonElement) reply);
        } catch (Store.StoreError e) {
            send(ex, e.status, Store.message(e.code, e.getMessage(), e.status));
        } catch (com.google.gson.JsonParseException | IllegalStateException | NumberFormatException e) {
            send(ex, 400, Store.message("invalid_request", "Malformed request: " + e.getMessage(), 400));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, Store.message("internal_error", String.valueOf(e), 500));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Store.StoreError noRoute() {
        return new Store.StoreError(404, "rest_no_route", "No route was found matching the URL and request method.");
    }

    /** Maps method + path to the store; returns a JsonElement, or a String of HTML. */
    private Object route(Request r) {
        String m = r.method(), p0 = r.at(0), p1 = r.at(1);
        boolean get = m.equals("GET"), post = m.equals("POST");
        int n = r.path().length;
        switch (p0) {
            case "init": if (get) return store.init(); break;
            case "default": if (get) return store.defaultData(); break;
            case "settings": if (get) return store.settings(); break;
            case "async-dashboard": if (get) return store.dashboard(); break;
            case "search-products": if (get) return store.productList(r.query()); break;
            case "products":
                if (n == 1 && get) return store.productList(r.query());
                if (p1.equals("all-categories") && get) return store.categories(r.query());
                if (p1.equals("reviews") && n == 2 && get) return store.reviewList(r.query());
                if (p1.equals("reviews") && r.at(2).equals("star-ratings") && get) return store.starRatings(r.query());
                if (p1.equals("submit-reviews") && post) return store.submitReview(r.body());
                if (n == 2 && get) return store.productDetails(r.id(1));
                if (n == 3 && r.at(2).equals("variations") && get) return store.variations(r.id(1));
                break;
            case "product-details": if (n == 2 && get) return store.productDetails(r.id(1)); break;
            case "ams-product-attributes": if (get) return store.filterList(r.query()); break;
            case "wc-points-rewards-settings": if (get) return store.rewards(); break;
            case "wc-points-rewards-effective-discount": if (post) return store.effectiveDiscount(r.body()); break;
            case "coupons": if (n >= 2 && get) return store.coupon(String.join("/", java.util.Arrays.copyOfRange(r.path(), 1, n))); break;
            case "verify-cart-items": if (post) return store.verifyCart(r.body()); break;
            case "countries": if (get) return store.countries(); break;
            case "checkout-fields": if (get) return store.checkoutFields(); break;
            case "shipping-methods": if (post) return store.shippingMethods(r.body()); break;
            case "paymentgateways": if (get) return store.paymentGateways(r.query()); break;
            case "createorder": if (post) return store.createOrder(r.body(), store.customerForToken(r.token())); break;
            case "create-guest-order": if (post) return store.createOrder(r.body(), null); break;
            case "orderdetails": if (post || get) return store.orderDetails(r.body()); break;
            case "orders": if (get) return store.customerOrders(store.customerForToken(r.token()), r.query()); break;
            case "login": if (post) return store.login(r.body()); break;
            case "register": if (post) return store.register(r.body()); break;
            case "verify-user": if (post) return store.verifyUser(r.body()); break;
            case "lost-password": if (post) return store.lostPassword(r.body()); break;
            case "user":
                if (p1.equals("profile") && n == 2 && get) return store.profile(store.customerForToken(r.token()));
                if (p1.equals("profile") && n == 2 && post) return store.editProfile(store.customerForToken(r.token()), r.body());
                if (p1.equals("profile") && r.at(2).equals("change-password") && post)
                    return store.changePassword(store.customerForToken(r.token()), r.body());
                if (p1.equals("delete") && (m.equals("DELETE") || post)) return store.deleteCustomer(store.customerForToken(r.token()));
                if (p1.equals("auth-cookies") && get) return store.authCookies(store.customerForToken(r.token()), r.token());
                if (p1.equals("user-app") && post) return store.apps(r.token(), r.body());
                if (p1.equals("logout") && post) return store.adminLogout(r.token());
                break;
            case "blogs":
                if (n == 1 && get) return store.blogs(r.query());
                if (n == 2 && get) return store.blogPost(r.id(1));
                break;
            case "pages":
                if (n == 1 && get) return store.pages(r.query());
                if (n == 2 && get) return store.page(r.id(1));
                break;
            case "all-blog-categories": if (get) return store.blogCategories(); break;
            case "custom-posts":
                if (n == 2 && get) return store.customPosts(p1, r.query());
                if (n == 3 && get) return store.customPost(p1, r.id(2));
                break;
            case "menu": if (get) return store.menu(r.query().getOrDefault("menu_name", "")); break;
            case "checkout":
                if (p1.equals("order-pay") && n >= 3 && get) return payPage(r);
                break;
            default:
                if (n == 2 && get) return store.html(p0, p1);
        }
        throw noRoute();
    }

    /** The payment page an order's order_checkout_payment_url opens: shows the order, pays or cancels it. */
    private String payPage(Request r) {
        int id = r.id(2);
        String key = r.query().getOrDefault("key", ""), action = r.at(3);
        JsonObject order = action.isEmpty() ? store.order(id) : store.payOrCancel(id, key, action.equals("pay"));
        if (!Store.s(order, "order_key").equals(key)) throw new Store.StoreError(403, "invalid_order_key", "This order's key does not match.");
        String link = baseUrl + "/checkout/order-pay/" + id + "/";
        String status = Store.s(order, "status");
        StringBuilder h = new StringBuilder("<!doctype html><html><head><meta charset=\"utf-8\"><title>Pay for order</title></head><body>")
                .append("<h1>Order #").append(id).append("</h1><p>Total: ").append(Store.s(order, "currency_symbol"))
                .append(Store.s(order, "total")).append("</p><p id=\"status\">Status: ").append(status).append("</p>");
        if (status.equals("pending") || status.equals("on-hold"))
            h.append("<p><a id=\"pay\" href=\"").append(link).append("pay?key=").append(key).append("\">Pay now</a></p>")
                    .append("<p><a id=\"cancel\" href=\"").append(link).append("cancel?key=").append(key).append("\">Cancel order</a></p>");
        return h.append("</body></html>").toString();
    }

    /** A plain coloured square for product images and menu icons, one colour per file name. */
    private byte[] image(String name, int requested) throws IOException {
        int size = Math.max(16, Math.min(1000, requested));
        String key = name + "@" + size;
        synchronized (images) {
            byte[] cached = images.get(key);
            if (cached != null) return cached;
            BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
            g.fillRect(0, 0, size, size);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(key, out.toByteArray());
            return out.toByteArray();
        }
    }
}
