package com.draratix.android.sdk.om

import com.draratix.android.sdk.network.HttpClient
import com.iab.omid.library.jungroup.adsession.media.MediaEvents
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OmTest {
    private val script = "var omidVersion = '1';"
    /**
     * Port 0 lets the system choose a free port. The chosen port is read back for the base URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val found = exchange.requestURI.path == "/omsdk-v1.js"
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) script.length.toLong() else -1)
            if (found) exchange.responseBody.write(script.toByteArray())
            exchange.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/"

    @After
    fun stopServer() = server.stop(0)

    private fun initialize(url: String): String? = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val controller = DefaultOpenMeasurementController(context, url, HttpClient(), Dispatchers.IO)
        InitializeOmSdk(controller)()
        controller.jsLibrary
    }

    @Test
    fun loadsTheOmScript() {
        assertEquals(script, initialize(base + "omsdk-v1.js"))
        // A successful download is also stored in the cache directory under the script's file
        // name.
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "draratix_omsdk/omsdk-v1.js")
        assertEquals(script, cached.readText())
    }

    @Test
    fun usesTheCacheAndGivesNullWhenTheDownloadFails() {
        initialize(base + "omsdk-v1.js")
        // With the server down, this load must come from the file the first load cached. A name
        // that was never cached gives null.
        server.stop(0)
        assertEquals(script, initialize(base + "omsdk-v1.js"))
        assertNull(initialize(base + "other.js"))
    }

    @Test
    fun videoTrackerSendsPlayerEvents() = runBlocking {
        val mediaEvents = MediaEvents()
        // 0.5F is the volume reported with start. onProgress adds no entry to the event list.
        val tracker = OmVideoEventTracker(mediaEvents, 0.5F)
        tracker.onStart()
        tracker.onFirstQuartile()
        tracker.onMidPoint()
        tracker.onPause()
        tracker.onResume()
        tracker.onClick()
        tracker.onThirdQuartile()
        tracker.onSkip()
        tracker.onComplete()
        tracker.onProgress(3)
        assertEquals(listOf(
            "start duration=1.0 volume=0.5", "firstQuartile", "midpoint", "pause", "resume",
            "adUserInteraction CLICK", "thirdQuartile", "skipped", "complete"
        ), mediaEvents.events)
    }
}
