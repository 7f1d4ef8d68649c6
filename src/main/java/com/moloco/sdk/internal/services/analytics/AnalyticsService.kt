package com.moloco.sdk.internal.services.analytics

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreFactoryService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServiceLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import org.json.JSONObject

interface AnalyticsService {
    fun recordApplicationBackground()

    fun recordApplicationForeground(backgroundDurationMillis: Long)
}

/**
 * Hands each app background/foreground event to the persistent transport, as JSON.
 */
class AnalyticsServiceImpl(
    private val transport: PersistentTransport,
    private val customUserEventBuilderService: CoreFactoryService,
    private val eventsTracker: CoreServiceLocator,
) : AnalyticsService {
    override fun recordApplicationBackground() {
        send(JSONObject().put("event", "app_background"))
    }

    /**
     * The duration goes out unchanged, in milliseconds, next to the event name.
     */
    override fun recordApplicationForeground(backgroundDurationMillis: Long) {
        send(JSONObject().put("event", "app_foreground").put("background_duration_ms", backgroundDurationMillis))
    }

    /**
     * Stamps "ts" here, at send time, so every event carries one without the callers adding it.
     * put changes the JSONObject in place and returns it, so the chain yields one object.
     */
    private fun send(event: JSONObject) {
        transport.send(event.put("ts", System.currentTimeMillis()).toString())
    }
}
