package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), anonymous sign-in
 * only. The signed-in user's id is made at the first sign-in and kept in the app's files
 * (firebase_auth/uid), as the real SDK keeps its user across starts.
 */
public final class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    private static File uidFile() {
        return new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), "firebase_auth/uid");
    }

    /** The signed-in user, null before the first sign-in. */
    public FirebaseUser getCurrentUser() {
        try {
            File file = uidFile();
            return file.isFile() ? new FirebaseUser(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public Task<AuthResult> signInAnonymously() {
        FirebaseUser current = getCurrentUser();
        if (current != null) {
            return Tasks.forResult(() -> current);
        }
        try {
            File file = uidFile();
            file.getParentFile().mkdirs();
            FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
            Files.write(file.toPath(), user.getUid().getBytes(StandardCharsets.UTF_8));
            return Tasks.forResult(() -> user);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
