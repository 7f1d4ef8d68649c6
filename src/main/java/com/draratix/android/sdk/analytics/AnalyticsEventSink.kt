package com.draratix.android.sdk.analytics

/**
 * Receiver of analytics events that a JS engine may be given.
 */
internal interface AnalyticsEventSink
