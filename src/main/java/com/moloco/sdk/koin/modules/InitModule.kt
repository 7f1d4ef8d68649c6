package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.SdkComponent
import com.moloco.sdk.internal.SdkInfoProvider
import com.moloco.sdk.internal.SdkInitResult
import com.moloco.sdk.internal.services.init.InitRequestHandler
import com.moloco.sdk.internal.services.init.InitRequestSender
import com.moloco.sdk.internal.services.init.InitRequestSenderImpl
import com.moloco.sdk.internal.services.init.InitResultProviderImpl
import com.moloco.sdk.internal.services.init.InitService
import com.moloco.sdk.internal.services.init.InitServiceImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.core.CoreDispatcherProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportClient
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Koin module for providing init-related dependencies and managing their lifecycles.
 *
 * This module is responsible for setting up:
 * - [SdkInitResult]: Holds the result of SDK initialization.
 * - [InitService]: Handles SDK initialization.
 * - [InitRequestHandler]: Handles incoming init-related requests or responses (provided by [InitResultProviderImpl]).
 * - [InitRequestSender]: Handles sending init requests to a remote server.
 */
val initModule = module {
    // SdkInitResult is a singleton, so every consumer resolving SdkComponent sees the same init
    // result.
    singleOf(::SdkInitResult) { bind<SdkComponent>() }

    // The URL keeps a region placeholder, so the sender receives a template rather than a finished
    // address.
    single { InitRequestSenderImpl("https://noti-{{region}}.adnetwork.example/sdk/init", SdkInfoProvider.info(), PersistentTransportClient.client()) as InitRequestSender }

    // Single instance, so all callers share one init service; each init call is bounded by the
    // 5000 ms timeout.
    single { InitServiceImpl(get(), get(), get(), "2.3.0", "https://sdkapi.adnetwork.example/v2/init", timeoutMillis = 5000L, dispatcher = CoreDispatcherProvider.dispatcher()) as InitService }

    // One InitResultProviderImpl also serves as the InitRequestHandler binding.
    singleOf(::InitResultProviderImpl) { bind<InitRequestHandler>() }
}
