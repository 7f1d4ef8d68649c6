// Stand-in for the ad renderer's error types (Moloco's xenoss sdkdevkit, outside this code).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

enum class AdRendererErrorType {
    NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR,
}
