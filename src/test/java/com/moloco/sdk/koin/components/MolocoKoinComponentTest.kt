package com.moloco.sdk.koin.components

import com.moloco.sdk.Init.SDKInitResponse
import com.moloco.sdk.internal.services.AppLifecycleServiceImpl
import com.moloco.sdk.internal.services.ConfigServiceImpl
import com.moloco.sdk.internal.services.events.EventsTracker
import com.moloco.sdk.internal.services.init.InitRequestSenderImpl
import com.moloco.sdk.internal.services.init.InitResultProviderImpl
import com.moloco.sdk.internal.services.usertracker.MrefStore
import com.moloco.sdk.internal.services.usertracker.UserTrackerStore
import com.moloco.sdk.xenoss.sdkdevkit.android.core.koin.CoreKoin
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MolocoKoinComponentTest {
    @Test
    fun containerStartsAndHandsOutItsServices() {
        // Constructing the component starts the container: isInitialized turns true, and this
        // instance becomes the shared component whose Koin is CoreKoin's.
        val component = MolocoKoinComponent(RuntimeEnvironment.getApplication())
        assertTrue(MolocoKoinComponent.isInitialized)
        assertSame(component, MolocoKoinComponent.component)
        assertSame(component.getKoin(), CoreKoin.koin)

        assertTrue(component.getSessionService() is AppLifecycleServiceImpl)
        assertTrue(component.getConfigService() is ConfigServiceImpl)
        assertTrue(component.getInitService() is InitRequestSenderImpl)
        assertTrue(component.getInitStateService() is InitResultProviderImpl)
        assertTrue(component.getStorageService() is EventsTracker)
        // The persistent transport is one instance: repeated calls return the same object.
        assertSame(component.getPersistentTransport(), component.getPersistentTransport())
        val response = SDKInitResponse()
        // createSdkComponent keeps the given response itself, not a copy.
        assertSame(response, component.createSdkComponent(response).initResponse)
        // UserTrackerStore is bound to MrefStore.
        assertTrue(component.getKoin().get<UserTrackerStore>() is MrefStore)
    }
}
