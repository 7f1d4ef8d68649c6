package com.moloco.sdk.internal.publisher

import com.moloco.sdk.internal.ParseResult
import com.moloco.sdk.internal.ortb.getBidResponseParser
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.ortb.model.BidResponse
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.createAdInfo
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Loads an ad from a bid response: parses it, builds the ad object from the first bid and loads
 * that, all within [timeout]. A new load replaces the one before.
 */
internal fun createAdLoad(
    scope: CoroutineScope,
    timeout: Duration,
    adUnitId: String,
    createAdObject: (Bid) -> com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad,
): AdLoad = object : AdLoad {
    private var adObject: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad? = null
    private var job: Job? = null

    override val isLoaded: Boolean
        get() = adObject?.isLoaded == true

    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        // After the old job is cancelled and adObject cleared, isLoaded stays false until the new
        // ad object exists and has loaded.
        job?.cancel()
        adObject = null
        job = scope.launch {
            // An empty string means success. A timeout makes withTimeoutOrNull return null, which
            // becomes the timeout message.
            val error = withTimeoutOrNull(timeout) {
                val parsed = getBidResponseParser().parse(bidResponseJson)
                if (parsed is ParseResult.ParseFailure) return@withTimeoutOrNull parsed.error.message
                // Only the first bid of the first seat bid is used; if either list is empty, the
                // load fails with "no bid".
                val bid = ((parsed as ParseResult.ParseSuccess<*>).value as BidResponse)
                    .seatbid.firstOrNull()?.bid?.firstOrNull() ?: return@withTimeoutOrNull "no bid"
                // adObject is set before load(), so isLoaded follows this ad while it loads.
                val ad = createAdObject(bid).also { adObject = it }
                if (ad.load()) "" else "ad did not load"
            } ?: "load timed out"
            if (error.isEmpty()) {
                listener?.onAdLoadSuccess(createAdInfo(adUnitId))
            } else {
                listener?.onAdLoadFailed(MolocoAdError(adUnitId, error))
            }
        }
    }
}
