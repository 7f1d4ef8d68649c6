package com.draratix.android.sdk.core.js

internal interface JsEngineListener {
    /**
     * Gets the text of a script error.
     */
    fun onError(message: String)
}
