package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app holder (com.google.firebase:firebase-common). It keeps the
 * application context that the Storage, Firestore and Auth stand-ins keep their files under;
 * FirebaseInitProvider sets it when the app starts, as in the real SDK.
 */
public final class FirebaseApp {
    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
