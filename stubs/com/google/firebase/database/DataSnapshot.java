// Stand-in for the Firebase Realtime Database's DataSnapshot: an unchanging copy of the data at a query, children in query order.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson GSON = new Gson();
    /**
     * null, a String, Long, Double or Boolean, or a Map of child key to child value.
     */
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /**
     * Maps the value onto the class with Gson, so the class's field names are the child keys.
     */
    public <T> T getValue(Class<T> valueType) {
        return GSON.fromJson(GSON.toJsonTree(value), valueType);
    }
}
