// Stand-in for the store backend, for tests and the start: not the real server.
// Holds the small data set loaded from the JSON files beside it and does the real work on it:
// catalogue queries, reviews, coupons, shipping, orders with stock, accounts with tokens, content.
package standin.store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

final class Store {

    /** A failed request: HTTP status plus a WooCommerce-style error code and message. */
    static final class StoreError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        StoreError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String[] BILLING = {"address_1", "address_2", "city", "company", "country", "email",
            "first_name", "last_name", "phone", "postcode", "state"};
    private static final String[] SHIPPING = {"address_1", "address_2", "city", "company", "country",
            "first_name", "last_name", "postcode", "state"};

    private final String base, stamp;
    private final SecureRandom random = new SecureRandom();
    private final JsonObject defaults, store, catalog, content, accounts;
    private final Map<Integer, JsonObject> products = new LinkedHashMap<>();   // parents and variations
    private final Map<Integer, JsonObject> parentOf = new HashMap<>();        // variation id -> parent
    private final Map<String, JsonObject> attributes = new LinkedHashMap<>(); // taxonomy slug -> attribute
    private final List<JsonObject> reviews, customers, orders = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<String> adminTokens = new HashSet<>();
    private int nextReviewId = 1000, nextOrderId = 1001, nextCustomerId = 100;

    Store(String base) {
        this.base = base;
        this.stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS"));
        defaults = load("default.json");
        store = load("store.json");
        catalog = load("catalog.json");
        content = load("content.json");
        accounts = load("accounts.json");
        for (JsonObject a : all(catalog, "attributes")) attributes.put(s(a, "slug"), a);
        for (JsonObject p : all(catalog, "products")) {
            products.put(i(p, "id"), p);
            for (JsonObject v : all(p, "variations")) {
                products.put(i(v, "id"), v);
                parentOf.put(i(v, "id"), p);
            }
        }
        reviews = all(catalog, "reviews");
        customers = all(accounts, "customers");
        arr(accounts, "admin_tokens").forEach(t -> adminTokens.add(t.getAsString()));
    }

    private static JsonObject load(String name) {
        try (var in = Store.class.getResourceAsStream("/standin/store/" + name)) {
            if (in == null) throw new IllegalStateException("missing resource standin/store/" + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- small JSON helpers

    static String s(JsonElement o, String k) {
        JsonElement v = o == null || !o.isJsonObject() ? null : o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static int i(JsonElement o, String k) {
        return toInt(o == null || !o.isJsonObject() ? null : o.getAsJsonObject().get(k), 0);
    }

    static boolean b(JsonElement o, String k) {
        String t = s(o, k);
        return t.equals("true") || t.equals("1") || t.equals("yes");
    }

    private static boolean b(Map<String, String> q, String k) {
        return List.of("1", "true", "yes").contains(q.getOrDefault(k, ""));
    }

    static int toInt(JsonElement v, int fallback) {
        if (v == null || !v.isJsonPrimitive()) return fallback;
        try {
            return (int) Double.parseDouble(v.getAsString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static int toInt(String v, int fallback) {
        return toInt(v == null ? null : new JsonPrimitive(v), fallback);
    }

    static JsonArray arr(JsonElement o, String k) {
        JsonElement v = o == null ? null : o.getAsJsonObject().get(k);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(JsonElement o, String k) {
        JsonElement v = o == null ? null : o.getAsJsonObject().get(k);
        return v != null && v.isJsonObject() ? v.getAsJsonObject() : new JsonObject();
    }

    private static List<JsonObject> all(JsonElement o, String k) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(o, k)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<Integer> ints(JsonArray a) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : a) out.add(toInt(e, 0));
        return out;
    }

    private static List<Integer> idList(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String t : csv.split(",")) if (t.trim().matches("\\d+")) out.add(Integer.parseInt(t.trim()));
        return out;
    }

    private static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean f) return new JsonPrimitive(f);
        if (v instanceof Collection<?> c) return a(c.stream());
        return new JsonPrimitive(v.toString());
    }

    /** A JSON object from key, value, key, value... (a null value leaves the key out of the reply). */
    static JsonObject o(Object... kv) {
        JsonObject x = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) x.add((String) kv[k], j(kv[k + 1]));
        return x;
    }

    private static JsonArray a(Stream<?> items) {
        JsonArray x = new JsonArray();
        items.forEach(e -> x.add(j(e)));
        return x;
    }

    private static String now() {
        return LocalDateTime.now().format(DATE);
    }

    private static long cents(String price) {
        return price == null || price.isBlank() ? 0 : Math.round(Double.parseDouble(price.trim()) * 100);
    }

    private static String money(long cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }

    private static StoreError bad(String message) {
        return new StoreError(400, "invalid_request", message);
    }

    private static StoreError notFound(String code, String message) {
        return new StoreError(404, code, message);
    }

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static <T> JsonArray page(List<T> items, Map<String, String> q, int perPageDefault, Function<T, JsonElement> render) {
        int perPage = toInt(q.getOrDefault("per_page", q.getOrDefault("limit", "")), perPageDefault);
        if (perPage <= 0) perPage = perPageDefault;
        int from = (Math.max(1, toInt(q.get("page"), 1)) - 1) * perPage;
        return a(items.stream().skip(from).limit(perPage).map(render));
    }

    private String image(String name) {
        return base + "/img/" + name + ".png";
    }

    private JsonObject imageObject(int id, String name, String date) {
        return o("id", id, "src", image(name), "medium", image(name) + "?size=300", "thumbnail", image(name) + "?size=100",
                "name", name, "alt", "", "date_created", date, "date_created_gmt", date, "date_modified", date, "date_modified_gmt", date);
    }

    static JsonObject message(String code, String message, int status) {
        return o("code", code, "message", message, "data", o("status", status));
    }

    // ---------------------------------------------------------------- start-up

    JsonObject init() {
        return o("init_updated_at", stamp);
    }

    /** The store's configuration, every URL in it pointing back at this server. */
    JsonObject defaultData() {
        JsonObject d = obj(defaults, "data").deepCopy(), info = new JsonObject();
        obj(defaults, "endpoints").entrySet().forEach(e -> info.add(e.getKey(), o("apiUrl", base + "/api/" + e.getValue().getAsString())));
        d.add("api_version_info", info);
        d.addProperty("api_v1_baseurl", base + "/api/wc");
        d.addProperty("api_v2_baseurl", base + "/api");
        d.addProperty("aws_url", base + "/assets");
        d.addProperty("init_updated_at", stamp);
        return d;
    }

    JsonObject defaults() {
        return obj(defaults, "data");
    }

    JsonObject storeData() {
        return store;
    }

    JsonObject lastOrder() {
        return orders.get(orders.size() - 1);
    }

    JsonArray settings() {
        return a(all(store, "settings").stream().map(e -> {
            JsonObject x = o("label", "", "description", "", "default", "", "tip", "", "type", "select", "options", new JsonObject(),
                    "_links", o("self", List.of(o("href", base + "/api/settings/" + s(e, "id"))), "collection", List.of(o("href", base + "/api/settings"))));
            e.entrySet().forEach(f -> x.add(f.getKey(), f.getValue().deepCopy()));
            return x;
        }));
    }

    private String setting(String id) {
        return all(store, "settings").stream().filter(e -> s(e, "id").equals(id)).map(e -> s(e, "value")).findFirst().orElse("");
    }

    // ---------------------------------------------------------------- catalogue

    private boolean isVariation(JsonObject p) {
        return parentOf.containsKey(i(p, "id"));
    }

    private boolean variable(JsonObject p) {
        return "variable".equals(s(p, "type"));
    }

    private List<JsonObject> parents() {
        return new ArrayList<>(products.values().stream().filter(p -> !isVariation(p)).toList());
    }

    /** A variable parent shows its cheapest variation's prices. */
    private JsonObject priceSource(JsonObject p) {
        return !variable(p) ? p : all(p, "variations").stream().min(Comparator.comparingLong(this::activeCents)).orElse(p);
    }

    private long activeCents(JsonObject p) {
        JsonObject src = priceSource(p);
        return cents(s(src, "sale_price").isEmpty() ? s(src, "regular_price") : s(src, "sale_price"));
    }

    private boolean onSale(JsonObject p) {
        return variable(p) ? all(p, "variations").stream().anyMatch(this::onSale) : !s(p, "sale_price").isEmpty();
    }

    private int stock(JsonObject p) {
        return variable(p) ? all(p, "variations").stream().mapToInt(v -> i(v, "stock_quantity")).sum() : i(p, "stock_quantity");
    }

    private boolean managesStock(JsonObject p) {
        return !"external".equals(s(p, "type"));
    }

    private String stockStatus(JsonObject p) {
        return !managesStock(p) || stock(p) > 0 ? "instock" : "outofstock";
    }

    private JsonObject term(String taxonomy, String slug) {
        return all(attributes.get(taxonomy), "terms").stream().filter(t -> s(t, "slug").equals(slug)).findFirst().orElse(new JsonObject());
    }

    /** The category and every category below it. */
    private Set<Integer> withDescendants(int id) {
        Set<Integer> out = new HashSet<>(Set.of(id));
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject c : all(catalog, "categories")) grew |= out.contains(i(c, "parent")) && out.add(i(c, "id"));
        }
        return out;
    }

