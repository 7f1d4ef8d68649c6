/*
 * Supplies milliseconds since boot, including deep sleep, from SystemClock.
 */
package com.draratix.android.sdk.webtraffic

import android.os.SystemClock

internal object ElapsedRealtimeClock: () -> Long {
    override fun invoke(): Long {
        return SystemClock.elapsedRealtime()
    }
}
