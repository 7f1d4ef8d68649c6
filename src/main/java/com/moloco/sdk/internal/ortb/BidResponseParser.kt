package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.ParseResult

/**
 * Callers cast the value of any non-failure result to BidResponse, so a success must hold one.
 */
internal interface BidResponseParser {
    /** [ParseResult.ParseSuccess] holds the [com.moloco.sdk.internal.ortb.model.BidResponse]. */
    suspend fun parse(input: String): ParseResult
}
