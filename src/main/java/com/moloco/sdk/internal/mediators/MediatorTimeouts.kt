/*
 * Helpers keyed on mediator id strings: one flags MAX or LevelPlay, and the other gives MAX 29
 * seconds and every other id 14.
 */
package com.moloco.sdk.internal.mediators

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun isMaxOrLevelPlay(mediatorId: String): Boolean {
    return mediatorId == "MAX" ||
        mediatorId == "LevelPlay"
}

fun getMediatorTimeout(mediatorId: String): Duration {
    return if (mediatorId == "MAX") 29.toDuration(DurationUnit.SECONDS) else 14.toDuration(DurationUnit.SECONDS)
}