    private JsonArray refs(JsonArray ids, String pool) {
        List<Integer> wanted = ints(ids);
        return a(all(catalog, pool).stream().filter(c -> wanted.contains(i(c, "id"))).map(c -> o("id", i(c, "id"), "name", s(c, "name"), "slug", s(c, "slug"))));
    }

    /** {average, count} of the product's rated reviews. */
    private double[] rating(int productId) {
        double[] r = reviews.stream().filter(x -> i(x, "product_id") == productId && i(x, "rating") > 0).mapToDouble(x -> i(x, "rating")).toArray();
        return new double[]{Arrays.stream(r).average().orElse(0), r.length};
    }

    private JsonObject common(JsonObject v, JsonObject p, JsonObject rated) {
        JsonObject src = priceSource(p);
        String regular = s(src, "regular_price"), sale = s(src, "sale_price"), price = money(activeCents(p));
        long reg = cents(regular);
        double[] r = rating(i(rated, "id"));
        // In this stub, backorders is always "no" and status is always "publish", whatever the
        // catalogue holds, because the product or variation object passed in never carries those
        // keys. WooCommerce reports each product's own backorder setting and post status.
        JsonObject x = o("price", price, "regular_price", regular, "sale_price", sale, "ams_price_to_display", price, "on_sale", onSale(p),
                "ams_product_discount_percentage", !sale.isEmpty() && reg > 0 ? Math.round(100.0 * (reg - cents(sale)) / reg) : 0,
                "manage_stock", managesStock(p), "stock_quantity", stock(p), "stock_status", stockStatus(p), "backorders", "no", "low_stock_amount", i(p, "low_stock_amount"),
                "average_rating", String.format(Locale.ROOT, "%.2f", r[0]), "rating_count", (int) r[1], "status", "publish",
                "virtual", b(rated, "virtual"), "sold_individually", b(rated, "sold_individually"),
                "date_created", s(rated, "date_created"), "date_modified", s(rated, "date_created"),
                "categories", refs(arr(rated, "categories"), "categories"), "meta_data", new JsonArray());
        x.entrySet().forEach(e -> {
            if (!v.has(e.getKey())) v.add(e.getKey(), e.getValue());
        });
        return v;
    }

    /** A product (or variation) in the shape the app's Value model reads. */
    JsonObject value(JsonObject p) {
        if (isVariation(p)) return variationValue(p);
        Set<String> varied = new HashSet<>();
        all(p, "variations").forEach(v -> varied.addAll(obj(v, "attributes").keySet()));
        List<JsonObject> attrs = new ArrayList<>(), defaultsOut = new ArrayList<>();
        obj(p, "attributes").entrySet().forEach(e -> attrs.add(o("id", i(attributes.get(e.getKey()), "id"), "name", s(attributes.get(e.getKey()), "name"),
                "slug", e.getKey(), "position", attrs.size(), "visible", true, "variation", varied.contains(e.getKey()),
                "options", a(e.getValue().getAsJsonArray().asList().stream().map(t -> s(term(e.getKey(), t.getAsString()), "name"))))));
        obj(p, "default_attributes").entrySet().forEach(e -> defaultsOut.add(o("id", i(attributes.get(e.getKey()), "id"),
                "name", s(attributes.get(e.getKey()), "name"), "option", s(term(e.getKey(), e.getValue().getAsString()), "name"))));
        int defaultVariation = all(p, "variations").stream().filter(v -> obj(v, "attributes").equals(obj(p, "default_attributes")))
                .mapToInt(v -> i(v, "id")).findFirst().orElse(0);
        String type = s(p, "type");
        return common(o("id", i(p, "id"), "parent_id", 0, "name", s(p, "name"), "slug", s(p, "slug"), "type", type,
                "featured", b(p, "featured"), "permalink", base + "/product/" + s(p, "slug"), "description", s(p, "description"),
                "short_description", s(p, "short_description"), "sku", s(p, "sku"), "purchasable", !"external".equals(type),
                "total_sales", i(p, "total_sales"), "menu_order", i(p, "menu_order"), "tags", refs(arr(p, "tags"), "tags"),
                "images", List.of(imageObject(i(p, "id"), s(p, "image"), s(p, "date_created"))), "attributes", attrs,
                "default_attributes", defaultsOut, "variations", a(all(p, "variations").stream().map(v -> i(v, "id"))),
                "ams_default_variation_id", defaultVariation, "related_ids", arr(p, "related_ids").deepCopy(),
                "external_url", s(p, "external_url").replace("{{BASE}}", base), "button_text", s(p, "button_text")), p, p);
    }

    private String variationLabel(JsonObject var) {
        return String.join(", ", obj(var, "attributes").entrySet().stream().map(e -> s(term(e.getKey(), e.getValue().getAsString()), "name")).toList());
    }

    private JsonObject variationValue(JsonObject var) {
        JsonObject parent = parentOf.get(i(var, "id"));
        StringBuilder link = new StringBuilder();
        obj(var, "attributes").entrySet().forEach(e -> link.append(link.length() == 0 ? "?" : "&").append("attribute_").append(e.getKey()).append('=').append(e.getValue().getAsString()));
        JsonObject img = imageObject(i(var, "id"), s(parent, "image"), s(parent, "date_created"));
        return common(o("id", i(var, "id"), "parent_id", i(parent, "id"), "name", s(parent, "name") + " - " + variationLabel(var),
                "type", "variation", "permalink", base + "/product/" + s(parent, "slug") + link, "description", "", "short_description", "",
                "sku", s(var, "sku"), "purchasable", true, "images", List.of(img), "image", img,
                "attributes", a(obj(var, "attributes").entrySet().stream().map(e -> o("id", i(attributes.get(e.getKey()), "id"),
                        "name", s(attributes.get(e.getKey()), "name"), "slug", e.getKey(), "option", s(term(e.getKey(), e.getValue().getAsString()), "name")))),
                "default_attributes", List.of(), "variations", List.of(), "ams_default_variation_id", 0, "related_ids", List.of(),
                "external_url", "", "button_text", ""), var, parent);
    }

    JsonObject product(int id) {
        JsonObject p = products.get(id);
        if (p == null) throw notFound("woocommerce_rest_product_invalid_id", "Invalid ID.");
        return p;
    }

    JsonObject productDetails(int id) {
        return value(product(id));
    }

    JsonArray variations(int id) {
        return a(all(product(id), "variations").stream().map(this::variationValue));
    }

    private boolean inCategories(JsonObject p, Set<Integer> ids) {
        return ints(arr(p, "categories")).stream().anyMatch(ids::contains);
    }

    private boolean hasTerm(JsonObject p, String taxonomy, Set<Integer> ids) {
        if (taxonomy.equals("product_cat")) return inCategories(p, ids.stream().flatMap(c -> withDescendants(c).stream()).collect(HashSet::new, Set::add, Set::addAll));
        if (taxonomy.equals("product_tag")) return ints(arr(p, "tags")).stream().anyMatch(ids::contains);
        return arr(obj(p, "attributes"), taxonomy).asList().stream().anyMatch(t -> ids.contains(i(term(taxonomy, t.getAsString()), "term_id")));
    }

