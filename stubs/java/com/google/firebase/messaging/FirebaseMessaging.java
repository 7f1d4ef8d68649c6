package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging),
 * with the members the project calls; o() keeps the obfuscated name the messaging service calls.
 * No messaging server here: the registration token is a random one, made once per process.
 */
public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private boolean autoInitEnabled;
    private String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = new BigInteger(768, new SecureRandom()).toString(36);
        }
        return Tasks.forResult(token);
    }

    // Called by the service when it gets a new token; what it does is not known from its caller,
    // so here it does nothing.
    public void o() {
    }
}
