/*
 * Keeps one nullable mref value in DataStoreService for the UserTrackerStore interface.
 */
package com.moloco.sdk.internal.services.usertracker

import com.moloco.sdk.internal.services.DataStoreService

class MrefStore(
    val dataStoreService: DataStoreService,
) : UserTrackerStore {
    override suspend fun saveMref(mref: String?) {
        // Save and load must use this same key.
        dataStoreService.save("com.moloco.sdk.mref", mref)
    }

    override suspend fun loadMref(): String? {
        return dataStoreService.load("com.moloco.sdk.mref")
    }
}
