package com.renlarix.sdk

import android.content.Context
import android.webkit.WebSettings

/**
 * Each call asks the system again. Nothing is cached here.
 */
internal object Utils {
    /**
     * The default user agent of the system WebView; throws where no WebView can be loaded.
     */
    fun getWebViewUserAgent(context: Context): String? = WebSettings.getDefaultUserAgent(context)
}
