/*
 * Passes video playback events from the TrackingListener interface on to OMID MediaEvents. Each
 * forwarded callback first logs its own name, then calls the matching MediaEvents method. It
 * catches IllegalStateException, plus IllegalArgumentException for click and start. The error is
 * logged and not rethrown, so the caller's coroutine continues and the event is not retried. Load,
 * impression, volume, progress and buffer callbacks report nothing, and the order of start,
 * quartile and complete calls is left to the caller.
 */
package com.draratix.android.sdk.om

import com.draratix.android.sdk.tracking.TrackingListener
import com.draratix.android.sdk.utility.DraraTixLog
import com.iab.omid.library.jungroup.adsession.media.InteractionType
import com.iab.omid.library.jungroup.adsession.media.MediaEvents

/**
 * Both values are fixed for the tracker's lifetime, and volume is read only when start is
 * reported.
 */
internal class OmVideoEventTracker (
    private val mediaEvents: MediaEvents,
    private val volume: Float
) : TrackingListener {

    /**
     * Load and impression are not sent through media events by this tracker.
     */
    override suspend fun onAdLoaded() {
        return
    }

    override suspend fun onImpression() {
        return
    }

    override suspend fun onMidPoint() {
        DraraTixLog.d("onMidPoint")
        try {
            // A rejected midpoint is only logged, so a later firstQuartile or complete call is
            // still attempted.
            mediaEvents.midpoint()
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video midpoint with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onFirstQuartile() {
        DraraTixLog.d("onFirstQuartile")
        try {
            mediaEvents.firstQuartile()
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video firstQuartile with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onThirdQuartile() {
        DraraTixLog.d("onThirdQuartile")
        try {
            mediaEvents.thirdQuartile()
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video thirdQuartile with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onComplete() {
        DraraTixLog.d("onComplete")
        try {
            mediaEvents.complete()
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video complete with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onResume() {
        DraraTixLog.d("onResume")
        try {
            mediaEvents.resume()
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video resume with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onPause() {
        DraraTixLog.d("onPause")
        try {
            mediaEvents.pause()
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video pause with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onSkip() {
        DraraTixLog.d("onSkip")
        try {
            mediaEvents.skipped()
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video skipped with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onClick() {
        DraraTixLog.d("onClick")
        try {
            // Every click is reported as InteractionType.CLICK, with no distinction by what was
            // clicked.
            mediaEvents.adUserInteraction(InteractionType.CLICK)
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video adUserInteraction with error msg - ${e.localizedMessage}")
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error notifying video adUserInteraction with error msg - ${e.localizedMessage}")
        }
    }

    override suspend fun onVolumeChange() {
        return
    }

    /**
     * Progress is not used to derive quartiles; those come only from the dedicated quartile
     * callbacks.
     */
    override suspend fun onProgress(progress: Long) {
        return
    }

    /**
     * Buffer start and finish are dropped, so OM sees no buffering events from this tracker.
     */
    override suspend fun onBufferStart() {
        return
    }

    override suspend fun onBufferFinish() {
        return
    }

    /**
     * Start reports a fixed duration of 1F and the volume given at construction; later volume
     * changes are not forwarded, since onVolumeChange does nothing.
     */
    override suspend fun onStart() {
        DraraTixLog.d("onStart")
        try {
            // For example, a tracker built with volume 0.5F reports start(1F, 0.5F) no matter how
            // the player's volume changes afterwards.
            mediaEvents.start(1F, volume)
        } catch (e: IllegalArgumentException) {
            DraraTixLog.e("Error notifying video start with error msg - ${e.localizedMessage}")
        } catch (e: IllegalStateException) {
            DraraTixLog.e("Error notifying video start with error msg - ${e.localizedMessage}")
        }
    }
}
