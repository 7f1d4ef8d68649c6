package com.moloco.sdk.internal

import android.os.Build
import com.moloco.sdk.Init.SDKInitResponse

/**
 * The SDK as set up by one init response.
 */
interface SdkComponent {
    val initResponse: SDKInitResponse
}

class SdkInitResult(override val initResponse: SDKInitResponse) : SdkComponent

/**
 * What the init request tells the server about this SDK and device.
 */
data class SdkInfo(val sdkVersion: String, val osVersion: String)

object SdkInfoProvider {
    const val SDK_VERSION = "2.3.0"

    /**
     * When Build.VERSION.RELEASE is null, an empty OS version is sent.
     */
    fun info(): SdkInfo = SdkInfo(SDK_VERSION, Build.VERSION.RELEASE ?: "")
}
