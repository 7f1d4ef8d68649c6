package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.io.File;

/**
 * Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore). The database is the
 * folder firebase_firestore in the app's files dir: one folder per collection path, one file per
 * document (its fields, Java-serialized).
 */
public final class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final File root;

    private FirebaseFirestore(File root) {
        this.root = root;
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase_firestore"));
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(new File(root, collectionPath));
    }
}
