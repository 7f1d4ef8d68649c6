package com.moloco.sdk.publisher

import android.view.View

/**
 * A native ad whose assets a mediation adapter lays out itself; the adapter reports the
 * impression and clicks back.
 */
interface NativeAdForMediation : AdLoad {
    val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements
    /**
     * A var, so the adapter can set or clear it. While it is null, handled clicks and impressions
     * are reported to no one.
     */
    var interactionListener: InteractionListener?

    val callToActionText: String?
    val description: String?
    val iconUri: String?
    val mainImageUri: String?
    val rating: Float?
    val sponsorText: String?
    val title: String?
    val video: View?

    fun destroy()

    fun handleGeneralAdClick()

    fun handleIconClick()

    /**
     * The adapter calls these handle methods when it records an impression or a click on the views
     * it laid out.
     */
    fun handleImpression()

    fun handleMainImageClick()

    interface InteractionListener {
        fun onGeneralClickHandled()

        fun onImpressionHandled()
    }
}

object NativeAdOrtbRequestRequirements {
    /** What the bid request asks of the native ad. */
    class Requirements
}
