// Stand-in for the ad renderer's Koin registration (Moloco's xenoss sdkdevkit, outside this code):
// keeps the container the SDK registers so the renderer resolves from it.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.koin

import org.koin.core.Koin

object CoreKoin {
    var koin: Koin? = null
        private set

    fun register(koin: Koin) {
        this.koin = koin
    }
}
