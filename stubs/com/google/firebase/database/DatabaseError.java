// Stand-in for the Firebase Realtime Database's DatabaseError: the local tree refuses no read, so it never makes one.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
