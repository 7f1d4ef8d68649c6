// Stand-in for the ad renderer's native ads (Moloco's xenoss sdkdevkit, outside this code). It
// reads the OpenRTB native markup of a bid: its assets, its click-through link and impression
// trackers. Clicks open the asset's link (or the ad's) through the host's link handler; the
// impression hands the trackers to the persistent transport. It draws nothing itself.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import android.content.Context
import android.view.View
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRendererErrorType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.AudioService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext
import org.json.JSONObject

interface AdLoad {
    val isLoaded: Boolean

    /** Loads the ad; true when it is ready to show. */
    suspend fun load(): Boolean
}

interface XenossNativeAd : AdLoad {
    val assets: NativeAdAssets

    /** Opens the click-through of the asset (null: the whole ad); true when a link was opened. */
    fun handleClick(assetId: Int?): Boolean

    fun reportImpression()
}

fun createXenossNativeAd(
    context: Context,
    ad: String?,
    adScope: CoroutineScope,
    linkHandler: ExternalLinkHandler,
): XenossNativeAd = MarkupNativeAd(ad, linkHandler)

private class MarkupNativeAd(
    private val ad: String?,
    private val linkHandler: ExternalLinkHandler,
) : XenossNativeAd {
    override var assets: NativeAdAssets = NativeAdAssets.EMPTY
        private set
    override var isLoaded = false
        private set
    private var link: String? = null
    private var impressionTrackers = emptyList<String>()

    override suspend fun load(): Boolean = withContext(Dispatchers.Default) {
        val native = try {
            JSONObject(ad ?: return@withContext false).let { it.optJSONObject("native") ?: it }
        } catch (e: Exception) {
            return@withContext false
        }
        val parsed = try { NativeAdAssets.parse(native) } catch (e: Exception) { return@withContext false }
        link = native.optJSONObject("link")?.optString("url")?.takeIf { it.isNotEmpty() }
        impressionTrackers = native.optJSONArray("imptrackers")?.let { t -> List(t.length()) { t.getString(it) } } ?: emptyList()
        assets = parsed
        isLoaded = parsed.all().isNotEmpty()
        isLoaded
    }

    override fun handleClick(assetId: Int?): Boolean {
        val url = assetId?.let { id -> assets.all().firstOrNull { it.id == id }?.clickAction() } ?: link
        return url != null && linkHandler.openLink(url)
    }

    override fun reportImpression() {
        impressionTrackers.forEach { PersistentTransportHelper.transport().send(it) }
    }
}

/** The native banner: a native ad shown by the renderer's own banner view. */
class NativeBannerAd internal constructor(
    nativeAd: XenossNativeAd,
    val isMuted: Boolean,
) : XenossNativeAd by nativeAd

fun createNativeBannerAd(
    context: Context,
    userEventBuilder: CustomUserEventBuilderService,
    ad: String?,
    linkHandler: ExternalLinkHandler,
    audioService: AudioService,
): NativeBannerAd = NativeBannerAd(createXenossNativeAd(context, ad, MainScope(), linkHandler), audioService.isMuted)

interface VastAdShowListener {
    fun onVastCompletionStatus(completed: Boolean)

    fun onShowError(error: AdRendererErrorType)
}

interface NativeAdShowListener {
    fun onVastCompletionStatus(completed: Boolean)

    fun onShowError(error: AdRendererErrorType, assetId: Int)
}

/** Builds the view of a native ad from its assets; the renderer calls it. */
interface NativeAdViewProvider {
    fun createNativeAdView(
        context: Context,
        customUserEventBuilderService: CustomUserEventBuilderService,
        assets: NativeAdAssets,
        onAssetClick: (assetId: String?) -> Unit,
        onVastCompletionStatus: (Boolean) -> Unit,
        privacyEnabled: Boolean,
        onPrivacyClick: () -> Unit,
        onError: (AdRendererErrorType, Int) -> Unit,
    ): View?

    fun destroy()
}
