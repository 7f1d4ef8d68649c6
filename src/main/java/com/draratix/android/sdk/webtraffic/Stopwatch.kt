package com.draratix.android.sdk.webtraffic

internal interface Stopwatch {
    fun start()
    fun stop()
    /**
     * Given in milliseconds; the interface leaves the value before start or after stop to each
     * implementation.
     */
    fun elapsedMillis(): Long
}
