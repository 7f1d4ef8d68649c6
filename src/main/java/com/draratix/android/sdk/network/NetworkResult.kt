package com.draratix.android.sdk.network

/**
 * Outcome of a network call: the response body, or why there is none.
 */
internal sealed class NetworkResult {
    data class Success(val value: String) : NetworkResult()
    /**
     * message is readable text, such as "HTTP 404" or an exception string.
     */
    data class Failure(val message: String) : NetworkResult()
}
