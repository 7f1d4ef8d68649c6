package com.google.android.gms.tasks;

/** Stand-in for the Google Play services Tasks API: called with the result of a successful Task. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
