// Stand-in for the app's backend, which cannot be had: a small local HTTP server that serves every
// ApiService endpoint from the data folder stubs/data (a copy of the server's media folders).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Listing scripts: "dir/filedir.php" lists the sub-folders of data/dir (its files when it has
 * none) and "dir/filename.php" its files, sorted by name. "api/get_list.php" flags each list "1"
 * until the device has reported it with "api/sync.php"; "api.do" answers cityList and addressList
 * from data/centres.json ({country id: {city: [address, ...]}}).
 */
public class BackendServer {
    static final String[] LISTS = {"songcategory", "magazinecategory", "imaglist", "stickerlist", "trafficcontrollsonglist"};

    private final File data;
    private final HttpServer http;
    private final Map<String, Set<String>> synced = new HashMap<>();

    private BackendServer(File data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on a free port of 127.0.0.1 and points the app's ApiClient at it. */
    public static BackendServer start(File data) throws IOException {
        BackendServer server = new BackendServer(data);
        server.http.start();
        System.setProperty("api.base.url", server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        try (Reader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            StringBuilder form = new StringBuilder();
            char[] buffer = new char[1024];
            for (int n; (n = body.read(buffer)) > 0; ) form.append(buffer, 0, n);
            params.putAll(parse(form.toString()));
        }
        JsonObject reply;
        if (path.equals("api/get_list.php")) {
            reply = getList(params.get("devicetoken"), params.get("firebasetoken"));
        } else if (path.equals("api/sync.php")) {
            synchronized (synced) {
                synced.computeIfAbsent(params.get("devicetoken"), k -> new HashSet<>()).add(params.get("type"));
            }
            reply = new JsonObject();
            reply.addProperty("result", "success");
            reply.addProperty("msg", "synced");
        } else if (path.equals("api.do")) {
            reply = centres(params.get("action"), params.get("cid"), params.get("city"));
        } else if (path.endsWith(".php")) {
            reply = names(list(path));
        } else {
            reply = null;
        }
        byte[] bytes = reply == null ? new byte[0] : new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private List<String> list(String path) {
        File dir = new File(data, path.substring(0, Math.max(path.lastIndexOf('/'), 0)));
        File[] entries = dir.listFiles();
        List<String> names = new ArrayList<>();
        if (entries == null) return names;
        Arrays.sort(entries);
        boolean folders = path.endsWith("filedir.php") && Arrays.stream(entries).anyMatch(File::isDirectory);
        for (File entry : entries) {
            if (entry.isDirectory() == folders) names.add(entry.getName());
        }
        return names;
    }

    private JsonObject names(List<String> names) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        reply.addProperty("msg", names.size() + " found");
        JsonArray array = new JsonArray();
        names.forEach(array::add);
        reply.add("names", array);
        return reply;
    }

    private JsonObject getList(String device, String token) {
        JsonObject flags = new JsonObject();
        synchronized (synced) {
            Set<String> done = synced.getOrDefault(device, new HashSet<>());
            for (String list : LISTS) flags.addProperty(list, done.contains(list) ? "0" : "1");
        }
        flags.addProperty("firebasetoken", token);
        flags.addProperty("devicetoken", device);
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "success");
        reply.add("response", flags);
        return reply;
    }

    private JsonObject centres(String action, String cid, String city) throws IOException {
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(new File(data, "centres.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject country = all.has(cid) ? all.getAsJsonObject(cid) : new JsonObject();
        JsonArray rows = new JsonArray();
        if ("cityList".equals(action)) {
            JsonArray cities = new JsonArray();
            country.keySet().forEach(cities::add);
            JsonObject row = new JsonObject();
            row.add("cities", cities);
            if (cities.size() > 0) rows.add(row);
        } else if ("addressList".equals(action) && city != null && country.has(city)) {
            for (JsonElement address : country.getAsJsonArray(city)) rows.add(address);
        }
        JsonObject response = new JsonObject();
        response.addProperty("status", 200);
        response.add("data", rows);
        response.addProperty("totalCount", rows.size());
        JsonObject reply = new JsonObject();
        reply.add("response", response);
        return reply;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }
}
