package com.moloco.sdk

/**
 * Messages of the SDK init endpoint.
 */
object Init {
    /**
     * The init response an [com.moloco.sdk.internal.SdkComponent] is built from.
     */
    class SDKInitResponse
}
