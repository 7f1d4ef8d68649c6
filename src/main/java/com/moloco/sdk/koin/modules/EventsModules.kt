/*
 * Declares lazily created Koin bindings for event services, with constructor arguments resolved
 * from the container.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.services.events.EventsFactory
import com.moloco.sdk.internal.services.events.EventsTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreFactoryService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServiceLocator
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

internal val eventsModule = module(createdAtStart = false){
    // A new EventsFactory is built on every lookup, and it can also be requested as
    // CoreFactoryService.
    factoryOf(::EventsFactory) {
        bind<CoreFactoryService>()
    }
    // One EventsTracker is shared across lookups, and it is also served for CoreServiceLocator
    // requests.
    singleOf(::EventsTracker) {
        bind<CoreServiceLocator>()
    }
}
