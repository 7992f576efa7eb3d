// Stand-in for the Firebase Realtime Database's DatabaseReference: a location of the local tree that can be written; values are mapped with Gson.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class DatabaseReference extends Query {
    /**
     * In ASCII order, so keys made of them sort as their values do.
     */
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static final Gson GSON = new Gson();
    private static long lastPushTime;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /**
     * A new child with a unique key: 8 characters of creation time (milliseconds, rising with
     * each key made in this process) and 12 random ones, so keys sort by creation time.
     */
    public DatabaseReference push() {
        StringBuilder key = new StringBuilder();
        synchronized (DatabaseReference.class) {
            lastPushTime = Math.max(System.currentTimeMillis(), lastPushTime + 1);
            for (int shift = 42; shift >= 0; shift -= 6) {
                key.append(PUSH_CHARS.charAt((int) (lastPushTime >>> shift) & 63));
            }
        }
        for (int i = 0; i < 12; i++) {
            key.append(PUSH_CHARS.charAt(RANDOM.nextInt(PUSH_CHARS.length())));
        }
        return child(key.toString());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Stores the value (a POJO, map, list, string, number or boolean; null deletes) here.
     */
    public Task<Void> setValue(Object value) {
        database.write(path, toTree(GSON.toJsonTree(value)));
        return Tasks.forResult(null);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }

    /**
     * JSON to the tree's values: objects and arrays become maps (array indexes as keys), empty
     * ones and nulls are dropped, whole numbers become Long.
     */
    private static Object toTree(JsonElement json) {
        if (json.isJsonNull()) {
            return null;
        }
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isString()) {
                return primitive.getAsString();
            }
            Number number = primitive.getAsNumber();
            return number.doubleValue() == number.longValue() ? (Object) number.longValue() : (Object) number.doubleValue();
        }
        Map<String, Object> map = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                putChild(map, String.valueOf(i), toTree(array.get(i)));
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                putChild(map, entry.getKey(), toTree(entry.getValue()));
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
