package com.moloco.sdk.internal.services.init

import com.moloco.sdk.internal.SdkInfo
import com.moloco.sdk.internal.services.AppInfoSource
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The SDK init: the request to the init endpoint, and what handles its answer. The SDK calls no
 * member of these yet; they are set up with what an init needs.
 */
interface InitRequestSender

interface InitRequestHandler

interface InitService

class InitRequestSenderImpl(
    val url: String,
    val sdkInfo: SdkInfo,
    val client: PersistentTransport,
) : InitRequestSender

class InitResultProviderImpl : InitRequestHandler

/**
 * Gathers what one init needs: the sender and its handler, app info, SDK version, endpoint url, a
 * timeout in milliseconds and the dispatcher to run on.
 */
class InitServiceImpl(
    val sender: InitRequestSender,
    val handler: InitRequestHandler,
    val appInfoSource: AppInfoSource,
    val sdkVersion: String,
    val url: String,
    val timeoutMillis: Long,
    val dispatcher: CoroutineDispatcher,
) : InitService
