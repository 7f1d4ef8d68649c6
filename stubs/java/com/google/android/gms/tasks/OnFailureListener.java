package com.google.android.gms.tasks;

/** Stand-in for the Google Play services Tasks API: called with the error of a failed Task. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
