package com.facebook;

/**
 * Stand-in for the Facebook SDK: a login token. There is none unless a test sets one with
 * setCurrentAccessToken, so the user is signed out. {@link #getUserId()} hands back the user id.
 */
public final class AccessToken {
    private static volatile AccessToken current;

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
