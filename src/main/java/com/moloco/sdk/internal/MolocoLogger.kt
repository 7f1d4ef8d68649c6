package com.moloco.sdk.internal

import android.util.Log

object MolocoLogger {
    /**
     * Logs at error level through android.util.Log, with the tag passed on unchanged.
     */
    fun error(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
