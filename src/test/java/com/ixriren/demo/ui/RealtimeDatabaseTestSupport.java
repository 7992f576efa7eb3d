package com.ixriren.demo.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/** The Realtime Database stand-in is one tree per JVM: tests of its screens clear it and read it back. */
final class RealtimeDatabaseTestSupport {

    static void clear() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        idle();
    }

    /** Stores value under a new push key of path, as the screens write. */
    static void push(String path, Object value) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(path);
        reference.child(reference.push().getKey()).setValue(value);
    }

    /** The children of path now, in key order, mapped to type. */
    static <T> List<T> read(String path, Class<T> type) {
        List<T> values = new ArrayList<>();
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    values.add(child.getValue(type));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference(path);
        reference.addValueEventListener(listener);
        idle();
        reference.removeEventListener(listener);
        return values;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
