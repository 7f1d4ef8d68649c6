package com.draratix.android.sdk.jsinterface

import android.webkit.JavascriptInterface
import com.draratix.android.sdk.webview.JsMessageHandler
import org.json.JSONObject

/**
 * JavaScript interface exposing the ``mraid`` calls of the WebView. Every call is forwarded as a
 * named message to the handler.
 *
 * @param onJSMessageHandler A [JsMessageHandler] instance which handles the injected messages from the WebView
 */
@Suppress("unused")
internal class JsInterfaceBridge(private val onJSMessageHandler: JsMessageHandler) {

    /**
     * Forwards a close request to the handler
     */
    @JavascriptInterface
    fun close() {
        // The message carries only its name; the handler gets no parameter for close.
        onJSMessageHandler.handleMessage("close")
    }

    /**
     * Forwards a request to create a calendar event
     *
     * @param params The JSON object as a string with the parameters of the calendar event
     */
    @JavascriptInterface
    fun createCalendarEvent(params: String) {
        // The JSON string is passed through unparsed; the handler is responsible for validating
        // it.
        onJSMessageHandler.handleMessage("createCalendarEvent", params)
    }

    /**
     * Forwards a request to open the given url
     *
     * @param url The url to open
     */
    @JavascriptInterface
    fun open(url: String) {
        onJSMessageHandler.handleMessage("open", url)
    }

    /**
     * Forwards a request to play the video at the given url
     *
     * @param url The url for the video file to play
     */
    @JavascriptInterface
    fun playVideo(url: String) {
        onJSMessageHandler.handleMessage("playVideo", url)
    }

    /**
     * Forwards the orientation properties as a JSON string.
     *
     * @param allowOrientationChange Whether to allow orientation change
     * @param forceOrientation The orientation to force.
     */
    @JavascriptInterface
    fun setOrientationProperties(allowOrientationChange: Boolean, forceOrientation: String) {
        // The parameters are packed into one JSON string, for example
        // {"allowOrientationChange":"true","forceOrientationChange":"portrait"}; the boolean is
        // sent as the string "true" or "false", and the force key is named forceOrientationChange
        // rather than forceOrientation.
        onJSMessageHandler.handleMessage("setOrientationProperties", with(mapOf(
            "allowOrientationChange" to allowOrientationChange.toString(),
            "forceOrientationChange" to forceOrientation
        )) {
            JSONObject(this).toString()
        })
    }

    /**
     * Forwards a request to store the picture at the given uri
     *
     * @param uri The uri of the picture to store
     */
    @JavascriptInterface
    fun storePicture(uri: String) {
        onJSMessageHandler.handleMessage("storePicture", uri)
    }

    /**
     * Forwards whether the ad uses its own close control
     *
     * @param shouldUseCustomClose Whether to use a custom close
     */
    @JavascriptInterface
    fun useCustomClose(shouldUseCustomClose: Boolean) {
        // The boolean is forwarded as the string "true" or "false" because messages carry string
        // parameters.
        onJSMessageHandler.handleMessage("useCustomClose", shouldUseCustomClose.toString())
    }
}
