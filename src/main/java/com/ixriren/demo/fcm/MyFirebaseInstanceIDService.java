/*
 * Subclasses the Firebase instance ID service with no overrides, so the inherited behaviour
 * applies unchanged.
 */
package com.ixriren.demo.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
}
