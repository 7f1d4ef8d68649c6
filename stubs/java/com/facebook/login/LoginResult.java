package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for Facebook Login (com.facebook.android:facebook-login): the result of a login.
 * {@link #getAccessToken()} hands back its token.
 */
public final class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
