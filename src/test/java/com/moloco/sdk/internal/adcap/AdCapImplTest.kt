package com.moloco.sdk.internal.adcap

import com.moloco.sdk.internal.db.AdCapDao
import com.moloco.sdk.internal.db.AdCapDaoImpl
import com.moloco.sdk.internal.db.AdCapRecord
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdCapImplTest {
    @Test
    fun countsShowsAgainstTheTighterLimit() = runBlocking {
        val dao = AdCapDaoImpl(RuntimeEnvironment.getApplication())
        // Remaining is the smaller of what is left per day and per hour: min(3, 2) = 2.
        val cap = AdCapImpl("p1", dailyAdLimit = 3, hourlyAdLimit = 2, adCapDao = dao)
        assertEquals(2, cap.getRemainingAds())
        cap.incrementUsedAdCount()
        assertEquals(1, cap.getRemainingAds())
        cap.incrementUsedAdCount()
        cap.incrementUsedAdCount()
        // After three shows the daily limit gives 3 - 3 = 0 and the hourly would give 2 - 3. The
        // result is 0, never negative.
        assertEquals(0, cap.getRemainingAds())
        assertEquals(0, AdCapImpl("p1", 3, null, dao).getRemainingAds())
        // Hourly only: 11 - 3 = 8. With no limit at all the result is null.
        assertEquals(8, AdCapImpl("p1", null, 11, dao).getRemainingAds())
        assertNull(AdCapImpl("p1", null, null, dao).getRemainingAds())
    }

    @Test
    fun expiredOrFutureWindowsCountFromZero() = runBlocking {
        val now = System.currentTimeMillis()
        // A stub that always returns the given record and ignores increments.
        fun capWith(record: AdCapRecord) = AdCapImpl("p", 5, 2, object : AdCapDao {
            override suspend fun getRecord(placementId: String) = record
            override suspend fun incrementCount(placementId: String, timestamp: Long) = Unit
        })
        val day = TimeUnit.DAYS.toMillis(1)
        val hour = TimeUnit.HOURS.toMillis(1)
        // Both windows began exactly a day and an hour ago, so both are expired and count from 0:
        // min(5, 2) = 2.
        assertEquals(2, capWith(AdCapRecord("p", 4, now - day, 2, now - hour)).getRemainingAds())
        // The daily window is a minute short of expiring: 5 - 4 = 1. A null hourly start counts
        // from 0.
        assertEquals(1, capWith(AdCapRecord("p", 4, now - day + 60_000, 0, null)).getRemainingAds())
        assertEquals(0, capWith(AdCapRecord("p", 1, now, 2, now - hour + 60_000)).getRemainingAds())
        // Windows starting in the future also count from 0: min(5, 2) = 2.
        assertEquals(2, capWith(AdCapRecord("p", 9, now + hour, 9, now + hour)).getRemainingAds())
    }
}
