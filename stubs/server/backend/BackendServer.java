// Stands in for the app's backend server (actions, update check, download) and for OneNET (api.heclouds.com).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's server for one run, with its state in memory. POST (any path) takes
 * {"action": A, "params": {...}} and answers {"action": A, "error": "0" or a code, "params": ...};
 * GET / answers the update check, GET /download/NAME the update file; POST /devices and
 * /devices/ID/datapoints are OneNET's.
 */
public class BackendServer {

    /** An account: its number (solrorix), name (nickname, null until set), password and email. */
    public static class Account {
        public final String solrorix;
        public String nickname;
        public String password = "";
        public String email = "";
        /** App installs (tokens) that posted data or set push for this account. */
        public final Set<String> tokens = new LinkedHashSet<>();
        /** Bound scales: {"did", "id"}. */
        public final List<JsonObject> scales = new ArrayList<>();
        /** Push switch per scale did: "1" on, "0" off. */
        public final Map<String, String> push = new HashMap<>();

        Account(String solrorix) {
            this.solrorix = solrorix;
        }
    }

    private static final String[] MEMBER_FIELDS = {"name", "avatar", "gender", "height", "weight", "birthday"};

    private final HttpServer http;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, JsonObject> records = new LinkedHashMap<>();
    private final List<String[]> mails = new ArrayList<>();
    private final Map<String, JsonObject> oneNetDevices = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> oneNetPoints = new HashMap<>();
    private int nextAccount = 10000001;
    private int nextId = 1;
    private int updateVersion;
    private String updateName = "update.apk";
    private byte[] updateFile = new byte[0];

    private BackendServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on a free port of 127.0.0.1. */
    public static BackendServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            BackendServer server = new BackendServer(http);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The version the update check offers, and the file served at its url. */
    public synchronized void setUpdate(int versionCode, String fileName, byte[] file) {
        updateVersion = versionCode;
        updateName = fileName;
        updateFile = file;
    }

    /** Runs an action as a POST from the app would, e.g. to seed accounts, members or records. */
    public synchronized JsonObject call(String action, Map<String, String> params) {
        JsonObject p = new JsonObject();
        params.forEach(p::addProperty);
        return act(action, p);
    }

