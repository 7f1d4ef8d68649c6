package com.moloco.sdk.internal.bidtoken

/**
 * The claims the SDK reads from a bid token: its expiry, in seconds since the epoch.
 */
internal data class JwtPayload(val exp: Long)
