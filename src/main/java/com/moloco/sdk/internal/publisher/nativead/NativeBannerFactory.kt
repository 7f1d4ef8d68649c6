package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRendererErrorType
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.AudioService

internal object NativeBannerFactory {
    class Options(
        val externalLinkHandler: ExternalLinkHandler,
        val audioService: AudioService,
    )
}

/**
 * The native banner reports to a VAST show listener: completion as it is, errors without the
 * asset id.
 */
internal fun createNativeBannerAdShowListener(listener: VastAdShowListener): NativeAdShowListener =
    object : NativeAdShowListener {
        override fun onVastCompletionStatus(completed: Boolean) = listener.onVastCompletionStatus(completed)

        // VastAdShowListener takes no asset id, so it is dropped here and every asset's error
        // reaches the listener alike.
        override fun onShowError(error: AdRendererErrorType, assetId: Int) = listener.onShowError(error)
    }