    /** Binds a scale to an account as a Wi-Fi scale does (action add_device); gives the scale's id. */
    public String bindScale(String solrorix, String did) {
        JsonObject reply = call("add_device", Map.of("solrorix", solrorix, "did", did));
        return reply.getAsJsonArray("params").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The account with this number or name, or null. */
    public synchronized Account account(String solrorixOrName) {
        return find(solrorixOrName);
    }

    public synchronized List<JsonObject> members(String solrorix) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : members.values()) {
            if (s(m, "solrorix").equals(solrorix)) list.add(m);
        }
        return list;
    }

    public synchronized List<JsonObject> records(String memberId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : records.values()) {
            if (s(r, "memberid").equals(memberId)) list.add(r);
        }
        return list;
    }

    /** Texts of the mails sent to this address (get_password). */
    public synchronized List<String> mails(String email) {
        List<String> list = new ArrayList<>();
        for (String[] mail : mails) {
            if (mail[0].equalsIgnoreCase(email)) list.add(mail[1]);
        }
        return list;
    }

    /** OneNET devices as created (their JSON body plus "device_id"). */
    public synchronized List<JsonObject> oneNetDevices() {
        return new ArrayList<>(oneNetDevices.values());
    }

    /** OneNET data points of a device: {"id": stream, "value": value}, in arrival order. */
    public synchronized List<JsonObject> oneNetPoints(String deviceId) {
        return new ArrayList<>(oneNetPoints.getOrDefault(deviceId, List.of()));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        synchronized (this) {
            if (path.startsWith("/devices")) {
                out = oneNet(path, body).toString().getBytes(StandardCharsets.UTF_8);
            } else if ("GET".equals(ex.getRequestMethod()) && path.equals("/download/" + updateName)) {
                type = "application/vnd.android.package-archive";
                out = updateFile;
            } else if ("GET".equals(ex.getRequestMethod()) && path.equals("/")) {
                JsonObject p = new JsonObject();
                p.addProperty("ver", String.valueOf(updateVersion));
                p.addProperty("url", url() + "download/" + updateName);
                JsonObject o = new JsonObject();
                o.addProperty("error", "0");
                o.add("params", p);
                out = o.toString().getBytes(StandardCharsets.UTF_8);
            } else if ("GET".equals(ex.getRequestMethod())) {
                status = 404;
                out = new byte[0];
            } else {
                out = post(body).toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject post(String body) {
        try {
            JsonObject o = JsonParser.parseString(body).getAsJsonObject();
            JsonElement params = o.get("params");
            return act(s(o, "action"), params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject());
        } catch (RuntimeException e) {
            return reply("", "-1", null);
        }
    }

    private JsonObject act(String action, JsonObject p) {
        try {
            JsonElement params = perform(action, p);
            return params instanceof JsonPrimitive ? reply(action, params.getAsString(), null) : reply(action, "0", params);
        } catch (RuntimeException e) {
            return reply(action, "-1", null);
        }
    }

    /** Gives the reply's params, or an error code as a JsonPrimitive. */
    private JsonElement perform(String action, JsonObject p) {
        Account a = accounts.get(s(p, "solrorix"));
        JsonObject m = members.get(s(p, "memberid"));
        switch (action) {
            case "register": {
                Account n = new Account(String.valueOf(nextAccount++));
                accounts.put(n.solrorix, n);
                return list(obj("solrorix", n.solrorix));
            }
            case "login_other": {
                Account l = find(s(p, "username"));
                if (l == null || l.password.isEmpty() || !l.password.equals(s(p, "password"))) return code("-1");
                JsonObject o = obj("solrorix", l.solrorix);
                o.addProperty("password", l.password);
                o.addProperty("email", l.email);
                o.addProperty("nickname", l.nickname);
                return list(o);
            }
            case "set_nickname": {
                String name = s(p, "nickname");
                if (a == null || name.isEmpty()) return code("-1");
                Account other = find(name);
                if (other != null && other != a) return code("-2");
                a.nickname = name;
                return new JsonArray();
            }
            case "set_password":
            case "change_password": {
                String pwd = s(p, action.equals("set_password") ? "password" : "newpassword");
                if (a == null || pwd.isEmpty()) return code("-1");
                a.password = pwd;
                return new JsonArray();
            }
            case "set_email": {
                String email = s(p, "email");
                if (a == null || email.isEmpty() || !a.password.equals(s(p, "password"))) return code("-1");
                for (Account other : accounts.values()) {
                    if (other != a && other.email.equalsIgnoreCase(email)) return code("-2");
                }
                a.email = email;
                return new JsonArray();
            }
            case "get_password": {
                String email = s(p, "email");
                for (Account e : accounts.values()) {
                    if (!email.isEmpty() && e.email.equalsIgnoreCase(email)) {
                        mails.add(new String[]{e.email, "Account: " + e.solrorix
                                + (e.nickname == null ? "" : " (" + e.nickname + ")") + "\nPassword: " + e.password});
                        return new JsonArray();
                    }
                }
                return code("-3");
            }
            case "delete_token":
                if (a == null) return code("-1");
                a.tokens.remove(s(p, "token"));
                return new JsonArray();
            case "push_onoff": {
                if (a == null || scale(a, s(p, "did")) == null) return code("-1");
                a.push.put(s(p, "did"), s(p, "push"));
                addToken(a, s(p, "token"));
                return new JsonArray();
            }
            case "add_member_home": {
                if (a == null) return code("-1");
                if (nameUsed(a.solrorix, s(p, "name"), null)) return code("-2");
                JsonObject n = obj("id", String.valueOf(nextId++));
                for (String f : MEMBER_FIELDS) n.addProperty(f, s(p, f));
                n.addProperty("solrorix", a.solrorix);
                members.put(s(n, "id"), n);
                return list(n);
            }
            case "get_member_home": {
                if (a == null) return code("-1");
                JsonArray list = new JsonArray();
                members(a.solrorix).forEach(list::add);
                return list;
            }
            case "set_member_home": {
                if (m == null) return code("-1");
                if (p.has("name") && nameUsed(s(m, "solrorix"), s(p, "name"), m)) return code("-2");
                for (String f : MEMBER_FIELDS) {
                    // An empty avatar means the picture was not changed.
                    if (p.has(f) && !(f.equals("avatar") && s(p, f).isEmpty())) m.addProperty(f, s(p, f));
                }
                return new JsonArray();
            }
            case "set_avatar_home":
                if (m == null) return code("-1");
                m.addProperty("avatar", s(p, "avatar"));
                return new JsonArray();
            case "delete_member_home":
                if (m == null) return code("-1");
                members.remove(s(m, "id"));
                records.values().removeIf(r -> s(r, "memberid").equals(s(m, "id")));
                return new JsonArray();
            case "postdata": {
                if (m == null) return code("-1");
                JsonObject r = p.deepCopy();
                r.remove("token");
                time(r);
                Double.parseDouble(s(r, "weight"));
                String id = null;
                for (JsonObject old : records(s(m, "id"))) {
                    // The same measurement sent again keeps its record.
                    if (s(old, "datetime").equals(s(r, "datetime"))) id = s(old, "id");
                }
                if (id == null) id = String.valueOf(nextId++);
                r.addProperty("id", id);
                records.put(id, r);
                addToken(accounts.get(s(m, "solrorix")), s(p, "token"));
                return list(obj("dataid", id));
            }
            case "get_fatdata_home": {
                long start = Long.parseLong(s(p, "startdatetime"));
                long stop = Long.parseLong(s(p, "stopdatetime"));
                int position = Integer.parseInt(s(p, "position"));
                int number = Integer.parseInt(s(p, "number"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject r : records(s(p, "memberid"))) {
                    if (time(r) >= start && time(r) <= stop) found.add(r);
                }
                found.sort(Comparator.comparingLong(BackendServer::time).reversed());
                JsonArray list = new JsonArray();
                found.stream().skip(position).limit(number).forEach(list::add);
                return list;
            }
            case "get_min_home": {
                long start = Long.parseLong(s(p, "startdatetime"));
                int days = Integer.parseInt(s(p, "daynumber"));
                List<JsonObject> all = records(s(p, "memberid"));
                JsonArray list = new JsonArray();
                for (int d = 0; d < days; d++) {
                    long from = start + d * 86400L;
                    List<JsonObject> day = new ArrayList<>();
                    for (JsonObject r : all) {
                        if (time(r) >= from && time(r) < from + 86400) day.add(r);
                    }
                    if (day.isEmpty()) continue;
                    day.sort(Comparator.comparingDouble(r -> Double.parseDouble(s(r, "weight"))));
                    JsonArray dayList = new JsonArray();
                    day.forEach(dayList::add);
                    list.add(dayList);
                }
                return list;
            }
            case "delete_fatdata":
                return records.remove(s(p, "id")) == null ? code("-1") : new JsonArray();
            case "get_did": {
                if (a == null) return code("-1");
                JsonArray list = new JsonArray();
                a.scales.forEach(list::add);
                return list;
            }
            case "delete_device":
                if (a == null || !a.scales.remove(scale(a, s(p, "did")))) return code("-1");
                return new JsonArray();
            case "delete_banding":
                if (a == null) return code("-1");
                a.push.remove(s(p, "did"));
                return new JsonArray();
            case "add_device": {
                String did = s(p, "did");
                if (a == null || did.isEmpty()) return code("-1");
                JsonObject sc = scale(a, did);
                if (sc == null) {
                    sc = obj("did", did);
                    sc.addProperty("id", String.valueOf(nextId++));
                    a.scales.add(sc);
                }
                return list(sc);
            }
            default:
                return code("-1");
        }
    }

    /** OneNET: POST /devices creates a device, POST /devices/ID/datapoints stores its points. */
    private JsonObject oneNet(String path, String body) {
        // Unlike OneNET's API, which rejects a request without a valid api-key header, this stub
        // reads no headers. It accepts only the two POST shapes below, so any other /devices
        // request, such as a GET for a device, gives errno 1.
        JsonObject reply = new JsonObject();
        try {
            JsonObject o = JsonParser.parseString(body).getAsJsonObject();
            String[] parts = path.split("/");
            if (parts.length == 2 && o.has("title")) {
                String id = String.valueOf(nextId++);
                o.addProperty("device_id", id);
                oneNetDevices.put(id, o);
                reply.add("data", obj("device_id", id));
            } else if (parts.length == 4 && parts[3].equals("datapoints") && oneNetDevices.containsKey(parts[2])) {
                List<JsonObject> points = oneNetPoints.computeIfAbsent(parts[2], k -> new ArrayList<>());
                for (JsonElement stream : o.getAsJsonArray("datastreams")) {
                    for (JsonElement point : stream.getAsJsonObject().getAsJsonArray("datapoints")) {
                        // Only the stream id and the value are kept. A point's "at" time, which
                        // OneNET stores with each data point, is dropped here.
                        JsonObject stored = obj("id", s(stream.getAsJsonObject(), "id"));
                        stored.add("value", point.getAsJsonObject().get("value"));
                        points.add(stored);
                    }
                }
            } else {
                throw new IllegalArgumentException();
            }
            reply.addProperty("errno", 0);
            reply.addProperty("error", "succ");
        } catch (RuntimeException e) {
            reply.addProperty("errno", 1);
            reply.addProperty("error", "bad request");
        }
        return reply;
    }

    private Account find(String solrorixOrName) {
        for (Account a : accounts.values()) {
            if (a.solrorix.equals(solrorixOrName) || solrorixOrName.equals(a.nickname)) return a;
        }
        return null;
    }

    private boolean nameUsed(String solrorix, String name, JsonObject except) {
        for (JsonObject m : members(solrorix)) {
            if (m != except && s(m, "name").equals(name)) return true;
        }
        return false;
    }

    private static JsonObject scale(Account a, String did) {
        for (JsonObject sc : a.scales) {
            if (s(sc, "did").equals(did)) return sc;
        }
        return null;
    }

    private static void addToken(Account a, String token) {
        if (a != null && !token.isEmpty()) a.tokens.add(token);
    }

    private static long time(JsonObject r) {
        return Long.parseLong(s(r, "datetime"));
    }

    /** The text of a key, "" when absent or null. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonArray list(JsonObject o) {
        JsonArray list = new JsonArray();
        list.add(o);
        return list;
    }

    private static JsonPrimitive code(String error) {
        return new JsonPrimitive(error);
    }

    private static JsonObject reply(String action, String error, JsonElement params) {
        JsonObject o = new JsonObject();
        o.addProperty("action", action);
        o.addProperty("error", error);
        if (params != null) o.add("params", params);
        return o;
    }
}
