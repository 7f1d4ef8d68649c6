/*
 * Renders a small native ad as a Compose view. The NativeAssets builders collect the assets, and
 * the view from createComposeView passes them as SmallTemplateData to the SmallTemplate
 * composable. Advertiser, body and CTA are required, so a missing one yields no view. Sponsored,
 * rating and the privacy click may be null and reach the template as such.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.content.Context
import android.view.View
import com.moloco.sdk.internal.publisher.nativead.ui.templates.SmallTemplate
import com.moloco.sdk.internal.publisher.nativead.ui.templates.SmallTemplateData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRendererErrorType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreFactoryService

class NativeSmallAdViewProvider : NativeAdViewProvider {
    override fun destroy() {
        // No resources to release
    }

    override fun createNativeAdView(
        context: Context,
        customUserEventBuilderService: CoreFactoryService,
        assets: NativeAdAssets,
        onAssetClick: (assetId: String?) -> Unit,
        onVastCompletionStatus: (Boolean) -> Unit,
        showPrivacyIcon: Boolean,
        onPrivacyClick: () -> Unit,
        onError: (AdRendererErrorType, Int) -> Unit
    ): View? {
        // These early returns happen before createComposeView, so an incomplete ad never builds a
        // view.
        val advertiser =  assets.advertiserWithClick(onAssetClick) ?: return null
        val body       =         assets.bodyWithClick(onAssetClick) ?: return null
        val cta        =          assets.ctaWithClick(onAssetClick) ?: return null
        // Optional assets: a null here is passed on to SmallTemplateData instead of aborting.
        val sponsored  =    assets.sponsoredWithClick(onAssetClick)
        val rating     =       assets.ratingWithClick(onAssetClick)

        // The privacy handler is null unless showPrivacyIcon is true.
        val privacyClick = showPrivacyIcon.privacyClickIfEnabled(onPrivacyClick)
        val nullClick = nullClickHandler(onAssetClick)
        // All assets and handlers are resolved beforehand, so the composable content only
        // assembles them into SmallTemplateData.
        return createComposeView(context) {
            modifier ->
                val data =
                    SmallTemplateData(
                        advertiser, sponsored, body, rating, cta,
                        privacyClick,
                        nullClick
                    )
                SmallTemplate(modifier, data)
        }
    }
}
