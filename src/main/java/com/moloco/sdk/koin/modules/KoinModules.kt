/*
 * Registers the SDK's service and storage bindings for Koin, so callers ask for an interface and
 * receive these implementations. Services are built fresh on each lookup, with constructor
 * arguments resolved from the same Koin graph, while storage is one shared preferences store. Both
 * modules need a Koin application started with an Android context.
 */
package com.moloco.sdk.koin.modules

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.moloco.sdk.internal.services.AppInfoSource
import com.moloco.sdk.internal.services.AppInfoSourceImpl
import com.moloco.sdk.internal.services.ClockBasedService
import com.moloco.sdk.internal.services.ClockBasedServiceImpl
import com.moloco.sdk.internal.services.ClockService
import com.moloco.sdk.internal.services.ClockServiceImpl
import com.moloco.sdk.internal.services.ConfigService
import com.moloco.sdk.internal.services.ConfigServiceImpl
import com.moloco.sdk.internal.services.ContextService
import com.moloco.sdk.internal.services.ContextServiceImpl
import com.moloco.sdk.internal.services.DataStoreService
import com.moloco.sdk.internal.services.DeviceInfoService
import com.moloco.sdk.internal.services.DeviceInfoServiceImpl
import com.moloco.sdk.internal.services.ForegroundStateSource
import com.moloco.sdk.internal.services.ForegroundStateSourceImpl
import com.moloco.sdk.internal.services.PreferenceStoreImpl
import com.moloco.sdk.internal.services.proto.ProtoRequestService
import com.moloco.sdk.internal.services.proto.ProtoRequestServiceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Defines the services module for Koin dependency injection.
 *
 * Each service implementation is provided as a factory and bound to the
 * interface it implements.
 */
val servicesModule = module {
    // factoryOf builds a new instance on every injection, and bind also registers it under the
    // interface type so lookups by interface resolve here.
    factoryOf(::AppInfoSourceImpl) {
        bind<AppInfoSource>()
    }
    factoryOf(::ClockBasedServiceImpl) {
        bind<ClockBasedService>()
    }
    factoryOf(::ClockServiceImpl) {
        bind<ClockService>()
    }
    factoryOf(::DeviceInfoServiceImpl) {
        bind<DeviceInfoService>()
    }
    factoryOf(::ForegroundStateSourceImpl) {
        bind<ForegroundStateSource>()
    }
    factoryOf(::ProtoRequestServiceImpl) {
        bind<ProtoRequestService>()
    }
    factoryOf(::ContextServiceImpl) {
        bind<ContextService>()
    }
    // Every factory's constructor parameters must themselves be resolvable from the loaded
    // modules, or the lookup fails at runtime.
    factoryOf(::ConfigServiceImpl) {
        bind<ConfigService>()
    }
}

/**
 * Defines the storage module for Koin dependency injection.
 * Provides a single [DataStoreService] backed by a preferences DataStore file.
 */
val storageModule = module {
    // This is kept as single because DataStore allows only one active instance per file in a
    // process, and a factory here would open duplicates.
    single<DataStoreService> {
        val dataStore = PreferenceDataStoreFactory.create(
            produceFile = {
                androidContext()
                    .preferencesDataStoreFile(
                        "moloco_sdk_preferences",
                    )
            },
        )
        PreferenceStoreImpl(dataStore)
    }
}
