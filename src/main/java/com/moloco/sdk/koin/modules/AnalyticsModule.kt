package com.moloco.sdk.koin.modules

import androidx.lifecycle.ProcessLifecycleOwner
import com.moloco.sdk.internal.services.AppLifecycleService
import com.moloco.sdk.internal.services.AppLifecycleServiceImpl
import com.moloco.sdk.internal.services.ForegroundStateSource
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener
import com.moloco.sdk.internal.services.analytics.AnalyticsService
import com.moloco.sdk.internal.services.analytics.AnalyticsServiceImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreFactoryService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServiceLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportHelper
import org.koin.dsl.module

/**
 * Koin module for providing dependencies related to analytics.
 *
 * This module sets up the necessary [AnalyticsService] and [AppLifecycleService]
 * instances for dependency injection. It configures:
 * - [AnalyticsService]: Backed by [AnalyticsServiceImpl] and the persistent transport.
 * - [SingleObserverBackgroundThenForegroundAnalyticsListener]: A listener that observes app lifecycle to send analytics.
 * - [AppLifecycleService]: A service that observes the process lifecycle and forwards it to the listener.
 *
 */
val analyticsModule = module {
    // A factory builds a new AnalyticsServiceImpl per request, so instances do not share state
    // held inside the service.
    factory<AnalyticsService> {
        AnalyticsServiceImpl(
            PersistentTransportHelper.transport(),
            get<CoreFactoryService>(),
            get<CoreServiceLocator>(),
        )
    }

    // Registered under its concrete type, so it is resolved by class rather than through an
    // interface.
    factory {
        SingleObserverBackgroundThenForegroundAnalyticsListener(
            get<AnalyticsService>(),
            get<ForegroundStateSource>()
        )
    }

    // ProcessLifecycleOwner is read when the service is resolved, so resolution must happen after
    // the process lifecycle is available. Each resolution also gets its own listener instance.
    factory<AppLifecycleService> {
        AppLifecycleServiceImpl(
            lifecycle = ProcessLifecycleOwner.get().lifecycle,
            listener = get<SingleObserverBackgroundThenForegroundAnalyticsListener>()
        )
    }
}
