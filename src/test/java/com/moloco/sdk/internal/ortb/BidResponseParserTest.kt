package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.ParseResult
import com.moloco.sdk.internal.ortb.model.BidResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BidResponseParserTest {
    private fun parse(json: String) = runBlocking { getBidResponseParser().parse(json) }

    @Test
    fun parsesBidsAndFillsTheAuctionPriceMacro() {
        // ${'$'} puts a literal $ in the raw string, so the JSON holds ${AUCTION_PRICE}.
        val result = parse(
            """{"id":"r","seatbid":[{"seat":"s","bid":[
              {"id":"a-${'$'}{AUCTION_PRICE}","price":2.5,"adm":"<img src='x?p=${'$'}{AUCTION_PRICE}'>",
               "ext":{"creativeUrl":"https://c.example/v.mp4","creativeType":"VIDEO","trackingEvents":{"impressions":["i"]}}},
              {"id":"b","adm":"p=${'$'}{AUCTION_PRICE}"}]}]}"""
        )
        val bids = ((result as ParseResult.ParseSuccess<*>).value as BidResponse).seatbid.single().bid
        // The macro is replaced by the bid's price, 2.5, in both id and adm.
        assertEquals("a-2.5", bids[0].id)
        assertEquals("<img src='x?p=2.5'>", bids[0].adm)
        assertEquals("https://c.example/v.mp4", bids[0].creativeUrl)
        assertEquals("VIDEO", bids[0].creativeType)
        assertEquals(listOf("i"), bids[0].ext?.trackingEvents?.impressions)
        // Bid b has no price, so the macro becomes an empty string.
        assertEquals("p=", bids[1].adm)
    }

    @Test
    fun malformedResponsesAreFailures() {
        assertTrue(parse("{") is ParseResult.ParseFailure)
        // The response and its bid both lack "id", and the whole parse fails rather than dropping
        // the bid.
        assertTrue(parse("""{"seatbid":[{"bid":[{"price":1}]}]}""") is ParseResult.ParseFailure)
    }
}
