// Stand-in for the ad renderer's dispatcher and HTTP client provider (Moloco's xenoss sdkdevkit,
// outside this code).
package com.moloco.sdk.xenoss.sdkdevkit.android.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The renderer's HTTP client; the stand-in makes no calls of its own. */
class HttpClient

object CoreDispatcherProvider {
    fun createHttpClient(): HttpClient = HttpClient()

    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
