package com.draratix.android.sdk.tracking

/**
 * Receives the playback events of a video ad.
 */
internal interface TrackingListener {
    /**
     * Every callback suspends, so it must be called from a coroutine.
     */
    suspend fun onAdLoaded()
    suspend fun onImpression()
    suspend fun onStart()
    /**
     * The quartile callbacks mark a quarter, a half and three quarters of the video.
     */
    suspend fun onFirstQuartile()
    suspend fun onMidPoint()
    suspend fun onThirdQuartile()
    suspend fun onComplete()
    suspend fun onPause()
    suspend fun onResume()
    suspend fun onSkip()
    suspend fun onClick()
    suspend fun onVolumeChange()
    suspend fun onProgress(progress: Long)
    suspend fun onBufferStart()
    suspend fun onBufferFinish()
}
