package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.ui.platform.ComposeView
import com.moloco.sdk.internal.publisher.nativead.idleUntil
import com.moloco.sdk.internal.publisher.nativead.nativeAdm
import com.moloco.sdk.internal.services.events.EventsFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRendererErrorType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeAdViewProvidersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val errors = mutableListOf<Pair<AdRendererErrorType, Int>>()

    /**
     * Parses only the "native" object, as the SDK does with the bid's adm.
     */
    private fun assets(adm: String) = NativeAdAssets.parse(JSONObject(adm).getJSONObject("native"))

    private fun NativeAdViewProvider.view(adm: String) =
        createNativeAdView(app, EventsFactory(), assets(adm), {}, {}, true, {}, { type, id -> errors += type to id })

    @Test
    fun templatesAreBuiltFromAssetsAndNotWithoutARequiredOne() {
        val video = NativeMediumVideoAdViewProvider { true }
        // Each template builds a ComposeView from the full asset set and returns null without the
        // call-to-action asset (id 8).
        for (provider in listOf(NativeSmallAdViewProvider(), NativeMediumImageAdViewProvider(), video)) {
            assertTrue(provider.view(nativeAdm()) is ComposeView)
            assertNull(provider.view(nativeAdm(skipId = 8)))
        }
        // The image template also requires the main image (id 1), and the video template the video
        // (id 3).
        assertNull(NativeMediumImageAdViewProvider().view(nativeAdm(skipId = 1)))
        assertNull(video.view(nativeAdm(skipId = 3)))
        video.destroy()
    }

    @Test
    fun videoWithoutMediaReportsAVastAssetError() {
        val provider = NativeMediumVideoAdViewProvider { true }
        assertTrue(provider.view(nativeAdm(vast = "<VAST></VAST>")) is ComposeView)
        // The VAST error arrives asynchronously after the view is built, so wait for it. Id 3 is
        // the video asset.
        idleUntil { errors.isNotEmpty() }
        assertEquals(listOf(AdRendererErrorType.NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR to 3), errors)
        provider.destroy()
    }
}
