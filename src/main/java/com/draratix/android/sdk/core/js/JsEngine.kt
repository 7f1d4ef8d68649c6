package com.draratix.android.sdk.core.js

/**
 * A JavaScript interpreter that runs scripts and reports script errors to its listeners.
 */
internal interface JsEngine {
    fun isReady(): Boolean
    suspend fun loadSharedJS(script: String): Boolean
    suspend fun evaluate(script: String)
    /**
     * Unlike evaluate, this runs without suspending and returns the script's result.
     */
    fun evaluateScript(script: String): Any?
    suspend fun evaluateForResponse(script: String): Any?
    fun addListener(listener: JsEngineListener)
    fun removeListener(listener: JsEngineListener)
    fun exposeObject(obj: Any, name: String)
    fun close()
}
