/*
 * Turns a VastAdShowListener into a NativeAdShowListener by delegating to
 * createNativeBannerAdShowListener.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener

internal object NativeBannerShowListenerReference {
    fun createShowListener(listener: VastAdShowListener): NativeAdShowListener =
        createNativeBannerAdShowListener(listener)
}
