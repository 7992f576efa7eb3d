// Stand-in for the Firebase Realtime Database's ValueEventListener: told the data at a query each time it changes.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
