/*
 * Runs a com.sun HttpServer on the loopback address, with one handler that routes each request. QR
 * paths are matched against the counters' qr_image names. Other POSTs under the API prefix are
 * counted per call name, then answered under the instance lock from the seed that reset loads.
 * Every call except login and commonSync first finds the merchant by api_token. Answers share one
 * envelope: error 0 with an empty errorMsg and a data object, or error 1 with the message and no
 * data. A runtime failure while answering becomes a 500 reply.
 */
package merchantapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the merchant API server, which cannot be had here. It serves, on 127.0.0.1, the
 * seven form-encoded POST calls the app makes (at /api/v1/merchants/&lt;call&gt;, the path of both
 * the Retrofit and the Volley calls) and the counters' QR images (uploads/qr/&lt;name&gt;), working on
 * the seed data of merchant-data.json beside this file, kept in memory while it runs.
 * Start it alone with {@code main(port)}; the app reaches it with -Dmerchant.server=http://127.0.0.1:port.
 */
public class MerchantApiStub {

    public static final Path DIR = Paths.get("stubs", "merchantapi");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PER_PAGE = 10;

    private final HttpServer server;
    private final Map<String, Integer> calls = new ConcurrentHashMap<>();
    private final List<JsonObject> invoices = new ArrayList<>();
    private JsonObject data;

