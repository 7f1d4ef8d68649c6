/*
 * Runs JavaScript in one QuickJS context that is created when the object is built. The suspend
 * methods switch to the given dispatcher, while evaluateScript runs on the caller's thread. If
 * creating the context throws an Error, the context stays null, isReady returns false and
 * evaluations return false or null. Script exceptions are logged and passed as text to each
 * registered listener instead of being rethrown. Globals set by exposeObject or defined by
 * loadSharedJS are visible to scripts evaluated later in the same context.
 */
package com.draratix.android.sdk.core.js

import com.draratix.android.sdk.analytics.AnalyticsEventSink
import com.draratix.android.sdk.utility.DraraTixLog
import com.koushikdutta.quack.QuackContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * JsEngine implementation using QuickJS
 */
internal class QuickJSEngine(private val dispatcher: CoroutineDispatcher) : JsEngine {

    /**
     * Only throwables of type Error are caught here, so an Exception from create would propagate
     * out of the constructor.
     */
    private var context: QuackContext? =
        try {
            QuackContext.create()
        } catch (error: Error) {
            DraraTixLog.e("Error creating context: $error")
            null
        }

    private var eventSink: AnalyticsEventSink? = null
    /**
     * Each listener gets the error text of every failed evaluation, in the order the listeners
     * were added.
     */
    private val listeners = mutableListOf<JsEngineListener>()

    override fun isReady(): Boolean {
        return context != null
    }

    override suspend fun loadSharedJS(script: String): Boolean {
        return withContext(dispatcher) {
            // This check returns false without notifying listeners, which separates a missing
            // interpreter from a failing script.
            if (context == null) {
                DraraTixLog.e("There was an error creating the JS Interpreter")
                return@withContext false
            }

            return@withContext try {
                context?.evaluate(script)
                true
            } catch (e: Exception) {
                DraraTixLog.e("Error loading shared code")
                // Listeners get the exception's localized message, or its stack trace as text
                // when there is no message.
                for (listener in listeners) {
                    listener.onError(e.localizedMessage ?: e.stackTraceToString())
                }
                false
            }
        }
    }

    /**
     * The script's result is discarded; use evaluateForResponse when the value is needed.
     */
    override suspend fun evaluate(script: String) {
        withContext(dispatcher) {
            DraraTixLog.d("Evaluating $script")
            try {
                context?.evaluate(script)
            } catch (e: Exception) {
                DraraTixLog.e("Exception  $e")
                for (listener in listeners) {
                    listener.onError(e.localizedMessage ?: e.stackTraceToString())
                }
            }
        }
    }

    /**
     * This returns null both on failure and when there is no context, so a null result alone does
     * not show that the script failed.
     */
    override fun evaluateScript(script: String): Any? {
        DraraTixLog.d("Evaluating script $script")
        try {
            return context?.evaluate(script)
        } catch (e: Exception) {
            DraraTixLog.e("Evaluate $script failed with exception $e", e)
            for (listener in listeners) {
                listener.onError(e.localizedMessage ?: e.stackTraceToString())
            }
        }

        return null
    }

    /**
     * This behaves like evaluateScript but runs on the dispatcher, so callers suspend instead of
     * blocking.
     */
    override suspend fun evaluateForResponse(script: String): Any? {
        return withContext(dispatcher) {
            DraraTixLog.d("Evaluating $script")
            try {
                return@withContext context?.evaluate(script)
            } catch (e: Exception) {
                DraraTixLog.e("Evaluate $script failed with exception $e", e)
                for (listener in listeners) {
                    listener.onError(e.localizedMessage ?: e.stackTraceToString())
                }
            }

            null
        }
    }

    fun setEventSink(eventSink: AnalyticsEventSink?) {
        this.eventSink = eventSink
    }

    override fun addListener(listener: JsEngineListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: JsEngineListener) {
        listeners.remove(listener)
    }

    /**
     * This does nothing when the context was never created.
     */
    override fun exposeObject(obj: Any, name: String) {
        context?.globalObject?.set(name, obj)
    }

    override fun close() {
        context?.close()
    }
}
