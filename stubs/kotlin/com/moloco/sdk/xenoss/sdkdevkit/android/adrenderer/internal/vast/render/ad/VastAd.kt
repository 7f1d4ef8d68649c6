// Stand-in for the ad renderer's VAST video ad and its renderer (Moloco's xenoss sdkdevkit,
// outside this code). Loading checks that the VAST markup names a media file and reports an error
// event when it does not; there is no player, so the view is a plain View and a destroy before
// completion reports Incomplete.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import android.content.Context
import android.view.View
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

sealed class VastAdEvent {
    class Error(val message: String) : VastAdEvent()
    object Incomplete : VastAdEvent()
    object Completed : VastAdEvent()
}

interface VastAd {
    val events: Flow<VastAdEvent>
    val isLoaded: Boolean

    fun load()

    fun destroy()
}

interface VastAdRenderer {
    val view: View

    fun show()

    fun destroy()
}

private val mediaFile = Regex("<MediaFile[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*([^<\\]\\s]+)")

private class MarkupVastAd(private val vastContent: String) : VastAd {
    private val channel = Channel<VastAdEvent>(Channel.UNLIMITED)
    override val events: Flow<VastAdEvent> = channel.receiveAsFlow()
    override var isLoaded = false
        private set
    private var ended = false

    override fun load() {
        isLoaded = mediaFile.containsMatchIn(vastContent)
        if (!isLoaded) channel.trySend(VastAdEvent.Error("no media file in VAST"))
    }

    override fun destroy() {
        if (isLoaded && !ended) channel.trySend(VastAdEvent.Incomplete)
        ended = true
        channel.close()
    }
}

fun createVastAd(
    vastContent: String,
    linkHandler: ExternalLinkHandler,
    context: Context,
    eventHandlers: CustomUserEventBuilderService,
    initialVolume: Boolean,
    showVolumeControl: Boolean,
    startCountdownStepSec: Int,
    countdownStepMs: Int,
    skipDurationMs: Int,
    showMute: Boolean,
    debug: Boolean,
): VastAd = MarkupVastAd(vastContent)

fun createVastAdRenderer(
    vastContent: String,
    linkHandler: ExternalLinkHandler,
    context: Context,
    eventHandlers: CustomUserEventBuilderService,
    initialVolume: Boolean,
    showVolumeControl: Boolean,
    startCountdownStepSec: Int,
    countdownStepMs: Int,
    skipDurationMs: Int,
    showMute: Boolean,
    debug: Boolean,
): VastAdRenderer {
    val ad = createVastAd(vastContent, linkHandler, context, eventHandlers, initialVolume, showVolumeControl,
        startCountdownStepSec, countdownStepMs, skipDurationMs, showMute, debug)
    return object : VastAdRenderer {
        override val view = View(context)

        override fun show() = ad.load()

        override fun destroy() = ad.destroy()
    }
}
