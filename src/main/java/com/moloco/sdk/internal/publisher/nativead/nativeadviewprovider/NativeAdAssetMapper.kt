package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateAsset
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAsset
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets

/**
 * Builds the template image from the image asset with id 1 of [NativeAdAssets].
 */
fun NativeAdAssets.buildTemplate(onAssetIdClick: (assetId: String?) -> Unit) = (images[1] as NativeAdAsset.Image?)?.let {
    // Returns null when no image asset exists at id 1; callers treat that as "cannot render" and
    // return no view.
    TemplateAsset.Image(
        imageUrl = it.url,
        clickHandler = it.clickHandler(onAssetIdClick)
    )
}
