package com.draratix.android.sdk.webview

/**
 * Handles the named messages that the WebView's JavaScript sends, with their optional parameter.
 */
internal interface JsMessageHandler {
    /**
     * Since param defaults to null, messages that carry no parameter can be sent with the name
     * alone.
     */
    fun handleMessage(name: String, param: String? = null)
}
