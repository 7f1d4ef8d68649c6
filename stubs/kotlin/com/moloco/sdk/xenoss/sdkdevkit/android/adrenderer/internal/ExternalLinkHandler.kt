// Stand-in for the ad renderer's link handler type (Moloco's xenoss sdkdevkit, outside this code);
// the host hands one in to open a click-through URL.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

fun interface ExternalLinkHandler {
    fun openLink(url: String): Boolean
}
