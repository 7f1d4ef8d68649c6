/*
 * Builds a native banner renderer for a bid. It uses the bid's ad markup, the given context and
 * the event builder service, and takes the link handler and audio service from the Options
 * supplied at construction, so every renderer from one factory shares them.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.content.Context
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeBannerAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.createNativeBannerAd
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreFactoryService

internal class NativeAdRendererFactory(
    private val config: NativeBannerFactory.Options
) {
    fun createRenderer(
        context: Context,
        customUserEventBuilderService: CoreFactoryService,
        bid: Bid
    ): NativeBannerAd = createNativeBannerAd(
        context = context,
        userEventBuilder = customUserEventBuilderService,
        ad = bid.adm,
        linkHandler = config.externalLinkHandler,
        audioService = config.audioService
    )
}
