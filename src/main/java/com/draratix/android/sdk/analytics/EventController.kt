package com.draratix.android.sdk.analytics

import com.draratix.android.sdk.network.HttpClient
import com.draratix.android.sdk.network.NetworkResult
import com.draratix.android.sdk.utility.DraraTixLog
import org.json.JSONObject

/**
 * Sends tracking events as JSON to the tracking url they belong to.
 */
internal class EventController(private val httpClient: HttpClient = HttpClient()) {

    suspend fun sendEvent(url: String, event: JSONObject) {
        val result = httpClient.postRequest(url, event.toString())
        // A failed send is only logged. It is not retried, and the caller is not told.
        if (result is NetworkResult.Failure) {
            DraraTixLog.e("Error sending event to $url: ${result.message}")
        }
    }
}
