package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.services.AppLifecycleService
import com.moloco.sdk.internal.services.ConfigServiceImpl
import com.moloco.sdk.internal.services.events.EventsFactory
import com.moloco.sdk.publisher.AdInfo
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRendererErrorType
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.AudioService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeAdForMediationImplTest {
    private val app = RuntimeEnvironment.getApplication()
    private val opened = mutableListOf<String>()
    /**
     * The opener records each URL it is asked to open, so the test can check click targets and
     * their order.
     */
    private val ad = NativeAdForMediationImpl(
        app, object : AppLifecycleService {}, EventsFactory(), ConfigServiceImpl(app), "unit-1",
        { opened += it; true }, NativeAdOrtbRequestRequirements.Requirements(),
    )

    /**
     * Blocks until a listener callback fires. It returns the AdInfo on success or the
     * MolocoAdError on failure, and idleUntil fails the test after about 5 seconds.
     */
    private fun load(json: String): Any {
        var result: Any? = null
        ad.load(json, object : AdLoad.Listener {
            override fun onAdLoadSuccess(molocoAd: AdInfo) { result = molocoAd }
            override fun onAdLoadFailed(molocoAdError: MolocoAdError) { result = molocoAdError }
        })
        idleUntil { result != null }
        return result!!
    }

    @Test
    fun loadsFromBidResponseAndReportsAssetsImpressionAndClicks() {
        val events = mutableListOf<String>()
        ad.interactionListener = object : NativeAdForMediation.InteractionListener {
            override fun onGeneralClickHandled() { events += "click" }
            override fun onImpressionHandled() { events += "impression" }
        }
        // A successful load reports an AdInfo for the unit id given to the constructor.
        assertEquals(AdInfo("unit-1"), load(bidResponse(nativeAdm())))
        assertTrue(ad.isLoaded)
        assertEquals("Acme", ad.title)
        assertEquals("Big sale", ad.description)
        assertEquals("Install", ad.callToActionText)
        assertEquals("Sponsored", ad.sponsorText)
        // The rating comes from the data asset "4.5", parsed to a float.
        assertEquals(4.5f, ad.rating)
        assertEquals("https://img.example/main.png", ad.mainImageUri)

        ad.handleImpression()
        assertEquals(listOf("impression"), events)
        val sent = PersistentTransportHelper.transport().pending
        // The ${AUCTION_PRICE} macro in the native imptracker is replaced by the bid price 1.5,
        // and the bid's ext impression tracker is sent as well.
        assertTrue(sent.containsAll(listOf("https://imp.example/n?p=1.5", "https://t.example/imp")))

        // A main-image click opens the image asset's own link. A general click and a video click
        // both use the native-level link, and each of the three counts as a click event.
        ad.handleMainImageClick()
        ad.handleGeneralAdClick()
        val video = ad.video
        assertNotNull(video)
        // The video view is kept: repeated reads return the same object.
        assertSame(video, ad.video)
        video!!.performClick()
        assertEquals(listOf("https://click.example/img", "https://click.example/ad", "https://click.example/ad"), opened)
        assertEquals(listOf("impression", "click", "click", "click"), events)
        assertTrue(PersistentTransportHelper.transport().pending.contains("https://t.example/click"))

        ad.destroy()
        // After destroy, assets and the video read as null.
        assertNull(ad.title)
        assertNull(ad.video)
    }

    @Test
    fun failedLoadsReportAnErrorAndLeaveNoAd() {
        assertTrue(load("not json") is MolocoAdError)
        assertTrue(load("""{"seatbid":[]}""") is MolocoAdError)
        assertTrue(load(bidResponse("<html/>")) is MolocoAdError)
        assertFalse(ad.isLoaded)
        assertNull(ad.title)
    }

    @Test
    fun rendererFactoryBuildsTheBannerFromTheBidAndShowListenerForwards() {
        val muted = object : AudioService { override val isMuted = true }
        val banner = NativeAdRendererFactory(NativeBannerFactory.Options({ true }, muted))
            .createRenderer(app, EventsFactory(), Bid("b1", 1f, nativeAdm()))
        assertTrue(runBlocking { banner.load() })
        assertEquals("Acme", banner.assets.labelAssets()[4]?.value())
        assertTrue(banner.isMuted)

        val got = mutableListOf<Any>()
        val listener = NativeBannerShowListenerReference.createShowListener(object : VastAdShowListener {
            override fun onVastCompletionStatus(completed: Boolean) { got += completed }
            override fun onShowError(error: AdRendererErrorType) { got += error }
        })
        listener.onVastCompletionStatus(true)
        listener.onShowError(AdRendererErrorType.NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR, 3)
        assertEquals(listOf(true, AdRendererErrorType.NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR), got)
    }
}
