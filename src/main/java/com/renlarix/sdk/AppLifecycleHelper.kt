package com.renlarix.sdk

import android.app.ActivityThread
import android.content.Context

/**
 * Reads the context from the hidden ActivityThread class, so no Context has to be passed in.
 */
internal object AppLifecycleHelper {
    /**
     * The application context of the running process.
     */
    fun getGlobalContext(): Context = ActivityThread.currentApplication()
}
