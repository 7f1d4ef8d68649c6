package com.google.firebase.firestore;

import java.io.Serializable;

/**
 * Stand-in for Cloud Firestore: a bytes field value. {@link #f()} hands the bytes back (the name
 * the app's callers use for it).
 */
public final class Blob implements Serializable {
    private final byte[] bytes;

    private Blob(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static Blob fromBytes(byte[] bytes) {
        return new Blob(bytes);
    }

    public byte[] f() {
        return bytes.clone();
    }
}
