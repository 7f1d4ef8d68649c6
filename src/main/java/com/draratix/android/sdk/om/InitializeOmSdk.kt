/*
 * Loads the Open Measurement script into controller.jsLibrary. All file work runs on
 * controller.dispatcher, and controller must already hold its context, url, httpClient and
 * dispatcher when invoke is called. The draratix_omsdk folder under the cache directory is shared
 * across runs. Each download empties it first, so it holds only the script of the latest
 * successful download.
 */
package com.draratix.android.sdk.om

import com.draratix.android.sdk.network.NetworkResult
import com.draratix.android.sdk.utility.DraraTixLog
import java.io.File
import kotlinx.coroutines.withContext

internal class InitializeOmSdk(private val controller: DefaultOpenMeasurementController) {

    /**
     * Reads the Open Measurement JavaScript library from the cache directory, or downloads and
     * caches it, and stores it on the controller (null when the download fails).
     */
    suspend operator fun invoke() {
        controller.jsLibrary = withContext(controller.dispatcher) {
            // The file is named after the last path segment of the url, so a url ending in
            // /lib/omsdk.js is cached as omsdk.js.
            val fileName = controller.url.substringAfterLast("/")
            val script = withContext(controller.dispatcher) {
                File(controller.context.cacheDir.absolutePath + "/draratix_omsdk/" + fileName)
            }
            // Only the file name is checked, so a script cached under the same name is reused even
            // if the url's host or path has changed.
            if (script.exists()) {
                script.readText()
            } else {
                when (val result = controller.httpClient.getRequest(controller.url)) {
                    is NetworkResult.Success -> {
                        withContext(controller.dispatcher) {
                            val scriptPath =
                                File(controller.context.cacheDir.absolutePath + "/draratix_omsdk/")
                            if (scriptPath.exists()) {
                                // The whole folder is removed rather than one file, so scripts
                                // cached under older names do not pile up.
                                val wasSuccessful = scriptPath.deleteRecursively()
                                DraraTixLog.d("Cleaning cache directory successful = $wasSuccessful")
                            }

                            // Recreates the folder that deleteRecursively just removed, which
                            // writeText needs in order to create the file.
                            scriptPath.mkdir()
                            val tempScript = File(scriptPath, fileName)

                            tempScript.writeText(result.value)
                        }
                        // The downloaded text is returned directly, so the just-written file is
                        // not read back.
                        result.value
                    }
                    else -> {
                        DraraTixLog.e("Error with network call to fetch OM SDK js library. " + controller.url)
                        // A failed download stores null, replacing any script the controller held
                        // before.
                        null
                    }
                }
            }
        }
    }
}
