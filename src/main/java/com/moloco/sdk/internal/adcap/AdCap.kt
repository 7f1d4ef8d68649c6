package com.moloco.sdk.internal.adcap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Daily and hourly show limits of one placement.
 */
internal interface AdCap {
    suspend fun incrementUsedAdCount()

    /** Ads still allowed now, or null when the placement is uncapped. */
    suspend fun getRemainingAds(): Int?
}

/**
 * Scope of the ad cap's writes: one at a time, and not cancelled with the caller.
 */
internal object AdvertisingIdHolder {
    /**
     * One thread at a time means no two writes overlap, and a failing write cancels only itself
     * because the SupervisorJob keeps its siblings running.
     */
    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    fun scope(): CoroutineScope = scope
}
