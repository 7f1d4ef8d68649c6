package com.google.android.gms.tasks;

/** Stand-in for the Google Play services Tasks API: called with a Task once it is complete. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
