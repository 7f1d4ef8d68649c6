package com.moloco.sdk.internal.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows counted for a placement in the current day and hour windows; a timestamp is the start of
 * its window.
 */
internal data class AdCapRecord(
    val placementId: String,
    val dailyCount: Int = 0,
    val dailyTimestamp: Long? = null,
    val hourlyCount: Int = 0,
    val hourlyTimestamp: Long? = null,
)

internal interface AdCapDao {
    suspend fun getRecord(placementId: String): AdCapRecord?

    /** Counts one show at [timestamp]; a window that has run out starts again there. */
    suspend fun incrementCount(placementId: String, timestamp: Long)
}

internal class AdCapDaoImpl(context: Context) : AdCapDao {
    /**
     * Raising the version alone leaves an existing table as it is, since onUpgrade does nothing.
     */
    private val helper = object : SQLiteOpenHelper(context, "moloco_adcap.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE ad_cap (placement_id TEXT PRIMARY KEY, daily_count INTEGER NOT NULL, " +
                    "daily_timestamp INTEGER, hourly_count INTEGER NOT NULL, hourly_timestamp INTEGER)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    override suspend fun getRecord(placementId: String): AdCapRecord? = withContext(Dispatchers.IO) {
        helper.readableDatabase.query(
            "ad_cap", null, "placement_id = ?", arrayOf(placementId), null, null, null
        ).use { c ->
            if (!c.moveToFirst()) return@withContext null
            // Columns are read by position in CREATE TABLE order (1 daily_count, 2
            // daily_timestamp, 3 hourly_count, 4 hourly_timestamp), so they must stay in that
            // order.
            AdCapRecord(
                placementId = placementId,
                dailyCount = c.getInt(1),
                dailyTimestamp = if (c.isNull(2)) null else c.getLong(2),
                hourlyCount = c.getInt(3),
                hourlyTimestamp = if (c.isNull(4)) null else c.getLong(4),
            )
        }
    }

    override suspend fun incrementCount(placementId: String, timestamp: Long) {
        // A placement never counted starts with zero counts and no window.
        val record = getRecord(placementId) ?: AdCapRecord(placementId)
        // A window is open while 0 <= timestamp - start < one day. With a start at 1,000, a show
        // at 86,401,000 opens a new window with count 1. A show before the start, or a missing
        // start, also opens a new window.
        val dailyOpen = record.dailyTimestamp?.let { timestamp - it in 0 until TimeUnit.DAYS.toMillis(1) } == true
        // The same rule with one hour, which is 3,600,000 ms.
        val hourlyOpen = record.hourlyTimestamp?.let { timestamp - it in 0 until TimeUnit.HOURS.toMillis(1) } == true
        val values = ContentValues().apply {
            put("placement_id", placementId)
            put("daily_count", if (dailyOpen) record.dailyCount + 1 else 1)
            put("daily_timestamp", if (dailyOpen) record.dailyTimestamp else timestamp)
            put("hourly_count", if (hourlyOpen) record.hourlyCount + 1 else 1)
            put("hourly_timestamp", if (hourlyOpen) record.hourlyTimestamp else timestamp)
        }
        withContext(Dispatchers.IO) {
            // CONFLICT_REPLACE on the placement_id key overwrites the old row, so each placement
            // keeps one row.
            helper.writableDatabase.insertWithOnConflict("ad_cap", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }
}
