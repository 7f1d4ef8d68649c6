package app.remote;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/** Records the outcome of a Firebase sign-in on f_2: signed in or not, and the user's id. */
public final class TaskResultHelper {
    private TaskResultHelper() {
    }

    public static void handle(Task task, f_2 owner) {
        // A failed task counts as signed out, even if FirebaseAuth still holds a current user.
        FirebaseUser user = task.isSuccessful() ? FirebaseAuth.getInstance().getCurrentUser() : null;
        owner.signedIn = user != null;
        // When signed out, the id is stored as an empty string, never null.
        owner.userId = user != null ? user.getUid() : "";
    }
}
