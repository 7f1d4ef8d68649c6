package com.moloco.sdk.internal.publisher

/**
 * The publisher side of the SDK, handed out by the container.
 */
interface PublisherComponent

/**
 * Has no members and only fills the PublisherComponent slot.
 */
class PublisherImpl : PublisherComponent
