// Stand-in for the Firebase Realtime Database's Query: a location of the local tree, optionally ordered by a child and bounded.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderByChild;
    private final String startAt;
    private final String endAt;

    Query(FirebaseDatabase database, List<String> path, String orderByChild, String startAt, String endAt) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.startAt = startAt;
        this.endAt = endAt;
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, path, startAt, endAt);
    }

    public Query startAt(String value) {
        return new Query(database, path, orderByChild, value, endAt);
    }

    public Query endAt(String value) {
        return new Query(database, path, orderByChild, startAt, value);
    }

    /**
     * The listener hears the current data first, then again after each write that changes it,
     * until it is removed.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(listener);
    }

    /**
     * The local tree holds every location all the time, so there is nothing more to keep.
     */
    public void keepSynced(boolean keepSynced) {
    }

    /**
     * This query's view of value: without orderByChild, the children in key order; with it, the
     * children ordered by that child's value (ties in key order) and kept within startAt..endAt.
     */
    @SuppressWarnings("unchecked")
    Object select(Object value) {
        if (orderByChild == null || !(value instanceof Map)) {
            return value;
        }
        List<String> childPath = Arrays.asList(orderByChild.split("/"));
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
        children.sort((a, b) -> compare(FirebaseDatabase.get(a.getValue(), childPath), FirebaseDatabase.get(b.getValue(), childPath)));
        Map<String, Object> selected = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            Object orderValue = FirebaseDatabase.get(child.getValue(), childPath);
            if ((startAt == null || compare(orderValue, startAt) >= 0) && (endAt == null || compare(orderValue, endAt) <= 0)) {
                selected.put(child.getKey(), child.getValue());
            }
        }
        return selected.isEmpty() ? null : selected;
    }

    /**
     * The real order of values: null, booleans, numbers, strings, then objects.
     */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        int byType = Integer.compare(rank(a), rank(b));
        if (byType != 0 || a == null || a instanceof Map) {
            return byType;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }
}
