/*
 * Wraps one native ad for a mediation adapter. load passes the bid response JSON to adLoad, which
 * runs on loadScope and builds each ad object through recreateXenossNativeAd. That method first
 * releases the previous renderer, video and tracking state, then creates a new renderer on a fresh
 * render scope. The asset getters read from the current renderer's assets and return null until an
 * ad exists. The video getter builds a VAST renderer and its view once and caches them until
 * release. The click and impression handlers forward to the renderer, then notify
 * interactionListener and the event listener, and destroy cancels both scopes and drops the
 * listener.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.content.Context
import android.view.View
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.ortb.model.TrackingEvents
import com.moloco.sdk.internal.publisher.AdEventListener
import com.moloco.sdk.internal.publisher.AdEventListenerImpl
import com.moloco.sdk.internal.publisher.AdMedia
import com.moloco.sdk.internal.publisher.createAdLoad
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.advertiserWithClick
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.bodyWithClick
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.buildTemplate
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.ctaWithClick
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.headlineWithClick
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.ratingWithClick
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.sponsoredWithClick
import com.moloco.sdk.internal.services.AppLifecycleService
import com.moloco.sdk.internal.services.ConfigService
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.XenossNativeAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.createXenossNativeAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAsset
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.createVastAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreFactoryService
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * This class is the implementation of the `NativeAdForMediation` interface. It manages the lifecycle
 * of native ad.
 */
