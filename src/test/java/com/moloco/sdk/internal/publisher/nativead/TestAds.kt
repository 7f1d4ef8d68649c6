package com.moloco.sdk.internal.publisher.nativead

import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** An OpenRTB native markup with every asset the templates and the mediation ad read. */
fun nativeAdm(vast: String = "<VAST><MediaFile>https://v.example/a.mp4</MediaFile></VAST>", skipId: Int = -1): String {
    // Asset ids match what the templates look up, e.g. 8 is the call-to-action text and 3 the
    // video.
    val assets = listOf(
        """{"id":4,"title":{"text":"Acme"}}""",
        """{"id":6,"title":{"text":"Big sale"}}""",
        """{"id":0,"data":{"type":2,"value":"Shoes for every day"}}""",
        """{"id":5,"data":{"value":"Sponsored"}}""",
        """{"id":7,"data":{"value":"4.5"}}""",
        """{"id":8,"data":{"value":"Install"}}""",
        """{"id":1,"img":{"url":"https://img.example/main.png"},"link":{"url":"https://click.example/img"}}""",
        """{"id":3,"video":{"vasttag":${JSONObject.quote(vast)}}}""",
    ).filter { !it.startsWith("{\"id\":$skipId,") }
    return """{"native":{"link":{"url":"https://click.example/ad"},""" +
        """"imptrackers":["https://imp.example/n?p=${'$'}{AUCTION_PRICE}"],"assets":[${assets.joinToString(",")}]}}"""
}

fun bidResponse(adm: String): String =
    """{"seatbid":[{"bid":[{"id":"b1","price":1.5,"adm":${JSONObject.quote(adm)},""" +
        """"ext":{"trackingEvents":{"impressions":["https://t.example/imp"],"clicks":["https://t.example/click"]}}}]}]}"""

/** Runs the main looper until [done] holds. */
fun idleUntil(done: () -> Boolean) {
    // Up to 500 rounds of looper idle plus a 10 ms sleep, about 5 seconds, so work on other
    // threads can post back to the main looper.
    repeat(500) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    fail("timed out")
}
