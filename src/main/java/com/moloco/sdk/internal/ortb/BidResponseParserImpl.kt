/*
 * Decodes a JSON bid response with the given Json on a dispatcher from DispatcherFactory, applies
 * the auction price macros, and wraps either the result or the exception text in a ParseResult.
 */
package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.DispatcherFactory
import com.moloco.sdk.internal.ParseResult
import com.moloco.sdk.internal.ortb.model.BidResponse
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

internal class BidResponseParserImpl(
    private val json: Json,
) : BidResponseParser {

    private val dispatcher = DispatcherFactory.create()

    override suspend fun parse(input: String): ParseResult {
        return withContext(dispatcher.get()) {
            return@withContext try {
                ParseResult.ParseSuccess(json.decodeFromString<BidResponse>(input).applyAuctionPrices())
            } catch (e: Exception) {
                // Malformed JSON and errors from the macro step come back as a failure instead of
                // being thrown.
                ParseResult.ParseFailure(e.toString())
            }
        }
    }
}
