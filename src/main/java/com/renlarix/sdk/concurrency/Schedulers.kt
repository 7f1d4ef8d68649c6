package com.renlarix.sdk.concurrency

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * IO starts threads as needed and reuses idle ones. MAIN posts every task to the main looper and
 * never runs one inline.
 */
internal object Schedulers {
    /** Background threads for blocking work. */
    val IO: Executor = Executors.newCachedThreadPool()

    /** The main (UI) thread. */
    val MAIN: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}