    public MerchantApiStub(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        MerchantApiStub stub = new MerchantApiStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("merchant API stand-in on " + stub.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Goes back to the seed data: undoes phone and password changes, forgets invoices and calls. */
    public synchronized void reset() throws IOException {
        try (Reader reader = Files.newBufferedReader(DIR.resolve("merchant-data.json"))) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        for (JsonElement element : data.getAsJsonArray("transactions")) expandTransaction(element.getAsJsonObject());
        for (String table : new String[]{"counters", "countertypes", "faqs", "mfstypes"}) {
            for (JsonElement element : data.getAsJsonArray(table)) {
                element.getAsJsonObject().addProperty("created_at", "2026-01-05 09:00:00");
                element.getAsJsonObject().addProperty("updated_at", "2026-01-05 09:00:00");
            }
        }
        for (JsonElement element : data.getAsJsonArray("counters")) element.getAsJsonObject().addProperty("admin_id", 1);
        invoices.clear();
        calls.clear();
    }

    /** The invoices sent so far: transaction_id, email and merchant_id of each. */
    public synchronized List<JsonObject> invoices() {
        return new ArrayList<>(invoices);
    }

    /** How often a call (such as "transactions/getRecent") was made. */
    public int calls(String call) {
        return calls.getOrDefault(call, 0);
    }

    /** Turns a seed row into the transaction the server sends, dated from its day offset. */
    private void expandTransaction(JsonObject row) {
        String date = LocalDate.now().minusDays(row.remove("day").getAsInt()) + " " + row.remove("time").getAsString();
        JsonObject counter = find("counters", row.get("counter_id").getAsInt());
        int unitprice = find("countertypes", counter.get("countertype_id").getAsInt()).get("unitprice").getAsInt();
        double subtotal = row.get("subtotal").getAsDouble();
        double fee = row.remove("fee").getAsDouble();
        row.addProperty("user_id", 3000 + row.get("id").getAsInt());
        row.addProperty("mfsaccount_id", 5000 + row.get("id").getAsInt());
        row.addProperty("mfsaccount_accountkey", row.remove("account").getAsString());
        row.addProperty("serviceaccount_id", 1);
        row.addProperty("unitprice", unitprice);
        row.addProperty("processingfee", fee);
        row.addProperty("discount", 0);
        row.addProperty("total", Math.round((subtotal + fee) * 100) / 100.0);
        row.addProperty("mfs_reference_key", "trxid");
        row.addProperty("mfs_reference_value", "TX" + row.get("id").getAsInt());
        row.addProperty("status", 1);
        row.addProperty("created_at", date);
        row.addProperty("updated_at", date);
        row.addProperty("processed_at", date);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.contains("/uploads/qr/")) {
                serveQrImage(exchange, path.substring(path.lastIndexOf('/') + 1));
                return;
            }
            String prefix = "/api/v1/merchants/";
            if (!path.startsWith(prefix) || !"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String call = path.substring(prefix.length());
            calls.merge(call, 1, Integer::sum);
            JsonObject answer;
            synchronized (this) {
                answer = answer(call, readForm(exchange.getRequestBody()));
            }
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveQrImage(HttpExchange exchange, String name) throws IOException {
        for (JsonElement counter : data.getAsJsonArray("counters")) {
            if (!name.isEmpty() && name.equals(counter.getAsJsonObject().get("qr_image").getAsString())) {
                send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve("qr.png")));
                return;
            }
        }
        send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String call, Map<String, String> form) {
        if (call.equals("login")) return login(form);
        if (call.equals("commonSync")) return commonSync();
        JsonObject merchant = null;
        for (JsonElement element : data.getAsJsonArray("merchants")) {
            if (element.getAsJsonObject().get("api_token").getAsString().equals(form.get("api_token"))) {
                merchant = element.getAsJsonObject();
            }
        }
        if (merchant == null) return error("Invalid api token");
        switch (call) {
            case "updateCounterPhoneNumber":
                return updateCounterPhone(merchant, form);
            case "password/change":
                return changePassword(merchant, form);
            case "transactions/getAll":
                return transactions(merchant, form);
            case "transactions/getRecent":
                return recentTransactions(merchant);
            case "transactions/sendInvoiceToEmail":
                return sendInvoice(merchant, form);
            default:
                return error("Unknown call " + call);
        }
    }

    private JsonObject login(Map<String, String> form) {
        for (JsonElement element : data.getAsJsonArray("merchants")) {
            JsonObject merchant = element.getAsJsonObject();
            if (merchant.get("email").getAsString().equals(form.get("email"))
                    && merchant.get("password").getAsString().equals(form.get("password"))) {
                JsonObject shown = merchant.deepCopy();
                shown.remove("password");
                JsonObject payload = new JsonObject();
                payload.add("merchants", shown);
                payload.add("counters", merchantRows("counters", merchant));
                return success(payload);
            }
        }
        return error("Invalid email or password");
    }

    private JsonObject commonSync() {
        JsonObject payload = new JsonObject();
        payload.add("faqs", data.getAsJsonArray("faqs").deepCopy());
        payload.add("mfstypes", data.getAsJsonArray("mfstypes").deepCopy());
        payload.add("countertypes", data.getAsJsonArray("countertypes").deepCopy());
        JsonObject answer = success(payload);
        answer.addProperty("MFS_TYPE_IMAGE_PATH", url() + "/uploads/mfs/");
        answer.addProperty("CUSTOMER_CARE_NO", "16000");
        answer.addProperty("time", LocalDateTime.now().format(TIME));
        return answer;
    }

    private JsonObject updateCounterPhone(JsonObject merchant, Map<String, String> form) {
        JsonObject counter = merchantCounter(merchant, form.get("counter_id"));
        String phone = form.get("phone");
        if (counter == null) return error("No such counter");
        if (phone == null || !phone.matches("\\d{11}")) return error("The phone number must have 11 digits");
        counter.addProperty("phone", phone);
        counter.addProperty("updated_at", LocalDateTime.now().format(TIME));
        JsonObject payload = new JsonObject();
        payload.add("counters", counter.deepCopy());
        return success(payload);
    }

    private JsonObject changePassword(JsonObject merchant, Map<String, String> form) {
        String newPassword = form.get("password_new");
        if (!merchant.get("password").getAsString().equals(form.get("password_old"))) return error("The old password is wrong");
        if (newPassword == null || newPassword.length() < 6) return error("The new password must have at least 6 characters");
        merchant.addProperty("password", newPassword);
        JsonObject payload = new JsonObject();
        payload.addProperty("message", "Password changed");
        return success(payload);
    }

    /** Filters by counter_id and the dateFrom/dateTo days (each optional), newest first, in pages. */
    private JsonObject transactions(JsonObject merchant, Map<String, String> form) {
        String counterId = form.getOrDefault("counter_id", "");
        if (!counterId.isEmpty() && merchantCounter(merchant, counterId) == null) return error("No such counter");
        String from = form.getOrDefault("dateFrom", "");
        String to = form.getOrDefault("dateTo", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : merchantRows("transactions", merchant)) {
            JsonObject row = element.getAsJsonObject();
            String day = row.get("created_at").getAsString().substring(0, 10);
            if ((counterId.isEmpty() || row.get("counter_id").getAsString().equals(counterId))
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        String pageText = form.getOrDefault("page", "");
        int page = pageText.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageText));
        int lastPage = Math.max(1, (rows.size() + PER_PAGE - 1) / PER_PAGE);
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * PER_PAGE; i < Math.min(rows.size(), page * PER_PAGE); i++) pageRows.add(rows.get(i));
        JsonObject payload = new JsonObject();
        // A page with no rows comes without its list.
        if (pageRows.size() > 0) payload.add("transactions", pageRows);
        JsonObject answer = success(payload);
        answer.addProperty("current_page", page);
        answer.addProperty("last_page", lastPage);
        answer.addProperty("total", rows.size());
        answer.addProperty("per_page", PER_PAGE);
        return answer;
    }

