package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for Facebook Login: there is no Facebook app or server, so a login succeeds only with
 * the token a test set through AccessToken.setCurrentAccessToken; otherwise the user stays signed
 * out and the callback gets onCancel. Results reach the registered callback on the main looper.
 */
public final class LoginManager {
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // CallbackManager ignored; results reach this callback without onActivityResult.
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        Log.d("LoginManager", "logIn " + permissions + (token != null ? " -> " + token.getUserId() : " -> signed out"));
        FacebookCallback<LoginResult> target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token != null) {
                target.onSuccess(new LoginResult(token));
            } else {
                target.onCancel();
            }
        });
    }

    public void logOut() {
        // Profile stays set; Facebook's logOut clears it too.
        AccessToken.setCurrentAccessToken(null);
    }
}
