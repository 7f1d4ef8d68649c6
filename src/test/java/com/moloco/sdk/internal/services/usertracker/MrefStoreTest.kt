package com.moloco.sdk.internal.services.usertracker

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.moloco.sdk.internal.services.PreferenceStoreImpl
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class MrefStoreTest {
    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun keepsAndReturnsTheMref() = runBlocking {
        // A file-backed DataStore in a temporary folder, so each run starts with no mref.
        val store = MrefStore(PreferenceStoreImpl(PreferenceDataStoreFactory.create { File(dir.root, "s.preferences_pb") }))
        assertNull(store.loadMref())
        store.saveMref("m-1")
        // A later save overwrites the earlier one, and saving null clears it.
        store.saveMref("m-2")
        assertEquals("m-2", store.loadMref())
        store.saveMref(null)
        assertNull(store.loadMref())
    }
}
