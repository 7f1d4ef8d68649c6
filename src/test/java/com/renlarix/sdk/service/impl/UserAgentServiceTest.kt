package com.renlarix.sdk.service.impl

import android.content.Context
import android.os.Looper
import android.util.AndroidRuntimeException
import android.webkit.WebSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebSettings

@RunWith(RobolectricTestRunner::class)
class UserAgentServiceTest {
    private fun initAndWait(): Boolean? {
        var completed: Boolean? = null
        UserAgentService.initServiceImpl { service, isSuccess ->
            assertEquals(UserAgentService, service)
            completed = isSuccess
        }
        // Sleeps and idles only while there is no result, for up to about 5 seconds. A null return
        // means the callback never ran.
        repeat(500) {
            if (completed == null) {
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        return completed
    }

    @Test
    fun readsTheUserAgentAndCompletes() {
        ShadowWebSettings.setDefaultUserAgent("TestAgent/1.0")
        assertEquals(true, initAndWait())
        assertEquals("TestAgent/1.0", UserAgentService.userAgent)
    }

    @Test
    @Config(shadows = [NoWebView::class])
    fun completesWithAnEmptyUserAgentWhenItCannotBeRead() {
        assertEquals(true, initAndWait())
        assertEquals("", UserAgentService.userAgent)
    }

    /**
     * Replaces WebSettings.getDefaultUserAgent so it throws, as on a device without a WebView.
     */
    @Implements(WebSettings::class)
    class NoWebView {
        companion object {
            @JvmStatic
            @Implementation
            fun getDefaultUserAgent(context: Context): String = throw AndroidRuntimeException("no WebView")
        }
    }
}
