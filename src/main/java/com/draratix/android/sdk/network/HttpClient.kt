package com.draratix.android.sdk.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Plain HTTP calls on the IO dispatcher; any answer outside 2xx is a failure.
 */
internal class HttpClient(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) {

    suspend fun getRequest(url: String): NetworkResult = request(url, null)

    suspend fun postRequest(url: String, body: String): NetworkResult = request(url, body)

    /**
     * All work runs on the dispatcher, so callers may suspend from the main thread.
     */
    private suspend fun request(url: String, body: String?): NetworkResult = withContext(dispatcher) {
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                // A body makes a JSON POST; without one the default GET is sent.
                if (body != null) {
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "application/json")
                    // Kotlin's toByteArray encodes as UTF-8.
                    connection.outputStream.use { it.write(body.toByteArray()) }
                }
                val code = connection.responseCode
                // Any other code, 3xx included, becomes a Failure such as "HTTP 404".
                if (code in 200..299) {
                    NetworkResult.Success(connection.inputStream.bufferedReader().use { it.readText() })
                } else {
                    NetworkResult.Failure("HTTP $code")
                }
            } finally {
                // Disconnects even when reading or writing throws.
                connection.disconnect()
            }
        } catch (e: IOException) {
            NetworkResult.Failure(e.toString())
        }
    }
}
