/*
 * Turns NativeAdAssets into a Compose-backed View for the medium image template. Each asset
 * becomes a template element whose click handler is wired to onAssetClick. The view is built only
 * when the image, advertiser, body and call-to-action elements are all present, while the title
 * and rating may be null. The provider keeps no state between calls.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.content.Context
import android.view.View
import com.moloco.sdk.internal.publisher.nativead.ui.templates.MediumImageAdTemplate
import com.moloco.sdk.internal.publisher.nativead.ui.templates.MediumImageAdTemplateData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRendererErrorType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

/**
 * Provides native ad view for image ad format.
 */
internal class NativeMediumImageAdViewProvider : NativeAdViewProvider {

    /**
     * Renders a native ad
     *
     * @param context is needed to return a view.
     * @param assets contains the asset data [NativeAdAssets]
     * @param onAssetClick propagates asset clicks
     * @param onVastCompletionStatus propagates video completion status
     * @param onPrivacyClick propagates privacy/AdChoices click
     */
    override fun createNativeAdView(
        context: Context,
        customUserEventBuilderService: CustomUserEventBuilderService,
        assets: NativeAdAssets,
        onAssetClick: (assetId: String?) -> Unit,
        onVastCompletionStatus: (Boolean) -> Unit,
        privacyEnabled: Boolean,
        onPrivacyClick: () -> Unit,
        onError: (AdRendererErrorType, Int) -> Unit,
    ): View? {
        // Any missing required asset makes the method return null instead of a view, so callers
        // must handle a null result. The image is read from images[1] through buildTemplate.
        val template = assets.buildTemplate(onAssetClick) ?: return null
        val advertiser = assets.advertiserWithClick(onAssetClick) ?: return null
        val description = assets.bodyWithClick(onAssetClick) ?: return null
        val callToAction = assets.ctaWithClick(onAssetClick) ?: return null
        // Title and rating are optional and are passed to the template as they are, possibly null.
        val title = assets.sponsoredWithClick(onAssetClick)
        val rating = assets.ratingWithClick(onAssetClick)

        val privacyClick = privacyEnabled.privacyClickIfEnabled(onPrivacyClick)
        val nullClick = nullClickHandler(onAssetClick)

        return createComposeView(context) {
            MediumImageAdTemplate(
                modifier = it,
                data = MediumImageAdTemplateData(
                    template = template,
                    advertiser = advertiser,
                    title = title,
                    description = description,
                    rating = rating,
                    cta = callToAction,
                    privacyClick = privacyClick,
                    nullClick = nullClick,
                )
            )
        }
    }

    /**
     * No state is held between calls, so there is nothing to release.
     */
    override fun destroy(): Unit = Unit
}
