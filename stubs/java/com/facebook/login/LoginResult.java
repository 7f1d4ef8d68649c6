package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for Facebook Login (com.facebook.android:facebook-login): the result of a login.
 * {@link #a()} hands back its token (the name the app's callers use for it).
 */
public final class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken a() {
        return accessToken;
    }
}
