package com.draratix.android.sdk.jsinterface

import com.draratix.android.sdk.webview.JsMessageHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsInterfaceBridgeTest {
    @Test
    fun eachMraidCallReachesTheHandler() {
        val messages = mutableListOf<String>()
        val bridge = JsInterfaceBridge(object : JsMessageHandler {
            override fun handleMessage(name: String, param: String?) {
                messages.add("$name $param")
            }
        })
        // Calls reach the handler in order. A call with no argument arrives with a null parameter,
        // printed as "null".
        bridge.close()
        bridge.createCalendarEvent("{\"start\":\"2025-01-01\"}")
        bridge.open("https://example.com")
        bridge.playVideo("https://example.com/v.mp4")
        // Both arguments are folded into one JSON object and both values become strings, so false
        // arrives as "false".
        bridge.setOrientationProperties(false, "portrait")
        bridge.storePicture("https://example.com/p.png")
        bridge.useCustomClose(true)
        assertEquals(listOf(
            "close null",
            "createCalendarEvent {\"start\":\"2025-01-01\"}",
            "open https://example.com",
            "playVideo https://example.com/v.mp4",
            "setOrientationProperties {\"allowOrientationChange\":\"false\",\"forceOrientationChange\":\"portrait\"}",
            "storePicture https://example.com/p.png",
            "useCustomClose true"
        ), messages)
    }
}