    /** The published products a list query selects, before sorting and paging. */
    private List<JsonObject> select(Map<String, String> q) {
        List<Predicate<JsonObject>> tests = new ArrayList<>();
        String include = q.containsKey("include") ? q.get("include") : q.get("include[]");
        if (include != null) tests.add(p -> idList(include).contains(i(p, "id")));
        if (q.containsKey("exclude")) tests.add(p -> !idList(q.get("exclude")).contains(i(p, "id")));
        String cat = q.getOrDefault("category", ""), catTitle = q.getOrDefault("category_title", "").trim();
        if (!cat.isBlank()) {
            Set<Integer> ids = withDescendants(toInt(cat, -1));
            tests.add(p -> inCategories(p, ids));
        } else if (!catTitle.isEmpty()) {   // a category or tag named like the menu label
            Set<Integer> cats = new HashSet<>(), tags = new HashSet<>();
            all(catalog, "categories").stream().filter(c -> s(c, "name").equalsIgnoreCase(catTitle)).forEach(c -> cats.addAll(withDescendants(i(c, "id"))));
            all(catalog, "tags").stream().filter(t -> s(t, "name").equalsIgnoreCase(catTitle)).forEach(t -> tags.add(i(t, "id")));
            tests.add(p -> inCategories(p, cats) || ints(arr(p, "tags")).stream().anyMatch(tags::contains));
        }
        String search = q.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        if (!search.isEmpty()) tests.add(p -> (s(p, "name") + "\n" + s(p, "sku")).toLowerCase(Locale.ROOT).contains(search));
        if (!q.getOrDefault("stock_status", "").isEmpty()) tests.add(p -> stockStatus(p).equals(q.get("stock_status")));
        if (b(q, "on_sale")) tests.add(this::onSale);
        if (b(q, "featured")) tests.add(p -> b(p, "featured"));
        if (!q.getOrDefault("min_price", "").isEmpty()) tests.add(p -> activeCents(p) >= cents(q.get("min_price")));
        if (!q.getOrDefault("max_price", "").isEmpty()) tests.add(p -> activeCents(p) <= cents(q.get("max_price")));
        q.forEach((k, v) -> {   // filter[<taxonomy>]=<term ids>: any term within a taxonomy, every taxonomy
            if (k.startsWith("filter[") && k.endsWith("]") && !v.isBlank())
                tests.add(p -> hasTerm(p, k.substring(7, k.length() - 1), new HashSet<>(idList(v))));
        });
        return new ArrayList<>(parents().stream().filter(p -> tests.stream().allMatch(t -> t.test(p))).toList());
    }

    JsonArray productList(Map<String, String> q) {
        List<JsonObject> list = select(q);
        String orderby = q.getOrDefault("orderby", "date");
        Comparator<JsonObject> c = switch (orderby) {
            case "price", "price-desc" -> Comparator.comparingLong(this::activeCents);
            case "rating" -> Comparator.comparingDouble(p -> rating(i(p, "id"))[0]);
            case "popularity" -> Comparator.comparingInt(p -> i(p, "total_sales"));
            case "menu_order" -> Comparator.comparingInt(p -> i(p, "menu_order"));
            case "title" -> Comparator.comparing(p -> s(p, "name").toLowerCase(Locale.ROOT));
            case "id" -> Comparator.comparingInt(p -> i(p, "id"));
            case "include" -> Comparator.comparingInt(p -> idList(q.getOrDefault("include", q.getOrDefault("include[]", ""))).indexOf(i(p, "id")));
            default -> Comparator.comparing(p -> s(p, "date_created"));
        };
        if (orderby.equals("price-desc") || !"asc".equalsIgnoreCase(q.getOrDefault("order", "desc"))) c = c.reversed();
        list.sort(c.thenComparingInt(p -> i(p, "id")));
        return page(list, q, 10, this::value);
    }

    /** Attributes with the terms found among the products of ?category (or all), and their counts. */
    JsonArray filterList(Map<String, String> q) {
        List<JsonObject> list = select(q.getOrDefault("category", "").isBlank() ? Map.of() : Map.of("category", q.get("category")));
        JsonArray out = new JsonArray();
        for (JsonObject at : attributes.values()) {
            JsonArray values = a(all(at, "terms").stream().map(t -> o("label", s(t, "name"), "values", s(t, "slug"), "term_id", i(t, "term_id"),
                    "count", list.stream().filter(p -> hasTerm(p, s(at, "slug"), Set.of(i(t, "term_id")))).count())).filter(v -> i(v, "count") > 0));
            if (values.size() > 0) out.add(o("id", s(at, "slug"), "label", s(at, "name"), "values", values));
        }
        return out;
    }

    private JsonArray categoryChildren(int parent) {
        return a(all(catalog, "categories").stream().filter(c -> i(c, "parent") == parent).map(c -> o("term_id", i(c, "id"), "id", i(c, "id"),
                "name", s(c, "name"), "slug", s(c, "slug"), "parent", parent, "description", s(c, "description"),
                "count", parents().stream().filter(p -> ints(arr(p, "categories")).contains(i(c, "id"))).count(),
                "image", imageObject(i(c, "id"), s(c, "image"), ""), "children", categoryChildren(i(c, "id")))));
    }

    /** The category tree from the top, or the categories under ?category=<id>. */
    JsonArray categories(Map<String, String> q) {
        int id = toInt(q.getOrDefault("category", ""), 0);
        if (id != 0 && all(catalog, "categories").stream().noneMatch(c -> i(c, "id") == id))
            throw notFound("woocommerce_rest_term_invalid", "Resource does not exist.");
        return categoryChildren(id);
    }

    // ---------------------------------------------------------------- reviews

    private boolean bought(String email, int productId) {
        return orders.stream().anyMatch(o -> s(obj(o, "billing"), "email").equalsIgnoreCase(email)
                && arr(o, "line_items").asList().stream().anyMatch(li -> toInt(s(li, "product_id"), 0) == productId));
    }

    private JsonObject reviewJson(JsonObject r) {
        // In this stub, every review comes back with status "approved" and there is no moderation
        // step. WooCommerce gives each review its own status, such as hold or spam, as the store's
        // moderation settings decide.
        return o("id", i(r, "id"), "date_created", s(r, "date_created"), "date_created_gmt", s(r, "date_created"), "product_id", i(r, "product_id"),
                "product_name", s(products.get(i(r, "product_id")), "name"), "status", "approved", "reviewer", s(r, "reviewer"),
                "reviewer_email", s(r, "reviewer_email"), "review", s(r, "review"), "rating", i(r, "rating"),
                "verified", b(r, "verified") || bought(s(r, "reviewer_email"), i(r, "product_id")));
    }

    private List<JsonObject> reviewsOf(Map<String, String> q) {
        int pid = toInt(q.getOrDefault("product_id", q.getOrDefault("product", "")), 0);
        return reviews.stream().filter(r -> pid == 0 || i(r, "product_id") == pid)
                .sorted(Comparator.comparing((JsonObject r) -> s(r, "date_created")).thenComparingInt(r -> i(r, "id")).reversed()).toList();
    }

    JsonArray reviewList(Map<String, String> q) {
        return page(reviewsOf(q), q, 10, this::reviewJson);
    }

    JsonObject starRatings(Map<String, String> q) {
        int[] n = new int[6];
        reviewsOf(q).stream().filter(r -> i(r, "rating") >= 1).forEach(r -> n[Math.min(5, i(r, "rating"))]++);
        return o("total_star_ratings", n[1] + n[2] + n[3] + n[4] + n[5], "five_star_ratings", n[5], "four_star_ratings", n[4],
                "three_star_ratings", n[3], "two_star_ratings", n[2], "one_star_ratings", n[1]);
    }

    /** Stores the review as approved at once; the product's rating is recomputed from its reviews. */
    JsonObject submitReview(JsonObject body) {
        int pid = toInt(body.get("product_id"), -1);
        if (!products.containsKey(pid) || isVariation(products.get(pid))) throw notFound("woocommerce_rest_product_invalid_id", "Invalid product ID.");
        String text = s(body, "review").trim(), reviewer = s(body, "reviewer").trim(), email = s(body, "reviewer_email").trim();
        if (text.isEmpty()) throw bad("Review content is required.");
        if (reviewer.isEmpty()) throw bad("Reviewer name is required.");
        if (!validEmail(email)) throw bad("A valid reviewer email is required.");
        double rating = 0;
        if (!s(body, "rating").isEmpty()) {
            try {
                rating = Double.parseDouble(s(body, "rating"));
            } catch (NumberFormatException e) {
                rating = -1;
            }
            if (rating < 1 || rating > 5) throw bad("Rating must be a number from 1 to 5.");
        } else if ("yes".equals(setting("woocommerce_review_rating_required"))) throw bad("Please select a rating.");
        JsonObject r = o("id", nextReviewId++, "product_id", pid, "reviewer", reviewer, "reviewer_email", email, "review", text,
                "rating", Math.round(rating), "date_created", now());
        reviews.add(r);
        return reviewJson(r);
    }

    // ---------------------------------------------------------------- points and rewards

    JsonObject rewards() {
        return obj(store, "rewards").deepCopy();
    }

    private JsonObject customer(int id) {
        return customers.stream().filter(c -> i(c, "id") == id).findFirst().orElse(null);
    }

