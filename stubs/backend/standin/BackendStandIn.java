/*
 * Stand-in for the app's HTTP backend, which cannot be had. Everything is kept in memory and served
 * on 127.0.0.1 (an ephemeral port), for the tests and the start. Sending SMS and taking M-Pesa
 * payments are the backend's own business: here they are only recorded (sentCodes,
 * paymentRequests) and printed to System.out.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendStandIn {

    /** Phone number → the last code "sent" to it by SMS (verification or reset alike). */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Order id → the order's JSON record, oldest first. Only test code may set "paid" to "1". */
    public final Map<Integer, JSONObject> orders = new ConcurrentSkipListMap<>();
    /** Each M-Pesa payment request, as {"order_id","phone","amount"}. */
    public final List<JSONObject> paymentRequests = new CopyOnWriteArrayList<>();

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final class Account {
        final int id;
        final String name, phone, created = now();
        String password, validity = "0", updated = created;

        Account(int id, String name, String phone, String password) {
            this.id = id; this.name = name; this.phone = phone; this.password = password;
        }
    }

    private record Customer(int id, String name, String phone, int ownerId) {}

    private record Business(int id, String name, String phone, String location, String locationName,
                            int userId, String created) {}

    private static final class Cart {
        final int id, businessId;
        final String created = now();
        String updated = created;
        double total;
        final List<Item> items = new ArrayList<>();

        Cart(int id, int businessId) { this.id = id; this.businessId = businessId; }
    }

    private static final class Item {
        final int id, productId;
        final Cart cart;
        final String created = now();
        String updated = created;
        int quantity;
        double total;

        Item(int id, int productId, Cart cart) { this.id = id; this.productId = productId; this.cart = cart; }
    }

    /** A line of a completed order, for orders_data; weight is quantity × the product's weight. */
    private record Line(String title, int quantity, BigDecimal weight) {}

    /** Ends a request with this HTTP status and the standard error body. */
    private static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) { super(message); this.status = status; }
    }

    private final HttpServer server;
    private final byte[] placeholder;
    private final Map<Integer, JSONObject> products = new LinkedHashMap<>();
    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Map<Integer, Customer> customers = new LinkedHashMap<>();
    private final Map<Integer, Business> businesses = new LinkedHashMap<>();
    private final Map<Integer, Cart> cartsByBusiness = new HashMap<>();
    private final Map<Integer, List<Line>> orderLines = new HashMap<>();
    private final Map<Integer, String> orderPhones = new HashMap<>();  // the number each order was placed with
    private int nextAccount = 1, nextCustomer = 1, nextBusiness = 1, nextCart = 1, nextItem = 1, nextOrder = 1;

    private BackendStandIn() throws IOException {
        placeholder = resource("placeholder.png");
        loadProducts(new String(resource("products.json"), UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(null);
    }

    public static BackendStandIn start() throws IOException {
        BackendStandIn standIn = new BackendStandIn();
        standIn.server.start();
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                byte[] image = avatars.getOrDefault(path, placeholder);
                boolean jpeg = image.length > 2 && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
                send(exchange, 200, jpeg ? "image/jpeg" : "image/png", image);
                return;
            }
            int status = 200;
            JSONObject answer;
            try {
                if (!"POST".equals(exchange.getRequestMethod())) throw new Failure(404, "Not found");
                Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
                params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
                answer = route(path, params);
            } catch (Failure f) {
                status = f.status;
                answer = error(f.status, f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = error(500, "Server error: " + e);
            }
            send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JSONObject route(String path, Map<String, String> p) {
        return switch (path) {
            case "/api/auth/register" -> register(p);
            case "/api/auth/login" -> login(p);
            case "/api/auth/validate" -> validate(account(p), p);
            case "/api/auth/reset-token" -> resetToken(p);
            case "/api/auth/reset-password" -> resetPassword(p);
            case "/api/auth/user/authenticated" -> o("authenticated", tokens.containsKey(p.get("token")));
            case "/api/marketer/create/user" -> createCustomer(account(p), p);
            case "/api/marketer/users" -> listCustomers(account(p));
            case "/api/marketer/create/business" -> createBusiness(account(p), p);
            case "/api/marketer/user/businesses" -> listBusinesses(account(p), p);
            case "/api/products" -> {
                account(p);
                yield list("products", new ArrayList<>(products.values()));
            }
            case "/api/cart/add" -> addToCart(account(p), p);
            case "/api/cart" -> cartAnswer(cartOf(business(account(p), required(p, "business_id"))), "Cart");
            case "/api/cart/item/edit" -> editItem(account(p), p);
            case "/api/cart/item/remove" -> removeItem(account(p), p);
            case "/api/cart/destroy" -> destroyCart(account(p), p);
            case "/api/cart/complete/order" -> completeOrder(account(p), p);
            case "/api/customer/orders" -> listOrders(account(p), p);
            case "/api/customer/orders_data" -> orderData(account(p), p);
            case "/api/safpay" -> safpay(p);
            case "/api/user/payments" -> payments(account(p));
            default -> throw new Failure(404, "Not found");
        };
    }

    /** Lenient form decoding: empty pairs (Volley's trailing '&') are skipped, bad escapes kept as is. */
    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text == null) return params;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
            } catch (IllegalArgumentException badEscape) {
                params.put(key, value);
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }

    // ---- small helpers ----

    /** A JSONObject from key, value pairs; a Double goes in through put(String, double). */
    private static JSONObject o(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                String key = (String) keysAndValues[i];
                Object value = keysAndValues[i + 1];
                if (value instanceof Double d) object.put(key, d.doubleValue());
                else object.put(key, value);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    private static JSONObject error(int status, String message) {
        return o("error", true, "message", message, "status_code", String.valueOf(status));
    }

    private static JSONObject ok(String key, JSONObject value, String message) {
        return o("error", false, "data", o(key, value), "meta", o("message", message));
    }

    private static JSONObject list(String key, List<JSONObject> items) {
        return o("error", false, "data", o(key, new JSONArray(items)), "meta", o("total", items.size()));
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("Missing resource standin/" + name);
            return in.readAllBytes();
        }
    }

    private static String required(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isBlank()) {
            throw new Failure(422, "The " + name.replace('_', ' ') + " field is required.");
        }
        return value;
    }

    /** A plain decimal number such as "2" or "0.5", else null. */
    private static BigDecimal number(String text) {
        boolean plain = text != null && text.trim().matches("[0-9]{1,9}(\\.[0-9]{1,9})?");
        return plain ? new BigDecimal(text.trim()) : null;
    }

    /** The id in the text, or -1, which matches nothing. */
    private static int id(String text) {
        BigDecimal n = number(text);
        return n != null && n.scale() == 0 ? n.intValue() : -1;
    }

    /** A required number of at least 1. */
    private static double atLeastOne(Map<String, String> p, String name) {
        BigDecimal value = number(required(p, name));
        if (value == null || value.compareTo(BigDecimal.ONE) < 0) {
            throw new Failure(422, "The " + name + " must be a number of at least 1.");
        }
        return value.doubleValue();
    }

    private static int quantity(Map<String, String> p) {
        double value = atLeastOne(p, "quantity");
        if (value != Math.rint(value)) throw new Failure(422, "The quantity must be a whole number.");
        return (int) value;
    }

    private String sendCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        sentCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": your code is " + code);
        return code;
    }

    // ---- accounts ----

    private Account account(Map<String, String> p) {
        Integer id = tokens.get(p.get("token"));
        if (id == null) throw new Failure(401, "Unauthenticated.");
        return accounts.get(id);
    }

    private Account accountByPhone(String phone) {
        for (Account a : accounts.values()) if (a.phone.equals(phone)) return a;
        return null;
    }

    private static String avatarPath(Account a) {
        return "/images/avatar/" + a.id + ".png";
    }

    private static JSONObject userJson(Account a) {
        return o("id", a.id, "name", a.name, "phone", a.phone, "avatar", avatarPath(a), "user", "0",
                "driver", "0", "marketer", "1", "admin", "0", "validity_status", a.validity,
                "deleted_at", "", "created_at", a.created, "updated_at", a.updated);
    }

    /** The signed-in answer, with a new token for the account. */
    private JSONObject signedIn(Account a, String message) {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, a.id);
        return o("error", false, "data", o("user", userJson(a), "token", token), "meta", o("message", message));
    }

    private JSONObject register(Map<String, String> p) {
        String name = required(p, "name"), phone = required(p, "phone");
        String password = required(p, "password"), confirmation = required(p, "password_confirmation");
        if (!password.equals(confirmation)) throw new Failure(422, "The password confirmation does not match.");
        if (accountByPhone(phone) != null) throw new Failure(422, "The phone has already been taken.");
        byte[] avatar = null;
        String avatarText = p.getOrDefault("avatar", "").trim();
        if (!avatarText.isEmpty()) {
            // Lenient: a "data:…;base64," prefix, line breaks, URL-safe letters and a '+' that
            // arrived as a space are all accepted.
            String base64 = avatarText.substring(avatarText.indexOf(',') + 1)
                    .replace(' ', '+').replace('-', '+').replace('_', '/');
            try {
                avatar = Base64.getMimeDecoder().decode(base64);
            } catch (IllegalArgumentException badPadding) {
                avatar = new byte[0];
            }
            if (avatar.length == 0) throw new Failure(422, "The avatar must be a base64-encoded image.");
        }
        Account a = new Account(nextAccount++, name, phone, password);
        accounts.put(a.id, a);
        if (avatar != null) avatars.put(avatarPath(a), avatar);
        verifyCodes.put(phone, sendCode(phone));
        return signedIn(a, "Registration successful. A verification code has been sent.");
    }

    private JSONObject login(Map<String, String> p) {
        Account a = accountByPhone(p.getOrDefault("phone", ""));
        if (a == null || !a.password.equals(p.get("password"))) {
            throw new Failure(401, "Invalid phone number or password");
        }
        return signedIn(a, "Login successful");
    }

    private JSONObject validate(Account a, Map<String, String> p) {
        String code = verifyCodes.get(a.phone);
        if (code == null || !code.equals(p.getOrDefault("otp", "").trim())) {
            return o("error", true, "data", o("message", "Invalid verification code"));
        }
        verifyCodes.remove(a.phone);
        a.validity = "1";
        a.updated = now();
        return o("error", false, "data", o("message", "Verification successful"));
    }

    private JSONObject resetToken(Map<String, String> p) {
        String phone = p.getOrDefault("phone", "");
        if (accountByPhone(phone) == null) throw new Failure(404, "No account with that phone number");
        resetCodes.put(phone, sendCode(phone));
        return o("error", false, "message", "A reset code has been sent.");
    }

    private JSONObject resetPassword(Map<String, String> p) {
        String phone = p.getOrDefault("phone", ""), password = p.getOrDefault("password", "");
        Account a = accountByPhone(phone);
        String code = resetCodes.get(phone);
        String problem = a == null || code == null || !code.equals(p.getOrDefault("token", "").trim())
                ? "Invalid or expired reset code"
                : !password.equals(p.get("password_confirmation")) ? "The password confirmation does not match."
                : password.length() < 6 ? "The password must be at least 6 characters." : null;
        if (problem != null) return o("error", true, "message", problem);
        a.password = password;
        a.updated = now();
        resetCodes.remove(phone);
        return o("error", false, "message", "Password reset successful");
    }

    // ---- customers and businesses ----

    private static JSONObject customerJson(Customer c) {
        return o("id", c.id(), "name", c.name(), "phone", c.phone(),
                "avatar", "/images/avatar/customer-" + c.id() + ".png");
    }

    private static JSONObject businessJson(Business b) {
        return o("id", b.id(), "name", b.name(), "contact", b.phone(), "location", b.location(),
                "location_name", b.locationName(), "user_id", b.userId(), "created_at", b.created(),
                "updated_at", b.created());
    }

    /** This marketer's customer with that id, or null. */
    private Customer customerOf(Account me, String userId) {
        Customer c = customers.get(id(userId));
        return c != null && c.ownerId() == me.id ? c : null;
    }

    private boolean owns(Account me, Business b) {
        return b != null && customers.get(b.userId()).ownerId() == me.id;
    }

    /** One of this marketer's businesses, or 404. */
    private Business business(Account me, String businessId) {
        Business b = businesses.get(id(businessId));
        if (!owns(me, b)) throw new Failure(404, "Business not found");
        return b;
    }

    private JSONObject createCustomer(Account me, Map<String, String> p) {
        String name = required(p, "name"), phone = required(p, "phone");
        for (Customer c : customers.values()) {
            if (c.ownerId() == me.id && c.phone().equals(phone)) {
                throw new Failure(422, "The phone has already been taken.");
            }
        }
        Customer c = new Customer(nextCustomer++, name, phone, me.id);
        customers.put(c.id(), c);
        return ok("user", customerJson(c), "Customer created successfully");
    }

    private JSONObject listCustomers(Account me) {
        List<JSONObject> mine = new ArrayList<>();
        for (Customer c : customers.values()) if (c.ownerId() == me.id) mine.add(customerJson(c));
        return list("users", mine);
    }

    private JSONObject createBusiness(Account me, Map<String, String> p) {
        String name = required(p, "name"), phone = required(p, "phone"), location = required(p, "location");
        String locationName = required(p, "location_name");
        Customer owner = customerOf(me, required(p, "user_id"));
        if (owner == null) throw new Failure(422, "The selected user is invalid.");
        Business b = new Business(nextBusiness++, name, phone, location, locationName, owner.id(), now());
        businesses.put(b.id(), b);
        return ok("business", businessJson(b), "Business created successfully");
    }

    private JSONObject listBusinesses(Account me, Map<String, String> p) {
        Customer owner = customerOf(me, required(p, "user_id"));
        List<JSONObject> found = new ArrayList<>();
        for (Business b : businesses.values()) {
            if (owner != null && b.userId() == owner.id()) found.add(businessJson(b));
        }
        return list("businesses", found);
    }

    // ---- products ----

    private void loadProducts(String text) throws IOException {
        try {
            JSONArray array = new JSONArray(text);
            String time = now();
            for (int i = 0; i < array.length(); i++) {
                JSONObject in = array.getJSONObject(i);
                int id = in.getInt("id");
                JSONObject banner = o("id", i + 1, "product_id", id, "src", "images/products/" + id + ".png",
                        "created_at", time, "updated_at", time, "deleted_at", "");
                products.put(id, o("id", id, "title", in.getString("title"), "available", in.getInt("available"),
                        "price", in.getDouble("price"), "weight", in.getString("weight"),
                        "description", in.getString("description"), "category_id", in.getInt("category_id"),
                        "created_at", time, "updated_at", time, "deleted_at", "",
                        "banner", new JSONArray(List.of(banner))));
            }
        } catch (JSONException e) {
            throw new IOException("Bad standin/products.json: " + e.getMessage(), e);
        }
    }

    private JSONObject product(int id) {
        JSONObject product = products.get(id);
        if (product == null) throw new Failure(404, "Product not found");
        return product;
    }

    // ---- carts ----

    /** The business's cart, created empty on first use. */
    private Cart cartOf(Business b) {
        return cartsByBusiness.computeIfAbsent(b.id(), businessId -> new Cart(nextCart++, businessId));
    }

    /** An item in the cart of one of this marketer's businesses, or 404. */
    private Item item(Account me, String itemId) {
        for (Cart cart : cartsByBusiness.values()) {
            if (!owns(me, businesses.get(cart.businessId))) continue;
            for (Item item : cart.items) if (item.id == id(itemId)) return item;
        }
        throw new Failure(404, "Item not found");
    }

    /** Recomputes the total after a change. */
    private static Cart changed(Cart cart) {
        cart.total = 0;
        for (Item item : cart.items) cart.total += item.total;
        cart.updated = now();
        return cart;
    }

    private JSONObject cartAnswer(Cart cart, String message) {
        JSONArray items = new JSONArray();
        for (Item i : cart.items) {
            items.put(o("id", i.id, "quantity", i.quantity, "product_id", i.productId, "cart_id", cart.id,
                    "total", i.total, "created_at", i.created, "updated_at", i.updated,
                    "product", product(i.productId)));
        }
        return ok("cart", o("id", cart.id, "total", cart.total, "business_id", cart.businessId,
                "created_at", cart.created, "updated_at", cart.updated,
                "business", businessJson(businesses.get(cart.businessId)), "item", items), message);
    }

    private JSONObject addToCart(Account me, Map<String, String> p) {
        String productId = required(p, "product_id"), businessId = required(p, "business_id");
        int quantity = quantity(p);
        double price = atLeastOne(p, "price");
        Cart cart = cartOf(business(me, businessId));
        int pid = id(productId);
        product(pid);
        Item item = null;
        for (Item i : cart.items) if (i.productId == pid) item = i;
        if (item == null) {
            item = new Item(nextItem++, pid, cart);
            cart.items.add(item);
        }
        item.quantity += quantity;
        item.total = price * item.quantity;
        item.updated = now();
        return cartAnswer(changed(cart), "Item added to cart");
    }

    private JSONObject editItem(Account me, Map<String, String> p) {
        String itemId = required(p, "item_id");
        // The cart's minus button floors at 0 and posts it; the item then totals 0.
        int quantity = "0".equals(p.get("quantity")) ? 0 : quantity(p);
        double price = atLeastOne(p, "price");
        Item item = item(me, itemId);
        item.quantity = quantity;
        item.total = price * quantity;
        item.updated = now();
        return cartAnswer(changed(item.cart), "Item updated");
    }

    private JSONObject removeItem(Account me, Map<String, String> p) {
        Item item = item(me, required(p, "item_id"));
        item.cart.items.remove(item);
        return cartAnswer(changed(item.cart), "Item removed");
    }

    private JSONObject destroyCart(Account me, Map<String, String> p) {
        Cart cart = cartOf(business(me, required(p, "business_id")));
        cart.items.clear();
        return cartAnswer(changed(cart), "Cart cleared");
    }

    // ---- orders and payments ----

    private JSONObject completeOrder(Account me, Map<String, String> p) {
        String businessId = required(p, "business_id"), phone = required(p, "phone");
        Cart cart = cartOf(business(me, businessId));
        if (cart.items.isEmpty()) return o("error", true, "message", "The cart is empty");
        int id = nextOrder++;
        List<Line> lines = new ArrayList<>();
        for (Item item : cart.items) {
            JSONObject product = product(item.productId);
            BigDecimal weight = number(product.optString("weight"));
            lines.add(new Line(product.optString("title"), item.quantity,
                    weight == null ? BigDecimal.ZERO : weight.multiply(BigDecimal.valueOf(item.quantity))));
        }
        String time = now();
        JSONObject order = o("id", id, "business_id", cart.businessId, "amount", cart.total, "assigned", "0",
                "paid", "0", "delivered", "0", "confirmed", "0", "canceled", "0", "created_by", me.id,
                "created_at", time, "updated_at", time);
        orderLines.put(id, lines);
        orderPhones.put(id, phone);
        orders.put(id, order);
        cart.items.clear();
        changed(cart);
        return ok("order", order, "Order completed successfully");
    }

    private JSONObject listOrders(Account me, Map<String, String> p) {
        int businessId = id(required(p, "business_id"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.optInt("business_id") == businessId && owns(me, businesses.get(businessId))) found.add(order);
        }
        return list("orders", found);
    }

    private JSONObject orderData(Account me, Map<String, String> p) {
        int id = id(required(p, "order_id"));
        JSONObject order = orders.get(id);
        if (order == null || !owns(me, businesses.get(order.optInt("business_id")))) {
            throw new Failure(404, "Order not found");
        }
        List<String> titles = new ArrayList<>();
        int quantity = 0;
        BigDecimal weight = BigDecimal.ZERO;
        for (Line line : orderLines.get(id)) {
            titles.add(line.title());
            quantity += line.quantity();
            weight = weight.add(line.weight());
        }
        return o("error", false, "message", "Order data", "data", o("name", String.join(", ", titles),
                "quantity", String.valueOf(quantity), "weight", weight.stripTrailingZeros().toPlainString()));
    }

    private JSONObject safpay(Map<String, String> p) {
        int id = id(p.get("order_id"));
        JSONObject order = orders.get(id);
        if (order == null) throw new Failure(404, "Order not found");
        String phone = required(p, "phone_no").trim();
        if ("1".equals(order.optString("paid"))) {
            return o("error", true, "message", "This order has already been paid for");
        }
        BigDecimal posted = number(p.get("amount"));  // as the app posts it; else the order's own amount
        double amount = posted != null ? posted.doubleValue() : order.optDouble("amount");
        JSONObject request = o("order_id", id, "phone", phone, "amount", amount);
        paymentRequests.add(request);
        System.out.println("M-Pesa payment request: " + request);
        return o("error", false, "meta", o("message", "An M-Pesa payment request has been sent to " + phone
                + ". Enter your M-Pesa PIN to complete the payment."));
    }

    private JSONObject payments(Account me) {
        List<JSONObject> paid = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.optInt("created_by") != me.id || !"1".equals(order.optString("paid"))) continue;
            Business b = businesses.get(order.optInt("business_id"));
            paid.add(o("business_name", b.name(), "payment_mode", "M-Pesa", "amount", order.optDouble("amount"),
                    "order_name", "Order " + order.optInt("id"), "delivered", order.optString("delivered")));
        }
        return list("payments", paid);
    }
}
