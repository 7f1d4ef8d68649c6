/*
 * Tracks ad usage for one placement against optional daily and hourly limits. Counts are stored
 * through AdCapDao. getAdCap treats a window whose timestamp is in the future, or is a full day or
 * hour old, as empty, and it does not write that back. getRemainingAds returns the smaller of the
 * remaining allowances for the limits that are set, or null when neither limit is set.
 */
package com.moloco.sdk.internal.adcap

import com.moloco.sdk.internal.db.AdCapDao
import com.moloco.sdk.internal.db.AdCapRecord
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.Clock
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

internal class AdCapImpl(
    private val placementId: String,
    private val dailyAdLimit: Int?,
    private val hourlyAdLimit: Int?,
    private val adCapDao: AdCapDao,
): AdCap {
    private suspend fun getAdCap(): AdCapRecord {
        // With no stored record, a new AdCapRecord built from just the placement id is returned,
        // and the window checks are skipped.
        val adCapRecord = adCapDao.getRecord(placementId)
            ?: return AdCapRecord(placementId)

        val currentTime = Clock.currentTimeMillis()

        var dailyTimestamp = adCapRecord.dailyTimestamp
        var dailyCount = adCapRecord.dailyCount
        if (dailyTimestamp != null) {
            // The day window expires when its stamp is ahead of now or at least 24 hours old. For
            // example, a stamp 86,400,000 ms before now gives 0 and clears the count.
            if (dailyTimestamp > currentTime || TimeUnit.DAYS.toMillis(1) - (currentTime - dailyTimestamp) <= 0) {
                dailyTimestamp = null
                dailyCount = 0
            }
        }

        var hourlyTimestamp = adCapRecord.hourlyTimestamp
        var hourlyCount = adCapRecord.hourlyCount
        if (hourlyTimestamp != null) {
            // The hour window follows the same rule: a stamp 3,600,000 ms or more in the past, or
            // ahead of now, drops the hourly count to 0.
            if (hourlyTimestamp > currentTime || TimeUnit.HOURS.toMillis(1) - (currentTime - hourlyTimestamp) <= 0) {
                hourlyTimestamp = null
                hourlyCount = 0
            }
        }

        return AdCapRecord(
            placementId = placementId,
            dailyCount = dailyCount,
            dailyTimestamp = dailyTimestamp,
            hourlyCount = hourlyCount,
            hourlyTimestamp = hourlyTimestamp,
        )
    }

    override suspend fun incrementUsedAdCount() {
        // The increment runs in the coroutine context of AdvertisingIdHolder's scope and passes
        // the current time to the DAO.
        withContext(AdvertisingIdHolder.scope().coroutineContext) {
            adCapDao.incrementCount(placementId, Clock.currentTimeMillis())
        }
    }

    override suspend fun getRemainingAds(): Int? {
        val adCapRecord = getAdCap()
        // An unset limit counts as 0 here, but the when below ignores that value. Results are
        // floored at 0, so a count over its limit gives 0 rather than a negative number.
        val dailyRemaining = ((dailyAdLimit ?: 0) - adCapRecord.dailyCount).coerceAtLeast(0)
        val hourlyRemaining = ((hourlyAdLimit ?: 0) - adCapRecord.hourlyCount).coerceAtLeast(0)

        return when {
            // For example, a daily limit of 10 with 7 used and an hourly limit of 2 with 1 used
            // gives min(3, 1) = 1.
            hourlyAdLimit != null && dailyAdLimit != null -> minOf(dailyRemaining, hourlyRemaining)
            dailyAdLimit != null -> dailyRemaining
            hourlyAdLimit != null -> hourlyRemaining
            else -> null
        }
    }
}
