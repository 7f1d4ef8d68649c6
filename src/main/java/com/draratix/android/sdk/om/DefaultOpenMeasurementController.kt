package com.draratix.android.sdk.om

import android.content.Context
import com.draratix.android.sdk.network.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Holds what Open Measurement is set up with: the app context, the url of the OM JavaScript
 * library (the "draratix.omsdk.url" setting by default) and, once loaded, the library itself.
 */
internal class DefaultOpenMeasurementController(
    val context: Context,
    val url: String = System.getProperty("draratix.omsdk.url", "http://localhost/draratix_omsdk/omsdk-v1.js"),
    val httpClient: HttpClient = HttpClient(),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Null until the library text has been loaded and stored here. The url comes from a system
     * property when that is set.
     */
    var jsLibrary: String? = null
}
