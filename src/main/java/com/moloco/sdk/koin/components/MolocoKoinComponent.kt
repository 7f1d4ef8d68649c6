/*
 * Boots the SDK's dependency graph and hands its services to the rest of the SDK. Construction
 * stores the app context in KoinContext, registers the shared Koin with CoreKoin and publishes the
 * instance in the companion's component field. Getters read lazily injected services, all resolved
 * from KoinContext's one Koin.
 */
package com.moloco.sdk.koin.components

import android.content.Context
import com.moloco.sdk.Init.SDKInitResponse
import com.moloco.sdk.internal.SdkComponent
import com.moloco.sdk.internal.services.AppInfoSource
import com.moloco.sdk.internal.services.AppLifecycleService
import com.moloco.sdk.internal.services.ClockService
import com.moloco.sdk.internal.services.ConfigService
import com.moloco.sdk.internal.services.init.InitRequestHandler
import com.moloco.sdk.internal.services.init.InitRequestSender
import com.moloco.sdk.internal.services.usertracker.UserTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.core.koin.CoreKoin
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreFactoryService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServiceLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportHelper
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class MolocoKoinComponent(private val context: Context) : KoinComponent {
    init {
        // This must run before getKoin below, since building the lazy Koin reads the stored
        // application context; a second construction logs an error and overwrites the context.
        KoinContext.init(context)
        CoreKoin.register(getKoin())
        // This is set last, so isInitialized turns true only after registration has run.
        component = this
    }

    fun getSessionService(): AppLifecycleService {
        return appLifecycleService.value
    }

    fun getConfigService(): ConfigService {
        return configService.value
    }

    fun getContext(): Context {
        return context
    }

    fun getInitStateService(): InitRequestHandler {
        return initRequestHandler.value
    }

    fun getInitService(): InitRequestSender {
        return initRequestSender.value
    }

    override fun getKoin(): Koin = KoinContext.getKoin()

    // Resolves a new SdkComponent bound to the given init response.
    fun createSdkComponent(initResponse: SDKInitResponse): SdkComponent {
        // inject returns a lazy delegate; reading sdk on return resolves it at once with
        // initResponse passed as the parameter.
        val sdk: SdkComponent by inject { parametersOf(initResponse) }
        return sdk
    }

    fun getStorageService(): CoreServiceLocator {
        return eventsTracker.value
    }

    fun getPersistentTransport(): PersistentTransport {
        // The transport comes from PersistentTransportHelper, not from this component's Koin
        // graph.
        return PersistentTransportHelper.transport()
    }

    /**
     * Each service is resolved from KoinContext's Koin on first value access, after the init block
     * has stored the context.
     */
    private val appInfoSource: Lazy<AppInfoSource> = inject()
    private val clockService: Lazy<ClockService> = inject()
    private val configService: Lazy<ConfigService> = inject()
    private val userTracker: Lazy<UserTracker> = inject()
    private val initRequestSender: Lazy<InitRequestSender> = inject()
    private val initRequestHandler: Lazy<InitRequestHandler> = inject()
    private val eventsTracker: Lazy<CoreServiceLocator> = inject()
    private val customUserEventBuilderService: Lazy<CoreFactoryService> = inject()
    private val appLifecycleService: Lazy<AppLifecycleService> = inject()

    companion object {
        lateinit var component: MolocoKoinComponent

        val isInitialized: Boolean
            get() = ::component.isInitialized
    }
}
