/*
 * Builds a Compose-backed View for the medium video template, playing a VastAd created from the
 * video asset stored in videos[3]. The provider keeps state: the current VastAd and a main-thread
 * coroutine scope that collects the ad's events. Both are stored in fields so that destroy can
 * release them. Each call that passes the required-asset checks first tears down the previous ad
 * and scope, then creates, subscribes to and loads a new VastAd before returning the view.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.content.Context
import android.view.View
import com.moloco.sdk.internal.publisher.nativead.ui.templates.MediumVideoAdTemplate
import com.moloco.sdk.internal.publisher.nativead.ui.templates.MediumVideoAdTemplateData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRendererErrorType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAsset
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.createVastAd
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Provides native ad view for video ad format.
 *
 * @property externalLinkHandler passed to the VAST ad
 */
internal class NativeMediumVideoAdViewProvider(
    private val externalLinkHandler: ExternalLinkHandler,
) : NativeAdViewProvider {

    /**
     * At most one ad and one scope are held per provider, and a later successful
     * createNativeAdView replaces both.
     */
    private var vastAd: VastAd? = null
    private var scope: CoroutineScope? = null

    /**
     * Both fields are null-checked, so this can run when nothing is loaded, and it leaves both
     * fields null afterwards.
     */
    override fun destroy() {
        vastAd?.destroy()
        vastAd = null
        scope?.let { it.cancel() }
        scope = null
    }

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
        // These checks return null before destroy runs, so a call with missing assets leaves the
        // earlier VastAd and scope running.
        val advertiser = assets.advertiserWithClick(onAssetClick) ?: return null
        val description = assets.bodyWithClick(onAssetClick) ?: return null
        val callToAction = assets.ctaWithClick(onAssetClick) ?: return null

        val videoData = assets.videos[3] as NativeAdAsset.Video? ?: return null
        // Releases the previous ad and cancels its event collection before the new ones are
        // assigned to the fields.
        destroy()

        // MainScope runs the event collector on the main dispatcher, and cancelling it in destroy
        // stops that collector.
        val scope = MainScope().also { this.scope = it }
        val vastAd = createVastAd(
            videoData.vastData,
            externalLinkHandler,
            context,
            customUserEventBuilderService,
            true,
            false,
            0,
            0,
            0,
            false,
            false,
        ).also { this.vastAd = it }

        // Video completion or error.
        vastAd.events.onEach {
            // An Error is reported to onError with a fixed code and does not call
            // onVastCompletionStatus; all other event types are ignored.
            when (it) {
                is VastAdEvent.Error -> onError(
                    AdRendererErrorType.NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR,
                    3,
                )

                VastAdEvent.Incomplete -> onVastCompletionStatus(false)
                VastAdEvent.Completed -> onVastCompletionStatus(true)
                else -> Unit
            }
        }.launchIn(scope)

        // Loading starts here, before the view is created, rather than from inside the composable.
        vastAd.load()

        // The template receives the same vastAd instance that is held in the field, so calling
        // destroy on this provider also destroys the ad shown by this view.
        return createComposeView(context) {
            MediumVideoAdTemplate(
                modifier = it,
                data = MediumVideoAdTemplateData(
                    template = MediumVideoAdTemplateData.Video(
                        vastAd = vastAd,
                        clickHandler = videoData.clickHandler(onAssetClick),
                    ),
                    advertiser = advertiser,
                    title = assets.sponsoredWithClick(onAssetClick),
                    description = description,
                    rating = assets.ratingWithClick(onAssetClick),
                    cta = callToAction,
                    privacyClick = privacyEnabled.privacyClickIfEnabled(onPrivacyClick),
                    nullClick = nullClickHandler(onAssetClick),
                ),
            )
        }
    }
}
