/*
 * Hands out one lazily built, shared BidResponseParser that uses JsonConfig's Json, through both
 * an internal getter and a @PublishedApi alias.
 */
package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.JsonConfig

// Avoid creating multiple BidResponseParser instances
private val defaultParserLazy: BidResponseParser by lazy {
    BidResponseParserImpl(JsonConfig.json())
}

@PublishedApi
internal fun getBidResponseParser() = getDefaultBidResponseParser()

internal fun getDefaultBidResponseParser(): BidResponseParser {
    return defaultParserLazy
}
