/*
 * Supplies one shared HTTP client and one JSON configuration as lazy Koin singletons.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.JsonConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.core.CoreDispatcherProvider
import org.koin.dsl.module

internal val networkModule = module(createdAtStart = false) {
    // The client is created on first request and then reused.
    single {
        CoreDispatcherProvider.createHttpClient()
    }
    single {
        JsonConfig.createJson()
    }
}
