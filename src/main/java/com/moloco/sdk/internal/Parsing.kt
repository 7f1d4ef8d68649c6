package com.moloco.sdk.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json

/**
 * Hands out the context parsers run their work on.
 */
fun interface DispatcherProvider {
    fun get(): CoroutineContext
}

object DispatcherFactory {
    /**
     * Every parser built from this runs its work on the IO dispatcher.
     */
    fun create(): DispatcherProvider = DispatcherProvider { Dispatchers.IO }
}

data class ParseError(val message: String, val code: Int)

sealed class ParseResult {
    data class ParseSuccess<out T>(val value: T) : ParseResult()

    data class ParseFailure(val error: ParseError) : ParseResult() {
        /**
         * Code -1 marks a failure made from a message alone.
         */
        constructor(message: String) : this(ParseError(message, -1))
    }
}

object JsonConfig {
    /**
     * Built on first use and then shared, whereas each createJson call builds a new instance.
     */
    private val json: Json by lazy { createJson() }

    /** The shared instance. */
    fun json(): Json = json

    /** Fields the SDK does not model are skipped rather than failing the whole response. */
    fun createJson(): Json = Json { ignoreUnknownKeys = true }
}
