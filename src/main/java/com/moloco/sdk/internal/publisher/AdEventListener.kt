package com.moloco.sdk.internal.publisher

import com.moloco.sdk.internal.ortb.model.TrackingEvents
import com.moloco.sdk.internal.services.AppLifecycleService
import com.moloco.sdk.publisher.AdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreFactoryService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportHelper

internal interface AdEventListener {
    fun onAdClicked(adInfo: AdInfo)

    fun onAdShowSuccess(adInfo: AdInfo)
}

/**
 * The creative a bid names.
 */
internal data class AdMedia(val creativeUrl: String, val creativeType: String?)

/**
 * Sends the bid's impression and click tracking URLs, then tells [listener].
 */
internal class AdEventListenerImpl(
    private val listener: AdEventListener?,
    private val appLifecycleService: AppLifecycleService,
    private val customUserEventBuilderService: CoreFactoryService,
    private val trackingEvents: () -> TrackingEvents?,
    private val adMedia: () -> AdMedia?,
) : AdEventListener {
    /**
     * trackingEvents is called on each event, so it reads the URLs current at that moment. They
     * are sent before the listener is told, and a null on either side skips only that part.
     */
    override fun onAdClicked(adInfo: AdInfo) {
        trackingEvents()?.clicks?.forEach { PersistentTransportHelper.transport().send(it) }
        listener?.onAdClicked(adInfo)
    }

    override fun onAdShowSuccess(adInfo: AdInfo) {
        trackingEvents()?.impressions?.forEach { PersistentTransportHelper.transport().send(it) }
        listener?.onAdShowSuccess(adInfo)
    }
}
