/*
 * Adds up running time across repeated start and stop cycles, reading an injectable millisecond
 * clock so tests can supply fake time.
 */
package com.draratix.android.sdk.webtraffic

internal class PausableStopwatch(
    private val elapsedRealTime: () -> Long = ElapsedRealtimeClock
): Stopwatch {
    private var elapsedMs = 0L
    private var startedAt = 0L
    private var running = false

    override fun stop() {
        if(running) {
            running = false
            // running is cleared first, so elapsedMillis returns only the stored total; e.g. 300
            // stored, started at 1000, stopped at 1200 gives 500.
            elapsedMs = elapsedMillis().plus(elapsedRealTime.invoke() - startedAt)
        }
    }

    override fun start() {
        if(!running) {
            running = true
            startedAt = elapsedRealTime.invoke()
        }
    }

    override fun elapsedMillis(): Long {
        if(running) {
            return elapsedMs + (elapsedRealTime.invoke() - startedAt)
        }

        return elapsedMs
    }
}
