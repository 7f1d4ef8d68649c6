package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In (play-services-auth). There is no account picker: the account a test
 * puts in {@link #chosenAccount} is the one the user picks; with none, the sign-in screen ends
 * cancelled (status 12501). The signed-in account is kept until sign-out.
 */
public final class GoogleSignIn {
    /** The account the user would pick on the sign-in screen (set by a test), or null. */
    public static volatile GoogleSignInAccount chosenAccount;
    /**
     * Kept in memory only; the real SDK keeps the account across restarts.
     */
    static volatile GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = chosenAccount;
        if (data == null || account == null) {
            return Tasks.forException(new ApiException(12501, "sign-in cancelled"));
        }
        signedIn = account;
        return Tasks.forResult(account);
    }
}