    /** "10" is an amount of money, "50%" a share of the given base; both in cents. */
    private static long limit(String spec, long baseCents) {
        spec = spec.trim();
        return spec.endsWith("%") ? Math.round(baseCents * Double.parseDouble(spec.substring(0, spec.length() - 1)) / 100) : cents(spec);
    }

    /** What the points buy on the cart: by the redeem ratio, within the balance, the cart maximum and the subtotal. */
    JsonArray effectiveDiscount(JsonObject body) {
        JsonObject c = customer(toInt(body.get("customer_id"), -1)), rw = obj(store, "rewards");
        if (c == null) throw notFound("invalid_customer", "Customer not found.");
        int points = Math.min(toInt(body.get("wc_points_rewards_discount_amount"), 0), i(c, "ams_rewards_points_balance"));
        long subtotal = lines(arr(body, "line_items"), false).stream().mapToLong(l -> l.unit * l.qty).sum();
        String[] ratio = s(rw, "wc_points_rewards_redeem_points_ratio").split(":");
        String cartMax = s(rw, "wc_points_rewards_cart_max_discount");
        long discount = Math.min(Math.round(points * Double.parseDouble(ratio[1]) * 100 / Double.parseDouble(ratio[0])), subtotal);
        if (!cartMax.isEmpty()) discount = Math.min(discount, limit(cartMax, subtotal));
        return a(Stream.of(o("effective_discount_value", discount / 100.0)));
    }

    // ---------------------------------------------------------------- cart lines, coupons, shipping

    /** A cart line resolved against the catalogue: the item bought, its parent product, price and quantity. */
    private final class Line {
        final JsonObject item, parent;
        final int qty;
        final long unit;
        long discount;

        Line(JsonObject item, int qty) {
            this.item = item;
            this.parent = isVariation(item) ? parentOf.get(i(item, "id")) : item;
            this.qty = qty;
            this.unit = activeCents(item);
        }
    }

    /** Resolves line_items; a variable parent becomes its default variation, or the first one with stock. */
    private List<Line> lines(JsonArray items, boolean checkStock) {
        List<Line> out = new ArrayList<>();
        Map<Integer, Integer> wanted = new HashMap<>();
        for (JsonElement e : items) {
            int pid = toInt(e.getAsJsonObject().get("product_id"), -1), vid = toInt(e.getAsJsonObject().get("variation_id"), 0);
            int qty = toInt(e.getAsJsonObject().get("quantity"), 0);
            JsonObject item = products.get(vid > 0 ? vid : pid);
            if (item == null) throw bad("Invalid product ID " + (vid > 0 ? vid : pid) + ".");
            if (variable(item)) {
                int def = i(value(item), "ams_default_variation_id");
                item = Stream.concat(Stream.ofNullable(products.get(def)), all(item, "variations").stream())
                        .filter(v -> i(v, "stock_quantity") >= qty).findFirst().orElseThrow(() -> bad(s(products.get(pid), "name") + " is out of stock."));
            }
            if ("external".equals(s(item, "type"))) throw bad(s(item, "name") + " cannot be purchased here.");
            if (qty <= 0) throw bad("Quantity of " + s(item, "name") + " must be at least 1.");
            Line l = new Line(item, qty);
            if (b(l.parent, "sold_individually") && qty > 1) throw bad("You cannot buy more than one " + s(l.parent, "name") + ".");
            if (checkStock && wanted.merge(i(item, "id"), qty, Integer::sum) > i(item, "stock_quantity"))
                throw bad("Not enough stock for " + s(value(item), "name") + " (" + i(item, "stock_quantity") + " left).");
            out.add(l);
        }
        return out;
    }

    private JsonObject findCoupon(String code) {
        return all(store, "coupons").stream().filter(c -> s(c, "code").equalsIgnoreCase(code.trim())).findFirst().orElse(null);
    }

    /** The coupon if it exists, has not expired and has uses left; otherwise a 404 saying why. */
    private JsonObject usableCoupon(String code) {
        JsonObject c = findCoupon(code);
        if (c == null) throw notFound("woocommerce_rest_invalid_coupon", "Coupon \"" + code.trim() + "\" does not exist!");
        if (!s(c, "date_expires").isEmpty() && s(c, "date_expires").compareTo(now()) < 0)
            throw notFound("woocommerce_rest_coupon_expired", "This coupon has expired.");
        if (i(c, "usage_limit") > 0 && i(c, "usage_count") >= i(c, "usage_limit"))
            throw notFound("woocommerce_rest_coupon_usage_limit", "Coupon usage limit has been reached.");
        return c;
    }

    JsonArray coupon(String code) {
        JsonObject c = usableCoupon(code), x = o("id", i(c, "id"), "code", s(c, "code"), "amount", money(cents(s(c, "amount"))),
                "discount_type", s(c, "discount_type"), "description", s(c, "description"), "date_expires", c.get("date_expires"),
                "usage_count", i(c, "usage_count"), "individual_use", b(c, "individual_use"), "usage_limit", i(c, "usage_limit"),
                "usage_limit_per_user", i(c, "usage_limit_per_user"), "limit_usage_to_x_items", i(c, "limit_usage_to_x_items"),
                "free_shipping", b(c, "free_shipping"), "exclude_sale_items", b(c, "exclude_sale_items"),
                "minimum_amount", money(cents(s(c, "minimum_amount"))), "maximum_amount", money(cents(s(c, "maximum_amount"))));
        for (String k : List.of("product_ids", "excluded_product_ids", "product_categories", "excluded_product_categories", "email_restrictions", "used_by"))
            x.add(k, arr(c, k).deepCopy());
        return a(Stream.of(x));
    }

    private boolean eligible(JsonObject c, Line l) {
        List<Integer> ids = List.of(i(l.item, "id"), i(l.parent, "id")), cats = ints(arr(l.parent, "categories"));
        List<Integer> only = ints(arr(c, "product_ids")), onlyCats = ints(arr(c, "product_categories"));
        return (only.isEmpty() || only.stream().anyMatch(ids::contains)) && ints(arr(c, "excluded_product_ids")).stream().noneMatch(ids::contains)
                && (onlyCats.isEmpty() || onlyCats.stream().anyMatch(cats::contains))
                && ints(arr(c, "excluded_product_categories")).stream().noneMatch(cats::contains) && !(b(c, "exclude_sale_items") && onSale(l.item));
    }

    /** Checks coupon_lines against the cart and the buyer and spreads each discount over the lines; coupon -> its discount. */
    private Map<JsonObject, Long> applyCoupons(JsonArray couponLines, List<Line> lines, String email, int customerId) {
        List<JsonObject> applied = all(o("c", couponLines), "c").stream().map(e -> usableCoupon(s(e, "code"))).toList();
        Map<JsonObject, Long> result = new LinkedHashMap<>();
        long subtotal = lines.stream().mapToLong(l -> l.unit * l.qty).sum();
        for (JsonObject c : applied) {
            String code = "coupon \"" + s(c, "code") + "\"";
            if (applied.size() > 1 && b(c, "individual_use")) throw bad("The " + code + " cannot be used with other coupons.");
            if (cents(s(c, "minimum_amount")) > subtotal) throw bad("The minimum spend for " + code + " is " + s(c, "minimum_amount") + ".");
            if (cents(s(c, "maximum_amount")) > 0 && subtotal > cents(s(c, "maximum_amount")))
                throw bad("The maximum spend for " + code + " is " + s(c, "maximum_amount") + ".");
            if (arr(c, "email_restrictions").size() > 0 && arr(c, "email_restrictions").asList().stream().noneMatch(r ->
                    email.toLowerCase(Locale.ROOT).matches(r.getAsString().toLowerCase(Locale.ROOT).replace(".", "\\.").replace("*", ".*"))))
                throw bad("The " + code + " is not valid for your email address.");
            String who = customerId > 0 ? String.valueOf(customerId) : email;
            if (i(c, "usage_limit_per_user") > 0 && arr(c, "used_by").asList().stream().filter(u -> u.getAsString().equalsIgnoreCase(who)).count() >= i(c, "usage_limit_per_user"))
                throw bad("The " + code + " has already been used by you.");
            List<Line> ok = lines.stream().filter(l -> eligible(c, l)).toList();
            if (ok.isEmpty() && !b(c, "free_shipping")) throw bad("The " + code + " does not apply to the items in your cart.");
            long amount = cents(s(c, "amount")), before = lines.stream().mapToLong(l -> l.discount).sum();
            switch (s(c, "discount_type")) {
                case "percent" -> ok.forEach(l -> l.discount += Math.min(l.unit * l.qty - l.discount, Math.round(l.unit * l.qty * amount / 10000.0)));
                case "fixed_product" -> ok.forEach(l -> l.discount += Math.min(l.unit * l.qty - l.discount, amount * l.qty));
                default -> {   // fixed_cart: once, spread over the eligible lines by their share
                    long left = amount, rest = ok.stream().mapToLong(l -> l.unit * l.qty - l.discount).sum();
                    for (int k = 0; k < ok.size() && rest > 0; k++) {
                        Line l = ok.get(k);
                        long open = l.unit * l.qty - l.discount, share = Math.min(open, k == ok.size() - 1 ? left : Math.round((double) amount * open / rest));
                        share = Math.min(share, left);
                        l.discount += share;
                        left -= share;
                    }
                }
            }
            result.put(c, lines.stream().mapToLong(l -> l.discount).sum() - before);
        }
        return result;
    }

