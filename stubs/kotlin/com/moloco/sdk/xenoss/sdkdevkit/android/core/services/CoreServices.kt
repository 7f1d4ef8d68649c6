// Stand-in for the ad renderer's core service interfaces (Moloco's xenoss sdkdevkit, outside this
// code). The renderer stand-ins call none of their members.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

/** Builds the user events the renderer attaches to its tracking calls. */
interface CoreFactoryService

/** The renderer's name for the same user-event builder. */
typealias CustomUserEventBuilderService = CoreFactoryService

/** Tracks the renderer's events. */
interface CoreServiceLocator

/** Tells the renderer whether video starts muted. */
interface AudioService {
    val isMuted: Boolean
}