    /** The merchant's transactions of the current day. */
    private JsonObject recentTransactions(JsonObject merchant) {
        String today = LocalDate.now().toString();
        JsonArray rows = new JsonArray();
        for (JsonElement element : merchantRows("transactions", merchant)) {
            if (element.getAsJsonObject().get("created_at").getAsString().startsWith(today)) rows.add(element);
        }
        JsonObject payload = new JsonObject();
        payload.add("recenttransactions", rows);
        JsonObject answer = success(payload);
        answer.addProperty("time", LocalDateTime.now().format(TIME));
        return answer;
    }

    private JsonObject sendInvoice(JsonObject merchant, Map<String, String> form) {
        String email = form.get("email");
        boolean owned = false;
        for (JsonElement element : merchantRows("transactions", merchant)) {
            owned |= element.getAsJsonObject().get("id").getAsString().equals(form.get("transaction_id"));
        }
        if (!owned) return error("No such transaction");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("Invalid email address");
        JsonObject invoice = new JsonObject();
        invoice.addProperty("transaction_id", Integer.parseInt(form.get("transaction_id")));
        invoice.addProperty("email", email);
        invoice.addProperty("merchant_id", merchant.get("id").getAsInt());
        invoices.add(invoice);
        JsonObject payload = new JsonObject();
        payload.addProperty("message", "Invoice sent to " + email);
        return success(payload);
    }

    /** Counters of the merchant, or transactions on them. */
    private JsonArray merchantRows(String table, JsonObject merchant) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(table)) {
            JsonObject row = element.getAsJsonObject();
            JsonObject counter = table.equals("counters") ? row : find("counters", row.get("counter_id").getAsInt());
            if (counter.get("merchant_id").getAsInt() == merchant.get("id").getAsInt()) rows.add(row);
        }
        return rows;
    }

    private JsonObject merchantCounter(JsonObject merchant, String counterId) {
        for (JsonElement element : merchantRows("counters", merchant)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(counterId)) return element.getAsJsonObject();
        }
        return null;
    }

    private JsonObject find(String table, int id) {
        for (JsonElement element : data.getAsJsonArray(table)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        throw new IllegalStateException(table + " has no id " + id);
    }

    private static JsonObject success(JsonObject payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", 0);
        answer.addProperty("errorMsg", "");
        answer.add("data", payload);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", 1);
        answer.addProperty("errorMsg", message);
        return answer;
    }

    /** A form-encoded body; of a repeated key the first value counts. */
    private static Map<String, String> readForm(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.putIfAbsent(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
