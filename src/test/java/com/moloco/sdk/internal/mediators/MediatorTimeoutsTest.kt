package com.moloco.sdk.internal.mediators

import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MediatorTimeoutsTest {
    @Test
    fun maxGetsTheLongerTimeout() {
        // MAX gets 29 s and every other name 14 s. Names match case-sensitively, so "max" is not
        // MAX.
        assertEquals(29.seconds, getMediatorTimeout("MAX"))
        assertEquals(14.seconds, getMediatorTimeout("LevelPlay"))
        assertEquals(14.seconds, getMediatorTimeout("AdMob"))
        assertTrue(isMaxOrLevelPlay("MAX") && isMaxOrLevelPlay("LevelPlay"))
        assertFalse(isMaxOrLevelPlay("max"))
    }
}
