// Stand-in for the ad renderer's clock (Moloco's xenoss sdkdevkit, outside this code).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

object Clock {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