@Suppress("TooManyFunctions")
internal class NativeAdForMediationImpl(
    private val context: Context,
    private val appLifecycleTrackerService: AppLifecycleService,
    private val customUserEventBuilderService: CoreFactoryService,
    private val audioService: ConfigService,
    private val adUnitId: String,
    private val externalLinkHandler: ExternalLinkHandler,
    override val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements
) : NativeAdForMediation {

    /**
     * Set by the mediation caller and notified after each click the renderer handled and after
     * each impression; destroy sets it back to null.
     */
    override var interactionListener: NativeAdForMediation.InteractionListener? = null

    /**
     * These four fields describe the current bid: they are set together in recreateXenossNativeAd
     * and cleared together in releaseResources.
     */
    private var adRenderer: XenossNativeAd? = null
    private var adEventListener: AdEventListener? = null
    private var trackingEvents: TrackingEvents? = null
    private var adMedia: AdMedia? = null

    private var vastRenderer: VastAdRenderer? = null
    /**
     * A non-null value means the video getter returns this view instead of building another
     * renderer.
     */
    private var videoView: BillingFeatureFlags? = null

    // Scope for loading the ad and errors.
    private val loadScope = MainScope()

    // Scope for rendering the ad and impressions/clicks handling.
    private var renderScope: CoroutineScope? = null

    // AdLoad instance
    private val adLoad = createAdLoad(
        scope = loadScope,
        timeout = loadTimeout,
        adUnitId = adUnitId,
        createAdObject = ::recreateXenossNativeAd
    )

    /**
     * Passed to createAdLoad as createAdObject and called with a bid. State is released first, so
     * the previous render scope and video are torn down before their fields are overwritten. The
     * renderer is returned as the renderer library's AdLoad type.
     */
    private fun recreateXenossNativeAd(bid: Bid): com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad {
        releaseResources()

        // Scope for rendering the ad and impressions/clicks handling.
        val scope = MainScope()
        // Kept in a field so that releaseResources can cancel it on the next bid or on destroy.
        renderScope = scope

        val xenossAdRenderer: XenossNativeAd = createXenossNativeAd(
            context = context,
            ad = bid.adm,
            adScope = scope,
            linkHandler = externalLinkHandler
        )
        adRenderer = xenossAdRenderer

        trackingEvents = bid.ext?.trackingEvents
        // Stays null when the bid has no creative URL.
        adMedia = bid.creativeUrl?.let { creativeUrl ->
            AdMedia(creativeUrl = creativeUrl, creativeType = bid.creativeType)
        }

        // The lambdas read trackingEvents and adMedia at call time, so the listener sees the
        // current fields rather than copies made here.
        adEventListener = AdEventListenerImpl(
            null,
            appLifecycleTrackerService,
            customUserEventBuilderService,
            { trackingEvents },
            { adMedia }
        )

        return xenossAdRenderer
    }

    /**
     * The video is released first because its renderer was created separately from renderScope.
     * After this, the asset getters return null and clicks do nothing.
     */
    private fun releaseResources() {
        releaseVideo()

        renderScope?.cancel()
        renderScope = null
        adRenderer = null

        adEventListener = null
        trackingEvents = null
        adMedia = null
    }

    override fun destroy() {
        // The load scope is cancelled before resources are released, so coroutines still running
        // in it are stopped before the render state is cleared.
        loadScope.cancel()

        releaseResources()

        interactionListener = null
    }

    /**
     * assetId null means a general click; the callers pass 0 for the icon, 1 for the main image
     * and 3 for the video. Listeners are notified only when handleClick returns true, so a missing
     * renderer (null) or false notifies no one.
     */
    private fun dispatchClick(assetId: Int?) {
        val clickResult = adRenderer?.handleClick(assetId)
        if (clickResult == true) {
            interactionListener?.onGeneralClickHandled()

            val adInfo = createAdInfo(adUnitId = adUnitId)
            adEventListener?.onAdClicked(adInfo)
        }
    }

    override val callToActionText: String?
        get() = adRenderer?.assets?.ctaWithClick { }?.text

    override val description: String?
        get() = adRenderer?.assets?.headlineWithClick { }?.text

    override val iconUri: String?
        get() = adRenderer?.assets?.bodyWithClick { }?.text

    override val isLoaded: Boolean
        get() = adLoad.isLoaded

    /**
     * The main image URL comes from the template built from the assets, not from a single asset.
     */
    override val mainImageUri: String?
        get() = adRenderer?.assets?.let { assets ->
            assets.buildTemplate { }?.imageUrl
        }

    override val rating: Float?
        get() = adRenderer?.assets?.ratingWithClick { }?.rating

    override val sponsorText: String?
        get() = adRenderer?.assets?.sponsoredWithClick { }?.text

    override val title: String?
        get() = adRenderer?.assets?.advertiserWithClick { }?.text

    override val video: View?
        get() {
            // Returning the cached view means repeated reads yield the same View and never create
            // a second VAST renderer.
            videoView?.let { return it }

            val assets = adRenderer?.assets
            // The video asset is stored under id 3.
            val videoAsset = assets?.videoAssets?.get(3) as NativeAsset.Video?

            videoAsset?.let { video: NativeAsset.Video ->
                val renderer = createVastAdRenderer(
                    vastContent = video.vastAd,
                    linkHandler = externalLinkHandler,
                    context = context,
                    eventHandlers = customUserEventBuilderService,
                    initialVolume = audioService.isMuted,
                    showVolumeControl = false,
                    startCountdownStepSec = 0,
                    countdownStepMs = 0,
                    skipDurationMs = 0,
                    showMute = false,
                    debug = false
                )
                // Stored so that releaseVideo can destroy it.
                vastRenderer = renderer
                renderer.show()

                val newVideoView = BillingFeatureFlags(
                    context = context,
                    vastRenderer = renderer,
                    onClick = ::handleVideoViewClick
                )
                videoView = newVideoView
                return newVideoView
            }

            // Reached when no ad is loaded or no asset exists under id 3.
            return null
        }

    private fun handleVideoViewClick() {
        // 3 matches the id the video getter uses to look up the video asset.
        dispatchClick(3)
    }

    override fun handleGeneralAdClick() {
        dispatchClick(null)
    }

    override fun handleIconClick() {
        dispatchClick(0)
    }

    /**
     * onImpressionHandled is called even when no renderer exists. onAdShowSuccess is skipped in
     * that case, because adEventListener is null whenever adRenderer is.
     */
    override fun handleImpression() {
        adRenderer?.reportImpression()

        interactionListener?.onImpressionHandled()

        val adInfo = createAdInfo(adUnitId)
        adEventListener?.onAdShowSuccess(adInfo)
    }

    override fun handleMainImageClick() {
        dispatchClick(1)
    }

    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        adLoad.load(bidResponseJson, listener)
    }

    /**
     * The view is released before the renderer it wraps is destroyed.
     */
    private fun releaseVideo() {
        videoView?.release()
        videoView = null

        vastRenderer?.destroy()
        vastRenderer = null
    }

    companion object {
        /**
         * Passed to createAdLoad as the load timeout.
         */
        private val loadTimeout = 9.seconds
    }
}
