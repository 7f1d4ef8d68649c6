/*
 * Times how long one URL takes to load and how long it stays on screen, splitting each span into
 * foreground and background time with two stopwatch pairs. Start callbacks begin a pair,
 * visibility changes swap which stopwatch of each active pair runs, and stop or dismissal halt
 * them. sendTrackingEvent converts the totals to seconds, writes them into a shared map and sends
 * that map through the event controller on the given scope.
 */
package com.draratix.android.sdk.tracking

import com.draratix.android.sdk.analytics.EventController
import com.draratix.android.sdk.utility.DraraTixLog
import com.draratix.android.sdk.webtraffic.Stopwatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

internal class PageTrackingSession(
    private val urlToTrack: String,
    private val loadingRecorder: Stopwatch,
    private val loadingInBackgroundRecorder: Stopwatch,
    private val onPageRecorder: Stopwatch,
    private val onPageBackgroundRecorder: Stopwatch,
    private val eventController: EventController,
    private val scope: CoroutineScope
): PageVisibilityListener, CoroutineScope {
    /**
     * Launches use the supplied scope's context, so cancelling that scope also cancels pending
     * sends.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    var loadingTracked = false
    var onPageTracked = false
    /**
     * Changed in place by collectTimings and onDismissed; "reason" stays "loaded" unless a
     * dismissal during loading overwrites it.
     */
    var eventData = mutableMapOf<String, Any>("reason" to "loaded")

    override fun sendTrackingEvent() {
        // The logged snapshot is taken before the coroutine runs, so the sent timings can be
        // slightly later than the logged ones.
        DraraTixLog.d(JSONObject(collectTimings()).toString())
        launch {
            val eventObject = JSONObject(collectTimings())
            eventController.sendEvent(urlToTrack, eventObject)
        }
    }

    override fun onPageStopped() {
        onPageTracked = false
        onPageRecorder.stop()
        onPageBackgroundRecorder.stop()
    }

    /**
     * Divides milliseconds by 1000.0, so 1500 ms becomes 1.5 seconds; returns the same shared map
     * each time rather than a copy.
     */
    fun collectTimings(): MutableMap<String, Any> {
        eventData["page_load_time"] = mapOf(
            "foreground" to loadingRecorder.elapsedMillis().div(1000.0),
            "background" to loadingInBackgroundRecorder.elapsedMillis().div(1000.0)
        )
        eventData["time_on_page"] = mapOf(
            "foreground" to onPageRecorder.elapsedMillis().div(1000.0),
            "background" to onPageBackgroundRecorder.elapsedMillis().div(1000.0)
        )

        return eventData
    }

    override fun onLoadingStarted(isForeground: Boolean) {
        loadingTracked = true
        switchRecorders(isForeground, loadingRecorder, loadingInBackgroundRecorder)
    }

    override fun onPageStarted(isForeground: Boolean) {
        onPageTracked = true
        switchRecorders(isForeground, onPageRecorder, onPageBackgroundRecorder)
    }

    override fun onVisibilityChanged(isForeground: Boolean) {
        // Only a phase that has started and not ended is switched, so going to background after
        // loading ends does not restart the loading stopwatches.
        if (loadingTracked) {
            switchRecorders(isForeground, loadingRecorder, loadingInBackgroundRecorder)
        }

        if (onPageTracked) {
            switchRecorders(isForeground, onPageRecorder, onPageBackgroundRecorder)
        }
    }

    /**
     * Exactly one stopwatch of the pair runs afterwards: the first (foreground) one in the
     * foreground, the second (background) one otherwise. Start and stop do nothing when repeated,
     * so calling this again with the same flag is harmless.
     */
    private fun switchRecorders(isForeground: Boolean, first: Stopwatch, second: Stopwatch) {
        if (isForeground) {
            first.start()
            second.stop()
        } else {
            first.stop()
            second.start()
        }
    }

    override fun onDismissed(reason: PageVisibilityListener.DismissReason) {
        if (loadingTracked) {
            loadingTracked = false

            // Timings are collected while the stopwatches still run, and the reason is stored in
            // the shared map for the next sendTrackingEvent; a second dismissal does nothing
            // because loadingTracked is already false.
            collectTimings()["reason"] = reason.value
            loadingInBackgroundRecorder.stop()
            loadingRecorder.stop()
        }
    }

}