    private static boolean covers(JsonObject location, JsonObject address) {
        String pc = s(location, "postcode");
        return s(location, "country").equalsIgnoreCase(s(address, "country"))
                && (s(location, "state").isEmpty() || s(location, "state").equalsIgnoreCase(s(address, "state")))
                && (pc.isEmpty() || s(address, "postcode").toUpperCase(Locale.ROOT).matches(pc.toUpperCase(Locale.ROOT).replace("*", ".*")));
    }

    /** The methods of the first shipping zone covering the address, priced for the lines; none for a virtual cart. */
    private List<JsonObject> shippingFor(JsonObject address, List<Line> lines, boolean freeByCoupon) {
        List<Line> physical = lines.stream().filter(l -> !b(l.parent, "virtual")).toList();
        if (physical.isEmpty() || s(address, "country").isEmpty()) return List.of();
        long subtotal = lines.stream().mapToLong(l -> l.unit * l.qty - l.discount).sum();
        int items = physical.stream().mapToInt(l -> l.qty).sum();
        JsonObject zone = all(store, "shipping_zones").stream()
                .filter(z -> arr(z, "locations").size() == 0 || all(z, "locations").stream().anyMatch(loc -> covers(loc, address))).findFirst().orElseThrow();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : all(zone, "methods")) {
            boolean free = "free_shipping".equals(s(m, "method_id"));
            if (free && !freeByCoupon && subtotal < cents(s(m, "min_amount"))) continue;
            long cost = free ? 0 : cents(s(m, "cost")) * (b(m, "per_item") ? items : 1);
            // Shipping tax is a fixed "0.00" in this stub. WooCommerce works out tax on shipping
            // from the store's tax settings.
            out.add(o("id", s(m, "instance_id"), "instance_id", s(m, "instance_id"), "title", s(m, "title"), "method_id", s(m, "method_id"),
                    "cost", money(cost), "tax", "0.00"));
        }
        return out;
    }

    /** Free shipping by coupon is offered as the app's free_shipping_by_coupon says. */
    JsonArray shippingMethods(JsonObject body) {
        return a(shippingFor(obj(body, "shipping"), lines(arr(body, "line_items"), false), b(body, "free_shipping_by_coupon")).stream());
    }

    private static boolean allowsMethod(JsonObject gateway, String methodId) {
        JsonArray only = arr(gateway, "enable_for_methods");
        return methodId.isEmpty() || only.size() == 0 || only.contains(new JsonPrimitive(methodId));
    }

    /** The gateways; those limited to some shipping methods (cash on delivery) only for those. */
    JsonArray paymentGateways(Map<String, String> q) {
        String method = q.getOrDefault("shipping_method", "").split(":")[0];
        return a(all(store, "payment_gateways").stream().filter(g -> allowsMethod(g, method)).map(g -> {
            JsonObject x = g.deepCopy();
            x.remove("enable_for_methods");
            return x;
        }));
    }

    JsonArray countries() {
        return arr(store, "countries").deepCopy();
    }

    JsonObject checkoutFields() {
        JsonObject out = new JsonObject();
        obj(store, "checkout_fields").entrySet().forEach(e -> {
            JsonArray list = new JsonArray();
            for (JsonObject f : all(obj(store, "checkout_fields"), e.getKey())) {
                JsonObject x = o("placeholder", "", "autocomplete", "", "country", "", "country_field", "", "custom", false, "enabled", true,
                        "required", false, "priority", 10 * (list.size() + 1), "options", List.of(), "validate", List.of(), "class", List.of());
                f.entrySet().forEach(g -> x.add(g.getKey(), g.getValue().deepCopy()));
                list.add(x);
            }
            out.add(e.getKey(), list);
        });
        return out;
    }

    /** Current price, stock and status of each cart line. */
    JsonObject verifyCart(JsonObject body) {
        return o("line_items", a(all(body, "line_items").stream().map(e -> {
            int pid = toInt(e.get("product_id"), -1), vid = toInt(e.get("variation_id"), 0);
            JsonObject v = products.containsKey(vid > 0 ? vid : pid) ? value(products.get(vid > 0 ? vid : pid)) : o("status", "not_found", "stock_status", "outofstock");
            return o("product_id", String.valueOf(pid), "variation_id", vid > 0 ? String.valueOf(vid) : "", "name", v.get("name"), "type", v.get("type"),
                    "status", s(v, "status"), "price", v.get("price"), "regular_price", v.get("regular_price"), "sale_price", v.get("sale_price"),
                    "on_sale", b(v, "on_sale"), "manage_stock", b(v, "manage_stock") ? "yes" : "no", "stock_quantity", i(v, "stock_quantity"),
                    "stock_status", s(v, "stock_status"));
        })));
    }

    // ---------------------------------------------------------------- orders

    private static JsonObject address(JsonObject in, String[] keys) {
        JsonObject x = new JsonObject();
        for (String k : keys) x.addProperty(k, s(in, k));
        return x;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    /** Creates an order priced from the store's own data (customer null: a guest order), and takes its stock. */
    JsonObject createOrder(JsonObject body, JsonObject customer) {
        JsonObject billing = address(obj(body, "billing"), BILLING), shipping = address(obj(body, "shipping"), SHIPPING);
        if (customer != null && s(billing, "email").isEmpty()) billing.addProperty("email", s(customer, "email"));
        if (!validEmail(s(billing, "email"))) throw bad("A valid billing email address is required.");
        List<Line> lines = lines(arr(body, "line_items"), true);
        if (lines.isEmpty()) throw bad("The cart is empty.");
        int customerId = customer == null ? 0 : i(customer, "id");
        Map<JsonObject, Long> coupons = applyCoupons(arr(body, "coupon_lines"), lines, s(billing, "email"), customerId);
        boolean freeByCoupon = coupons.keySet().stream().anyMatch(c -> b(c, "free_shipping"));
        List<JsonObject> shippingLines = new ArrayList<>();
        for (JsonObject wanted : all(body, "shipping_lines")) {   // priced again here: the app's total is not used
            JsonObject m = shippingFor(s(shipping, "country").isEmpty() ? address(billing, SHIPPING) : shipping, lines, freeByCoupon).stream()
                    .filter(x -> s(x, "instance_id").equals(s(wanted, "instance_id")) && s(x, "method_id").equals(s(wanted, "method_id"))).findFirst()
                    .orElseThrow(() -> bad("The shipping method \"" + s(wanted, "method_title") + "\" is not available for this address."));
            shippingLines.add(o("id", shippingLines.size() + 1, "method_title", s(m, "title"), "method_id", s(m, "method_id"),
                    "instance_id", s(m, "instance_id"), "total", s(m, "cost"), "total_tax", "0.00"));
        }
        String gatewayId = s(body, "payment_method"), gatewayTitle = s(body, "payment_method_title");
        if (!gatewayId.isEmpty()) {
            JsonObject g = all(store, "payment_gateways").stream().filter(x -> s(x, "id").equals(gatewayId) && b(x, "enabled")).findFirst()
                    .orElseThrow(() -> bad("Invalid payment method."));
            if (shippingLines.stream().anyMatch(sl -> !allowsMethod(g, s(sl, "method_id"))))
                throw bad(s(g, "title") + " is not available for the chosen shipping method.");
            if (gatewayTitle.isEmpty()) gatewayTitle = s(g, "method_title");
        }
        int id = nextOrderId++;
        String key = "wc_order_" + randomHex(6), created = now();
        long subtotal = lines.stream().mapToLong(l -> l.unit * l.qty).sum(), discount = lines.stream().mapToLong(l -> l.discount).sum();
        long shippingTotal = shippingLines.stream().mapToLong(sl -> cents(s(sl, "total"))).sum();
        JsonArray lineItems = a(lines.stream().map(l -> o("name", s(value(l.item), "name"), "parent_name", s(l.parent, "name"),
                "product_id", String.valueOf(i(l.parent, "id")), "variation_id", l.item == l.parent ? 0 : i(l.item, "id"), "quantity", l.qty,
                "sku", s(l.item, "sku"), "price", money(l.unit), "subtotal", money(l.unit * l.qty), "total", money(l.unit * l.qty - l.discount),
                "total_tax", "0.00", "image", o("id", String.valueOf(i(l.item, "id")), "src", image(s(l.parent, "image"))),
                "meta_data", a(l.item == l.parent ? Stream.empty() : obj(l.item, "attributes").entrySet().stream().map(e -> o("key", e.getKey(),
                        "value", e.getValue().getAsString(), "display_key", s(attributes.get(e.getKey()), "name"),
                        "display_value", s(term(e.getKey(), e.getValue().getAsString()), "name")))))));
        for (int k = 0; k < lineItems.size(); k++) lineItems.get(k).getAsJsonObject().addProperty("id", k + 1);
        JsonArray couponLines = new JsonArray();
        coupons.forEach((c, off) -> {
            couponLines.add(o("id", couponLines.size() + 1, "code", s(c, "code"), "discount", money(off)));
            c.addProperty("usage_count", i(c, "usage_count") + 1);
            if (!c.has("used_by")) c.add("used_by", new JsonArray());
            c.getAsJsonArray("used_by").add(customerId > 0 ? String.valueOf(customerId) : s(billing, "email"));
        });
        for (Line l : lines) {
            l.item.addProperty("stock_quantity", i(l.item, "stock_quantity") - l.qty);
            l.parent.addProperty("total_sales", i(l.parent, "total_sales") + l.qty);
        }
        // In this stub, every tax field in the order is a fixed "0.00" and prices_include_tax is
        // always false, so total is just subtotal minus discount plus shipping. WooCommerce
        // calculates cart and shipping taxes from the store's tax rates and settings.
        JsonObject data = obj(defaults, "data"), order = o("id", id, "parent_id", 0, "number", String.valueOf(id), "order_key", key,
                "created_via", "app", "version", "8.0.0",
                "status", switch (gatewayId) { case "cod" -> "processing"; case "bacs", "cheque" -> "on-hold"; default -> "pending"; },
                "currency", s(data, "currency"), "currency_symbol", s(data, "currency_symbol"), "prices_include_tax", false,
                "date_created", created, "date_modified", created,
                "discount_total", money(discount), "discount_tax", "0.00", "shipping_total", money(shippingTotal), "shipping_tax", "0.00",
                "cart_tax", "0.00", "total", money(subtotal - discount + shippingTotal), "total_tax", "0.00", "customer_id", customerId,
                "billing", billing, "shipping", shipping, "payment_method", gatewayId, "payment_method_title", gatewayTitle,
                "transaction_id", "", "customer_note", s(body, "customer_note"), "date_paid", "", "date_completed", "",
                "line_items", lineItems, "shipping_lines", shippingLines, "coupon_lines", couponLines,
                "order_checkout_payment_url", base + "/checkout/order-pay/" + id + "/?pay_for_order=true&key=" + key);
        orders.add(order);
        return order;
    }

    JsonObject order(int id) {
        return orders.stream().filter(x -> i(x, "id") == id).findFirst()
                .orElseThrow(() -> notFound("woocommerce_rest_shop_order_invalid_id", "Invalid order ID."));
    }

    /** [the order asked for]. */
    JsonArray orderDetails(JsonObject body) {
        return a(Stream.of(order(toInt(s(body, "order_id").trim(), -1))));
    }

    JsonArray customerOrders(JsonObject customer, Map<String, String> q) {
        List<JsonObject> mine = new ArrayList<>(orders.stream().filter(x -> i(x, "customer_id") == i(customer, "id")).toList());
        Collections.reverse(mine);
        return page(mine, q, 10, x -> x);
    }

    /** The pay page's actions: paying moves a pending order on, cancelling puts its stock back. */
    JsonObject payOrCancel(int id, String key, boolean pay) {
        JsonObject x = order(id);
        if (!s(x, "order_key").equals(key)) throw new StoreError(403, "invalid_order_key", "This order's key does not match.");
        if (!List.of("pending", "on-hold").contains(s(x, "status"))) throw bad("Order #" + id + " is already " + s(x, "status") + ".");
        x.addProperty("status", pay ? "processing" : "cancelled");
        x.addProperty("date_modified", now());
        // Paying here only sets the status to processing and stamps date_paid. No payment gateway
        // is contacted and transaction_id stays empty, whereas WooCommerce passes payment to the
        // chosen gateway before the order moves on.
        if (pay) x.addProperty("date_paid", now());
        else for (JsonObject li : all(x, "line_items")) {
            JsonObject item = products.get(i(li, "variation_id") > 0 ? i(li, "variation_id") : toInt(s(li, "product_id"), 0));
            item.addProperty("stock_quantity", i(item, "stock_quantity") + i(li, "quantity"));
        }
        return x;
    }

    // ---------------------------------------------------------------- accounts

    private static String hash(String salt, String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject customerByLogin(String login) {
        return customers.stream().filter(c -> s(c, "email").equalsIgnoreCase(login.trim()) || s(c, "username").equalsIgnoreCase(login.trim()))
                .findFirst().orElse(null);
    }

    /** The customer a bearer token belongs to; 401 when there is none or it is unknown. */
    JsonObject customerForToken(String token) {
        JsonObject c = token == null || !tokens.containsKey(token) ? null : customer(tokens.get(token));
        if (c == null) throw new StoreError(401, "invalid_token", "The access token is missing, invalid or expired.");
        return c;
    }

    private JsonObject issueToken(JsonObject c) {
        String token = randomHex(20);
        tokens.put(token, i(c, "id"));
        return o("access_token", token, "expires_in", 2592000, "refresh_token", randomHex(20), "token_type", "Bearer");
    }

    JsonObject login(JsonObject body) {
        JsonObject c = customerByLogin(s(body, "username").isEmpty() ? s(body, "email") : s(body, "username"));
        if (c == null || !hash(s(c, "salt"), s(body, "password")).equals(s(c, "password_hash")))
            throw new StoreError(401, "invalid_credentials", "Incorrect username or password.");
        return issueToken(c);
    }

    /** A new customer (an empty password gets a generated one), logged in at once. */
    JsonObject register(JsonObject body) {
        String email = s(body, "email").trim();
        if (!validEmail(email)) throw bad("Please provide a valid email address.");
        if (customerByLogin(email) != null)
            throw new StoreError(400, "registration-error-email-exists", "An account is already registered with your email address.");
        String name = email.substring(0, email.indexOf('@')).replaceAll("[^A-Za-z0-9._-]", ""), username = name;
        for (int n = 1; customerByLogin(username) != null; n++) username = name + n;
        String salt = randomHex(4), password = s(body, "password").isEmpty() ? randomHex(8) : s(body, "password");
        JsonObject billing = address(obj(body, "billing"), BILLING);
        for (String[] f : new String[][]{{"email", email}, {"phone", s(body, "phone")}, {"first_name", s(body, "first_name")}, {"last_name", s(body, "last_name")}})
            if (s(billing, f[0]).isEmpty()) billing.addProperty(f[0], f[1]);
        JsonObject c = o("id", nextCustomerId++, "username", username, "email", email, "salt", salt, "password_hash", hash(salt, password),
                "first_name", s(body, "first_name"), "last_name", s(body, "last_name"), "date_created", now(),
                "ams_rewards_points_balance", toInt(s(obj(store, "rewards"), "wc_points_rewards_account_signup_points"), 0),
                "billing", billing, "shipping", address(obj(body, "shipping"), SHIPPING));
        customers.add(c);
        return issueToken(c);
    }

    JsonObject profile(JsonObject c) {
        return o("id", i(c, "id"), "date_created", s(c, "date_created"), "email", s(c, "email"), "first_name", s(c, "first_name"),
                "last_name", s(c, "last_name"), "name", (s(c, "first_name") + " " + s(c, "last_name")).trim(), "username", s(c, "username"),
                "role", "customer", "is_paying_customer", orders.stream().anyMatch(x -> i(x, "customer_id") == i(c, "id")),
                "avatar_url", image("avatar-" + s(c, "username")), "ams_rewards_points_balance", i(c, "ams_rewards_points_balance"),
                "billing", address(obj(c, "billing"), BILLING), "shipping", address(obj(c, "shipping"), SHIPPING));
    }

    /** Merges only the keys given: names, email, and fields of billing and shipping. */
    JsonObject editProfile(JsonObject c, JsonObject body) {
        if (body.has("email")) {
            String email = s(body, "email").trim();
            if (!validEmail(email)) throw bad("Please provide a valid email address.");
            if (customerByLogin(email) != null && customerByLogin(email) != c) throw bad("This email address is already registered.");
            c.addProperty("email", email);
        }
        for (String k : List.of("first_name", "last_name")) if (body.has(k)) c.addProperty(k, s(body, k));
        for (String part : List.of("billing", "shipping")) {
            if (!body.has(part)) continue;
            JsonObject target = obj(c, part), given = obj(body, part);
            for (String k : part.equals("billing") ? BILLING : SHIPPING) if (given.has(k)) target.addProperty(k, s(given, k));
            if (!s(target, "email").isEmpty() && !validEmail(s(target, "email"))) throw bad("Please provide a valid billing email address.");
            c.add(part, target);
        }
        return profile(c);
    }

    JsonObject changePassword(JsonObject c, JsonObject body) {
        if (!hash(s(c, "salt"), s(body, "old_password")).equals(s(c, "password_hash"))) throw bad("The current password is incorrect.");
        if (s(body, "new_password").isEmpty()) throw bad("Please enter a new password.");
        if (body.has("confirm_password") && !s(body, "new_password").equals(s(body, "confirm_password"))) throw bad("The new passwords do not match.");
        c.addProperty("password_hash", hash(s(c, "salt"), s(body, "new_password")));
        return message("success", "Your password has been changed.", 200);
    }

    JsonObject deleteCustomer(JsonObject c) {
        customers.remove(c);
        tokens.values().removeIf(id -> id == i(c, "id"));
        return profile(c);
    }

    JsonObject authCookies(JsonObject c, String token) {
        return o("user_id", i(c, "id"), "cookies", List.of(o("name", "wordpress_logged_in_" + hash("cookie", base).substring(0, 32),
                "value", s(c, "username") + "|" + (System.currentTimeMillis() / 1000 + 1209600) + "|" + token, "domain", java.net.URI.create(base).getHost(), "path", "/")));
    }

    private static String loginOf(JsonObject body) {
        return Stream.of("email", "username", "user_login").map(k -> s(body, k)).filter(x -> !x.isEmpty()).findFirst().orElse("");
    }

    JsonObject lostPassword(JsonObject body) {
        if (customerByLogin(loginOf(body)) == null) throw notFound("invalid_email", "There is no account with that username or email address.");
        // The stub only checks that the account exists. No email is sent and no reset key is
        // created, even though the reply says one was sent. WordPress creates a reset key and
        // emails a reset link.
        return message("success", "A password reset email has been sent to the email address on file for your account.", 200);
    }

    JsonObject verifyUser(JsonObject body) {
        JsonObject c = customerByLogin(loginOf(body));
        if (c == null) throw notFound("invalid_user", "No user was found.");
        return o("ID", String.valueOf(i(c, "id")), "id", i(c, "id"), "user_login", s(c, "username"), "user_email", s(c, "email"),
                "user_nicename", s(c, "username"), "user_url", "", "user_registered", s(c, "date_created").replace('T', ' '),
                "user_activation_key", "", "user_pass", "", "user_status", "0", "display_name", s(profile(c), "name"),
                "first_name", s(c, "first_name"), "last_name", s(c, "last_name"), "roles", List.of("customer"));
    }

    // ---------------------------------------------------------------- content

    private JsonObject postJson(JsonObject p, String type, String linkBase) {
        String img = s(p, "image").isEmpty() ? "" : image(s(p, "image"));
        // In this stub, author is always 1 and comment_status is always "open" for every post,
        // page and custom post. WordPress reports each item's own author and comment setting.
        return o("id", i(p, "id"), "date", s(p, "date"), "date_gmt", s(p, "date"), "modified", s(p, "date"), "slug", s(p, "slug"),
                "status", "publish", "type", type, "link", base + "/" + linkBase + "/" + s(p, "slug"), "guid", o("rendered", base + "/?p=" + i(p, "id")),
                "title", o("rendered", s(p, "title")), "content", o("rendered", s(p, "content"), "protected", false),
                "excerpt", o("rendered", s(p, "excerpt"), "protected", false), "author", 1, "featured_media", img.isEmpty() ? 0 : i(p, "id"),
                "featured_image_src", img, "source_url", img, "comment_status", "open");
    }

    private JsonObject blogPost(JsonObject p) {
        JsonObject x = postJson(p, "post", "blog");
        x.addProperty("sticky", b(p, "sticky"));
        x.add("categories", arr(p, "categories").deepCopy());
        x.add("tags", new JsonArray());
        return x;
    }

    private static boolean searchHit(JsonObject p, String search) {
        String needle = search.trim().toLowerCase(Locale.ROOT);
        return (s(p, "title") + "\n" + s(p, "content")).toLowerCase(Locale.ROOT).contains(needle);
    }

    /** Blog posts: ?blog_id / ?blog_title give [that post]; else by search, categories, sticky; newest first, paged. */
    JsonArray blogs(Map<String, String> q) {
        String id = q.getOrDefault("blog_id", ""), title = q.getOrDefault("blog_title", "").trim(), catTitle = q.getOrDefault("category_title", "").trim();
        Set<Integer> cats = new HashSet<>(idList(q.getOrDefault("categories", "")));
        if (cats.isEmpty()) all(content, "blog_categories").stream().filter(c -> s(c, "name").equalsIgnoreCase(catTitle)).forEach(c -> cats.add(i(c, "id")));
        List<JsonObject> list = new ArrayList<>(all(content, "posts").stream().filter(p -> (id.isBlank() || i(p, "id") == toInt(id, -1))
                && (title.isEmpty() || s(p, "title").equalsIgnoreCase(title))
                && (cats.isEmpty() && catTitle.isEmpty() || ints(arr(p, "categories")).stream().anyMatch(cats::contains))
                && (!b(q, "sticky") || b(p, "sticky")) && !idList(q.getOrDefault("exclude", "")).contains(i(p, "id"))
                && searchHit(p, q.getOrDefault("search", ""))).toList());
        if ((!id.isBlank() || !title.isEmpty()) && list.isEmpty()) throw notFound("rest_post_invalid_id", "Invalid post ID.");
        Comparator<JsonObject> byDate = Comparator.comparing(p -> s(p, "date"));
        list.sort("asc".equalsIgnoreCase(q.get("order")) ? byDate : byDate.reversed());
        return page(list, q, 10, this::blogPost);
    }

    JsonObject blogPost(int id) {
        return blogPost(all(content, "posts").stream().filter(p -> i(p, "id") == id).findFirst().orElseThrow(() -> notFound("rest_post_invalid_id", "Invalid post ID.")));
    }

    JsonArray blogCategories() {
        return a(all(content, "blog_categories").stream().map(c -> o("id", i(c, "id"),
                "count", all(content, "posts").stream().filter(p -> ints(arr(p, "categories")).contains(i(c, "id"))).count(),
                "description", s(c, "description"), "link", base + "/category/" + s(c, "slug"), "name", s(c, "name"), "slug", s(c, "slug"),
                "taxonomy", "category", "parent", i(c, "parent"))));
    }

    private JsonObject pageJson(JsonObject p) {
        JsonObject x = postJson(p, "page", "page");
        x.addProperty("parent", i(p, "parent"));
        x.addProperty("menu_order", i(p, "menu_order"));
        x.add("ams_acf", arr(p, "ams_acf").deepCopy());
        x.add("_links", o("about", List.of(o("href", base + "/api/types/page")), "author", List.of(o("embeddable", true, "href", base + "/api/users/1")),
                "collection", List.of(o("href", base + "/api/pages")), "curies", List.of(o("href", base + "/rels/{rel}", "name", "wp", "templated", true))));
        return x;
    }

    JsonObject page(int id) {
        return pageJson(all(content, "pages").stream().filter(p -> i(p, "id") == id).findFirst().orElseThrow(() -> notFound("rest_post_invalid_id", "Invalid page ID.")));
    }

    /** One page for ?page_id / ?page_title; otherwise the pages (searched; paged when asked) in menu order. */
    JsonElement pages(Map<String, String> q) {
        if (!q.getOrDefault("page_id", "").isBlank()) return page(toInt(q.get("page_id"), -1));
        String title = q.getOrDefault("page_title", "").trim();
        if (!title.isEmpty()) return pageJson(all(content, "pages").stream().filter(p -> s(p, "title").equalsIgnoreCase(title)).findFirst()
                .orElseThrow(() -> notFound("rest_post_invalid_id", "Invalid page title.")));
        List<JsonObject> list = all(content, "pages").stream().filter(p -> searchHit(p, q.getOrDefault("search", "")))
                .sorted(Comparator.comparingInt(p -> i(p, "menu_order"))).toList();
        return q.containsKey("per_page") || q.containsKey("page") ? page(list, q, 10, this::pageJson) : a(list.stream().map(this::pageJson));
    }

    private JsonObject named(String list, String name) {
        return all(content, list).stream().filter(t -> s(t, "slug").equals(name) || s(t, "rest_base").equals(name)).findFirst().orElse(null);
    }

    private JsonObject customPost(JsonObject p) {
        JsonObject x = postJson(p, s(p, "type"), s(p, "type"));
        obj(p, "terms").entrySet().forEach(e -> x.add(s(named("taxonomies", e.getKey()), "rest_base"), e.getValue().deepCopy()));
        return x;
    }

    /** custom-posts/<type or taxonomy>: the type's posts (by ?<taxonomy rest_base>=<ids> or taxonomy_title, search), or the taxonomy's terms. */
    JsonArray customPosts(String name, Map<String, String> q) {
        switch (name) {
            case "post", "posts": return blogs(q);
            case "page", "pages": return (JsonArray) pages(q);
            case "category", "categories": return blogCategories();
            default:
        }
        JsonObject tax = named("taxonomies", name), type = named("post_types", name);
        if (tax != null) return a(all(tax, "terms").stream().map(t -> {
            JsonObject x = t.deepCopy();
            x.add("taxonomy", j(s(tax, "slug")));
            x.add("link", j(base + "/" + s(tax, "slug") + "/" + s(t, "slug")));
            x.add("count", j(all(content, "custom_posts").stream().filter(p -> ints(arr(obj(p, "terms"), s(tax, "slug"))).contains(i(t, "id"))).count()));
            return x;
        }));
        if (type == null) throw notFound("rest_no_route", "No route was found matching the URL and request method.");
        String title = q.getOrDefault("taxonomy_title", "").trim();
        List<JsonObject> list = new ArrayList<>(all(content, "custom_posts").stream().filter(p -> s(p, "type").equals(s(type, "slug"))
                && searchHit(p, q.getOrDefault("search", ""))).toList());
        for (JsonElement tn : arr(type, "taxonomies")) {
            JsonObject t = named("taxonomies", tn.getAsString());
            String key = q.containsKey(s(t, "rest_base")) ? s(t, "rest_base") : q.containsKey(s(t, "slug")) ? s(t, "slug") : null;
            if (key == null) continue;
            Set<Integer> ids = new HashSet<>(idList(q.get(key)));
            if (ids.isEmpty()) all(t, "terms").stream().filter(term -> !title.isEmpty() && s(term, "name").equalsIgnoreCase(title)).forEach(term -> ids.add(i(term, "id")));
            if (!ids.isEmpty() || !title.isEmpty()) list.removeIf(p -> ints(arr(obj(p, "terms"), s(t, "slug"))).stream().noneMatch(ids::contains));
        }
        list.sort(Comparator.comparing((JsonObject p) -> s(p, "date")).reversed());
        return page(list, q, 10, this::customPost);
    }

    JsonObject customPost(String name, int id) {
        if (List.of("post", "posts").contains(name)) return blogPost(id);
        if (List.of("page", "pages").contains(name)) return page(id);
        JsonObject type = named("post_types", name);
        return customPost(all(content, "custom_posts").stream().filter(p -> type != null && s(p, "type").equals(s(type, "slug")) && i(p, "id") == id)
                .findFirst().orElseThrow(() -> notFound("rest_post_invalid_id", "Invalid post ID.")));
    }

    /** The named menu: its top-level items, each with its sub-items under "children". */
    JsonArray menu(String name) {
        JsonObject m = all(content, "menus").stream().filter(x -> s(x, "name").equals(name) || s(x, "id").equals(name)).findFirst()
                .orElseThrow(() -> notFound("invalid_menu", "Menu not found."));
        Map<Integer, JsonObject> byId = new LinkedHashMap<>();
        for (JsonObject it : all(m, "items")) {
            JsonObject x = JsonParser.parseString(it.toString().replace("{{BASE}}", base)).getAsJsonObject();
            x.add("children", new JsonArray());
            byId.put(i(x, "id"), x);
        }
        JsonArray top = new JsonArray();
        byId.values().forEach(x -> (byId.containsKey(i(x, "parent")) ? byId.get(i(x, "parent")).getAsJsonArray("children") : top).add(x));
        return top;
    }

    /** A post as a home-section item: the app reads these as Value, whose categories are objects. */
    private JsonObject sectionPost(JsonElement post) {
        JsonObject x = post.getAsJsonObject();
        List<Integer> ids = ints(arr(x, "categories"));
        x.add("categories", a(all(content, "blog_categories").stream().filter(c -> ids.contains(i(c, "id"))).map(c -> o("id", i(c, "id"), "name", s(c, "name")))));
        return x;
    }

    /** The home sections laid out in content.json, each filled from the live data. */
    JsonArray dashboard() {
        return a(all(content, "dashboard").stream().map(section -> {
            List<JsonObject> ps = parents();
            Stream<? extends JsonElement> value = switch (s(section, "item_type")) {
                case "featured_products" -> ps.stream().filter(p -> b(p, "featured")).map(this::value);
                case "sale_products" -> ps.stream().filter(this::onSale).map(this::value);
                case "new_products" -> ps.stream().sorted(Comparator.comparing((JsonObject p) -> s(p, "date_created")).reversed()).limit(10).map(this::value);
                case "product_categories" -> categoryChildren(0).asList().stream();
                case "recent_blogs" -> blogs(Map.of("per_page", "5")).asList().stream().map(this::sectionPost);
                case "popular_blogs" -> all(content, "posts").stream().sorted(Comparator.comparingInt((JsonObject p) -> i(p, "views")).reversed()).limit(5)
                        .map(p -> sectionPost(blogPost(p)));
                case "pages" -> ((JsonArray) pages(Map.of())).asList().stream();
                case "blog_categories" -> blogCategories().asList().stream();
                case "banner" -> Stream.of(o("id", 0, "name", s(section, "label"), "image", imageObject(0, s(section, "image"), "")));
                default -> Stream.empty();
            };
            JsonObject x = section.deepCopy();
            x.remove("image");
            x.add("value", a(value));
            return x;
        }));
    }

    /** An HTML view of a product, post, page or custom post at its link, for in-app web views. */
    String html(String kind, String slug) {
        Optional<String[]> hit = kind.equals("product")
                ? parents().stream().filter(p -> s(p, "slug").equals(slug)).map(p -> new String[]{s(p, "name"),
                "<p>" + s(obj(defaults, "data"), "currency_symbol") + money(activeCents(p)) + "</p>" + s(p, "description")}).findFirst()
                : all(content, switch (kind) { case "blog" -> "posts"; case "page" -> "pages"; default -> "custom_posts"; }).stream()
                .filter(p -> s(p, "slug").equals(slug) && (!p.has("type") || s(p, "type").equals(kind))).map(p -> new String[]{s(p, "title"), s(p, "content")}).findFirst();
        String[] t = hit.orElseThrow(() -> notFound("not_found", "Page not found."));
        return "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + t[0] + "</title></head><body><h1>" + t[0] + "</h1>" + t[1] + "</body></html>";
    }

    // ---------------------------------------------------------------- demo build: all apps, admin logout

    /** The apps list for a known admin token (code 401 in the body otherwise), searched and paged. */
    JsonObject apps(String token, JsonObject body) {
        if (token == null || !adminTokens.contains(token)) return o("code", 401, "message", "Unauthenticated.", "data", List.of());
        String search = s(body, "search_field").trim().toLowerCase(Locale.ROOT), product = s(body, "product");
        List<JsonObject> list = all(accounts, "apps").stream().filter(x -> s(x, "app_name").toLowerCase(Locale.ROOT).contains(search)
                && (product.isEmpty() || s(x, "product").equalsIgnoreCase(product))).toList();
        return o("code", 200, "message", "Success", "data", page(list, Map.of("page", s(body, "page"), "per_page", s(body, "limit")), 20,
                x -> o("id", i(x, "id"), "app_name", s(x, "app_name"), "client_id", s(x, "client_id"), "client_secret", s(x, "client_secret"),
                        "image", image(s(x, "image")), "website_technology", i(x, "website_technology"))));
    }

    JsonObject adminLogout(String token) {
        if (token == null || !adminTokens.remove(token)) throw new StoreError(401, "invalid_token", "Unauthenticated.");
        return new JsonObject();
    }
}
