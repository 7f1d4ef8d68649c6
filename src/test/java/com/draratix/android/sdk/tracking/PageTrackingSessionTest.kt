package com.draratix.android.sdk.tracking

import com.draratix.android.sdk.analytics.EventController
import com.draratix.android.sdk.webtraffic.PausableStopwatch
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageTrackingSessionTest {
    @Test
    fun reportsLoadTimeAndTimeOnPageInForegroundAndBackground() {
        val received = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/track") { exchange ->
                received.add(exchange.requestBody.readBytes().decodeToString())
                exchange.sendResponseHeaders(204, -1)
                exchange.close()
            }
            start()
        }
        var now = 0L
        // All four stopwatches read this one fake clock, so every step below is an exact number of
        // milliseconds.
        val clock = { now }
        val session = PageTrackingSession(
            "http://127.0.0.1:${server.address.port}/track",
            PausableStopwatch(clock), PausableStopwatch(clock), PausableStopwatch(clock), PausableStopwatch(clock),
            EventController(), CoroutineScope(Dispatchers.IO)
        )
        // Load time runs from 0 to 7000: foreground 0–1500 plus 3000–7000 gives 5.5 s, and
        // background 1500–3000 gives 1.5 s. Time on page starts at 2000: background 2000–3000
        // gives 1.0 s, and foreground 3000–7000 gives 4.0 s.
        session.onLoadingStarted(true)
        now = 1500
        session.onVisibilityChanged(false)
        now = 2000
        session.onPageStarted(false)
        now = 3000
        session.onVisibilityChanged(true)
        now = 7000
        session.onPageStopped()
        session.onDismissed(PageVisibilityListener.DismissReason("closed"))
        session.sendTrackingEvent()

        // The event is posted from an IO coroutine, so the test waits up to 10 s for it.
        val event = JSONObject(received.poll(10, TimeUnit.SECONDS)!!)
        server.stop(0)
        assertEquals("closed", event.getString("reason"))
        val load = event.getJSONObject("page_load_time")
        assertEquals(5.5, load.getDouble("foreground"), 0.0)
        assertEquals(1.5, load.getDouble("background"), 0.0)
        val onPage = event.getJSONObject("time_on_page")
        assertEquals(4.0, onPage.getDouble("foreground"), 0.0)
        assertEquals(1.0, onPage.getDouble("background"), 0.0)
    }
}
