package com.moloco.sdk.internal.services.events

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreFactoryService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServiceLocator

/**
 * The SDK's user-event builder, as the renderer takes it.
 */
class EventsFactory : CoreFactoryService

/**
 * The SDK's event tracker, as the renderer takes it.
 */
class EventsTracker : CoreServiceLocator
