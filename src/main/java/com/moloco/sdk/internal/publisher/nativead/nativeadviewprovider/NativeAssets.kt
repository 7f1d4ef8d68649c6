/*
 * Builds the clickable assets of the small native ad template from NativeAdAssets. Each builder
 * looks up one fixed key in the text, label or body asset collection and wraps the asset's value
 * with a callback that reports the asset id to onAssetIdClick. Each builder returns null when its
 * entry is absent, and the caller decides which assets are required. Most assets get a click
 * handler only when they carry a clickAction, but the CTA is always clickable.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.internal.publisher.nativead.ui.templates.SmallTemplateData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAsset

fun NativeAdAssets.ctaWithClick(onAssetIdClick: (assetId: String?) -> Unit): SmallTemplateData.CtaAsset? {
    // Unlike the other builders, the CTA gets its handler whether or not the asset has a
    // clickAction.
    return textAssets()[8]?.let { cta ->
        SmallTemplateData.CtaAsset(cta.value()) { onAssetIdClick(cta.assetId()) }
    }
}

fun NativeAsset.clickHandler(
    onAssetIdClick: (assetId: String?) -> Unit
): (() -> Unit)? {
    // Null tells the template that this asset is not clickable; otherwise the handler reports this
    // asset's own id.
    return if (clickAction() != null) { { onAssetIdClick(assetId()) } } else { null }
}

fun nullClickHandler(
    onAssetIdClick: (assetId: String?) -> Unit
): () -> Unit {
    // This handler reports a null asset id, so a click is not tied to any one asset.
    return { onAssetIdClick(null) }
}

fun Boolean.privacyClickIfEnabled(
    onPrivacyClick: () -> Unit
): (() -> Unit)? {
    // When the flag is true, onPrivacyClick is returned unchanged; when false, there is no privacy
    // handler.
    return if (!this) null else onPrivacyClick
}

fun NativeAdAssets.headlineWithClick(onAssetIdClick: (assetId: String?) -> Unit): SmallTemplateData.TextAsset? =
    labelAssets()[6]?.let { headline ->
        SmallTemplateData.TextAsset(headline.value(), headline.clickHandler(onAssetIdClick))
    }

fun NativeAdAssets.bodyWithClick(onAssetIdClick: (assetId: String?) -> Unit): SmallTemplateData.BodyAsset? =
    bodyAssets()[0]?.let { body ->
        SmallTemplateData.BodyAsset(body.value(), body.clickHandler(onAssetIdClick))
    }

fun NativeAdAssets.ratingWithClick(onAssetIdClick: (assetId: String?) -> Unit): SmallTemplateData.RatingAsset? =
    textAssets()[7]?.let { rating ->
        SmallTemplateData.RatingAsset(
            rating.value()?.toFloatOrNull() ?: 0f,
            5,
            rating.clickHandler(onAssetIdClick)
        )
    }

fun NativeAdAssets.sponsoredWithClick(onAssetIdClick: (assetId: String?) -> Unit): SmallTemplateData.TextAsset? =
    textAssets()[5]?.let { sponsored ->
        SmallTemplateData.TextAsset(sponsored.value(), sponsored.clickHandler(onAssetIdClick))
    }

fun NativeAdAssets.advertiserWithClick(onAssetIdClick: (assetId: String?) -> Unit): SmallTemplateData.TextAsset? =
    labelAssets()[4]?.let { advertiser ->
        SmallTemplateData.TextAsset(advertiser.value(), advertiser.clickHandler(onAssetIdClick))
    }
