package com.draratix.android.sdk.tracking

/**
 * Receives the loading and visibility changes of a tracked web page.
 */
internal interface PageVisibilityListener {
    /**
     * isForeground tells whether the page was in the foreground at that moment.
     */
    fun onLoadingStarted(isForeground: Boolean)
    fun onPageStarted(isForeground: Boolean)
    fun onVisibilityChanged(isForeground: Boolean)
    fun onPageStopped()
    fun onDismissed(reason: DismissReason)
    fun sendTrackingEvent()

    /**
     * Why the page was dismissed, as reported in the event's "reason".
     */
    class DismissReason(val value: String)
}
