package com.moloco.sdk.internal.ortb.model

import kotlinx.serialization.Serializable

/**
 * The parts of an OpenRTB bid response the SDK reads.
 */
@Serializable
data class BidResponse(val seatbid: List<SeatBid> = emptyList())

/**
 * Absent lists decode as empty, never null, which is why callers can take firstOrNull.
 */
@Serializable
data class SeatBid(val bid: List<Bid> = emptyList())

/**
 * Only id is required; a bid without it fails to decode.
 */
@Serializable
data class Bid(
    val id: String,
    val price: Float? = null,
    val adm: String? = null,
    val ext: BidExt? = null,
) {
    /**
     * Both read from ext and are null when ext is absent.
     */
    val creativeUrl: String? get() = ext?.creativeUrl
    val creativeType: String? get() = ext?.creativeType
}

@Serializable
data class BidExt(
    val trackingEvents: TrackingEvents? = null,
    val creativeUrl: String? = null,
    val creativeType: String? = null,
)

/**
 * URLs to call when the ad is shown and when it is clicked.
 */
@Serializable
data class TrackingEvents(
    val impressions: List<String> = emptyList(),
    val clicks: List<String> = emptyList(),
)
