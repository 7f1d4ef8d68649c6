package com.moloco.sdk.internal.services.proto

/**
 * Builds the SDK's protobuf requests; the SDK calls no member of it yet.
 */
interface ProtoRequestService

/**
 * The one implementation. It keeps no state and declares no members.
 */
class ProtoRequestServiceImpl : ProtoRequestService
