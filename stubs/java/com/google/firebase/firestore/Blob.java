package com.google.firebase.firestore;

import java.io.Serializable;

/**
 * Stand-in for Cloud Firestore: a bytes field value. {@link #toBytes()} hands the bytes back.
 */
public final class Blob implements Serializable {
    private final byte[] bytes;

    private Blob(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static Blob fromBytes(byte[] bytes) {
        return new Blob(bytes);
    }

    public byte[] toBytes() {
        return bytes.clone();
    }
}
