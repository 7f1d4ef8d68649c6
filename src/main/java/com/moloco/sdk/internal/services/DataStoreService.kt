package com.moloco.sdk.internal.services

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

/**
 * Keeps strings by key across app runs.
 */
interface DataStoreService {
    /** A null value removes the key. */
    suspend fun save(key: String, value: String?)

    suspend fun load(key: String): String?
}

class PreferenceStoreImpl(private val dataStore: DataStore<Preferences>) : DataStoreService {
    override suspend fun save(key: String, value: String?) {
        // edit suspends until the change is written, so a load after save sees it.
        dataStore.edit { prefs ->
            if (value == null) prefs.remove(stringPreferencesKey(key)) else prefs[stringPreferencesKey(key)] = value
        }
    }

    /**
     * first() reads the current stored snapshot once and returns null for a key never saved or
     * since removed.
     */
    override suspend fun load(key: String): String? = dataStore.data.first()[stringPreferencesKey(key)]
}
