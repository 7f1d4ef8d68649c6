/*
 * Reads the WebView user agent on the IO scheduler, then stores it in userAgent on the main
 * scheduler and reports success to the completion callback. A null user agent is stored as an
 * empty string, and resetImpl clears the value again.
 */
package com.renlarix.sdk.service.impl

import com.renlarix.sdk.AppLifecycleHelper
import com.renlarix.sdk.Utils
import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.exception.SuccessResult
import com.renlarix.sdk.rx.catchElse
import com.renlarix.sdk.rx.collectResult
import com.renlarix.sdk.rx.emitOn
import com.renlarix.sdk.rx.flow
import com.renlarix.sdk.rx.runOn
import com.renlarix.sdk.service.RenlaRixService

internal object UserAgentService : RenlaRixService() {

    @JvmStatic
    var userAgent: String = ""
        private set

    override fun initServiceImpl(completeAction: (RenlaRixService, isSuccess: Boolean) -> Unit) {
        flow {
            emit(SuccessResult(Utils.getWebViewUserAgent(AppLifecycleHelper.getGlobalContext()) ?: ""))
        }
            .emitOn(Schedulers.IO)
            // Fall back to an empty user agent when reading it fails
            .catchElse { "" }
            .runOn(Schedulers.MAIN)
            .collectResult { result ->
                if (result is SuccessResult) {
                    // Only a SuccessResult updates the value and reports completion; any other
                    // result leaves completeAction uncalled.
                    userAgent = result.value
                    completeAction.invoke(this@UserAgentService, true)
                }
            }
    }

    override fun resetImpl() {
        this.userAgent = ""
    }
}
