package com.facebook;

/** Stand-in for the Facebook SDK: the outcome of a Facebook operation such as login. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
