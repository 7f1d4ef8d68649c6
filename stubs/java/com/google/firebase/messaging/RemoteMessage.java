package com.google.firebase.messaging;

import android.os.Bundle;

/** Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging): a received message. */
public final class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }
}
