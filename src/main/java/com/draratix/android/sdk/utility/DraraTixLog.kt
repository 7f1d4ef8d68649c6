package com.draratix.android.sdk.utility

import android.util.Log

/**
 * The SDK's log, written to logcat under one tag.
 */
internal object DraraTixLog {
    /**
     * Filtering logcat by this tag shows every message of the SDK.
     */
    private const val TAG = "DraraTix"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }

    fun e(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }
}
