package com.moloco.sdk.koin.components

import android.content.Context
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.koin.modules.analyticsModule
import com.moloco.sdk.koin.modules.eventsModule
import com.moloco.sdk.koin.modules.initModule
import com.moloco.sdk.koin.modules.networkModule
import com.moloco.sdk.koin.modules.publisherModule
import com.moloco.sdk.koin.modules.sdkModule
import com.moloco.sdk.koin.modules.servicesModule
import com.moloco.sdk.koin.modules.storageModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication

/**
 * Provides a context for Koin dependency injection within the Moloco SDK.
 */
object KoinContext {
    /**
     * The application context.
     */
    private lateinit var appContext: Context

    /**
     * Initializes the KoinContext with the application context of the given context.
     *
     * @param context The context whose application context is stored.
     */
    fun init(context: Context) {
        // A second call only logs an error; it still overwrites the stored context below.
        if (this::appContext.isInitialized) MolocoLogger.error("MolocoSDKKoinContext", "Already initialized!")
        this.appContext = context.applicationContext
    }

    /**
     * Built once on first getKoin(), so init must run before that or the lateinit appContext read
     * throws.
     */
    private val koinHolder: Lazy<Koin> = lazy {
        // Uses a standalone koinApplication rather than the global Koin, keeping these modules
        // isolated from any host app Koin.
        val koinApp = koinApplication {
            androidContext(appContext)
            modules(networkModule)
            modules(servicesModule)
            modules(storageModule)
            modules(sdkModule)
            modules(eventsModule)
            modules(initModule, publisherModule)
            modules(analyticsModule)
        }
        koinApp.koin
    }

    /**
     * Retrieves the Koin instance.
     *
     * @return The Koin instance.
     */
    fun getKoin(): Koin {
        // Every caller shares the same Koin instance after the first build.
        return koinHolder.value
    }
}
