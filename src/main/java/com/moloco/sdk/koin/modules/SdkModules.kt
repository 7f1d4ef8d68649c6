package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.services.usertracker.MrefStore
import com.moloco.sdk.internal.services.usertracker.UserTracker
import com.moloco.sdk.internal.services.usertracker.UserTrackerImpl
import com.moloco.sdk.internal.services.usertracker.UserTrackerStore
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The user tracker and its mref store, kept in the storage module's DataStore.
 */
val sdkModule = module {
    // singleOf keeps one MrefStore for the whole app, so every tracker reads and writes the same
    // store.
    singleOf(::MrefStore) { bind<UserTrackerStore>() }
    // factoryOf builds a new UserTrackerImpl each time a UserTracker is asked for.
    factoryOf(::UserTrackerImpl) { bind<UserTracker>() }
}
