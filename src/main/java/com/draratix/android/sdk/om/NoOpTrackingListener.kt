/*
 * Implements every TrackingListener callback as an immediate return with no side effects. Code
 * that needs a listener can therefore call any playback event on it without anything being logged
 * or reported.
 */
package com.draratix.android.sdk.om

import com.draratix.android.sdk.tracking.TrackingListener

internal class NoOpTrackingListener : TrackingListener {

    override suspend fun onAdLoaded() {
        return
    }

    override suspend fun onImpression() {
        return
    }

    override suspend fun onMidPoint() {
        return
    }

    override suspend fun onFirstQuartile() {
        return
    }

    override suspend fun onThirdQuartile() {
        return
    }

    override suspend fun onComplete() {
        return
    }

    override suspend fun onPause() {
        return
    }

    override suspend fun onSkip() {
        return
    }

    override suspend fun onResume() {
        return
    }

    override suspend fun onClick() {
        return
    }

    override suspend fun onVolumeChange() {
        return
    }

    /**
     * The progress value is accepted and ignored like every other event here.
     */
    override suspend fun onProgress(progress: Long) {
        return
    }

    override suspend fun onBufferStart() {
        return
    }

    override suspend fun onBufferFinish() {
        return
    }

    override suspend fun onStart() {
        return
    }
}
