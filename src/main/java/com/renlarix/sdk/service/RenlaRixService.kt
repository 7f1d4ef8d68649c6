package com.renlarix.sdk.service

/**
 * A service of the SDK: [initServiceImpl] starts it and reports through the callback whether it
 * started; [resetImpl] clears what it holds.
 */
internal abstract class RenlaRixService {
    /**
     * The callback receives this service along with the outcome, so one callback can serve several
     * services.
     */
    abstract fun initServiceImpl(completeAction: (RenlaRixService, isSuccess: Boolean) -> Unit)

    abstract fun resetImpl()
}
