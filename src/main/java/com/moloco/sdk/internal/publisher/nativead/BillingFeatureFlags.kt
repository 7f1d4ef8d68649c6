package com.moloco.sdk.internal.publisher.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderer

/**
 * The native ad's video view: holds the VAST renderer's view and reports taps on it.
 */
@SuppressLint("ViewConstructor")
internal class BillingFeatureFlags(
    context: Context,
    vastRenderer: VastAdRenderer,
    onClick: () -> Unit,
) : FrameLayout(context) {
    init {
        // The renderer's view fills this layout in both directions.
        addView(vastRenderer.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener { onClick() }
    }

    /** Lets go of the renderer's view and the click callback. */
    fun release() {
        // Clearing the listener and the children drops this view's references to onClick and to
        // the renderer's view.
        setOnClickListener(null)
        removeAllViews()
    }
}
