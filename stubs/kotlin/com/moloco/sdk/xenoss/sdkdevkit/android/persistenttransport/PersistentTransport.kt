// Stand-in for the ad renderer's persistent transport (Moloco's xenoss sdkdevkit, outside this
// code), which delivers tracking URLs and events across restarts. This one keeps what it is handed,
// in memory, in order; delivery is outside the project.
package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport

interface PersistentTransport {
    fun send(payload: String)
}

class InMemoryPersistentTransport : PersistentTransport {
    private val queue = mutableListOf<String>()

    val pending: List<String>
        get() = synchronized(queue) { queue.toList() }

    override fun send(payload: String) {
        synchronized(queue) { queue += payload }
    }
}

object PersistentTransportHelper {
    private val transport = InMemoryPersistentTransport()

    fun transport(): InMemoryPersistentTransport = transport
}

object PersistentTransportClient {
    fun client(): PersistentTransport = PersistentTransportHelper.transport()
}
