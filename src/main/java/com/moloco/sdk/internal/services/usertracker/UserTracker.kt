package com.moloco.sdk.internal.services.usertracker

/**
 * Keeps the mref, the id the ad server hands back to recognise this user.
 */
interface UserTrackerStore {
    /**
     * Both save and load allow null. They suspend, so call them from a coroutine.
     */
    suspend fun saveMref(mref: String?)

    suspend fun loadMref(): String?
}

/**
 * Tracks this user for the SDK, through its [UserTrackerStore]; the SDK calls no member of it yet.
 */
interface UserTracker

class UserTrackerImpl(val store: UserTrackerStore) : UserTracker
