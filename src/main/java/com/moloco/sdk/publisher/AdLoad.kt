package com.moloco.sdk.publisher

/**
 * The ad a load or a show is about.
 */
data class AdInfo(val adUnitId: String)

/**
 * AdInfo is a data class, so two made with the same ad unit id are equal.
 */
fun createAdInfo(adUnitId: String): AdInfo = AdInfo(adUnitId)

data class MolocoAdError(val adUnitId: String, val errorMessage: String)

/**
 * An ad that loads from a bid response.
 */
interface AdLoad {
    val isLoaded: Boolean

    fun load(bidResponseJson: String, listener: Listener?)

    interface Listener {
        fun onAdLoadSuccess(molocoAd: AdInfo)

        fun onAdLoadFailed(molocoAdError: MolocoAdError)
    }
}
