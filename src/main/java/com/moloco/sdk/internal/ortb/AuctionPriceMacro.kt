/*
 * Replaces the ${AUCTION_PRICE} macro in each bid's id and adm with that bid's own price,
 * rebuilding every seat bid and bid of the response.
 */
package com.moloco.sdk.internal.ortb

import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.ortb.model.BidResponse
import com.moloco.sdk.internal.ortb.model.SeatBid

/**
 * The dollar sign and braces are escaped, so they match the macro text literally.
 */
private val auctionPriceRegex = """\$\{AUCTION_PRICE\}""".toRegex()

internal fun BidResponse.applyAuctionPrices(): BidResponse {
    return BidResponse(
        seatbid.map { seatBid ->
            SeatBid(
                seatBid.bid.map { bid ->
                    val price = bid.price
                    Bid(
                        bid.id.replaceAuctionPrice(price),
                        price,
                        bid.adm?.replaceAuctionPrice(price),
                        bid.ext
                    )
                }
            )
        }
    )
}

internal fun String.replaceAuctionPrice(
    price: Float?,
): String {
    // A null price deletes the macro, and a price such as 1.5f is written as 1.5.
    val priceStr = price?.toString() ?: ""
    return replace(auctionPriceRegex, priceStr)
}
