package com.renlarix.sdk.rx

import com.renlarix.sdk.exception.ErrorResult
import com.renlarix.sdk.exception.Result
import com.renlarix.sdk.exception.SuccessResult
import java.util.concurrent.Executor

internal fun interface Emitter<in T> {
    fun emit(value: T)
}

/**
 * A cold stream: nothing runs until [collectResult]. The source runs on the [emitOn] scheduler and
 * the collector on the [runOn] scheduler; without them, on the calling thread.
 */
internal class Flow<out T>(
    val source: Emitter<T>.() -> Unit,
    val emitScheduler: Executor? = null,
    val runScheduler: Executor? = null
)

internal fun <T> flow(source: Emitter<T>.() -> Unit): Flow<T> = Flow(source)

internal fun <T> Flow<T>.emitOn(scheduler: Executor): Flow<T> = Flow(source, scheduler, runScheduler)

internal fun <T> Flow<T>.runOn(scheduler: Executor): Flow<T> = Flow(source, emitScheduler, scheduler)

/**
 * An exception from the source is replaced by a success holding [fallback]'s value.
 */
internal fun <T> Flow<Result<T>>.catchElse(fallback: (Exception) -> T): Flow<Result<T>> =
    Flow({
        /**
         * With no runScheduler, the collector runs inside emit. An exception it throws then lands
         * here too, and a fallback result follows.
         */
        try {
            source(this)
        } catch (e: Exception) {
            emit(SuccessResult(fallback(e)))
        }
    }, emitScheduler, runScheduler)

/**
 * Starts the flow and hands each result to [collector]; an exception no [catchElse] handled
 * arrives as an [ErrorResult].
 */
internal fun <T> Flow<Result<T>>.collectResult(collector: (Result<T>) -> Unit) {
    // Each result goes to the collector on runScheduler when one is set, otherwise on the emitting
    // thread.
    val deliver = Emitter<Result<T>> { result ->
        val scheduler = runScheduler
        if (scheduler == null) collector(result) else scheduler.execute { collector(result) }
    }
    val run = Runnable {
        try {
            source(deliver)
        } catch (e: Exception) {
            deliver.emit(ErrorResult(e))
        }
    }
    // Without emitOn the whole source runs here, and the caller blocks until it returns.
    emitScheduler?.execute(run) ?: run.run()
}
