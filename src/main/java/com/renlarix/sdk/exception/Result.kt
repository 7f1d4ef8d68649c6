package com.renlarix.sdk.exception

/**
 * The outcome of a step: its value, or the error that stopped it.
 */
internal sealed class Result<out T>

internal class SuccessResult<out T>(val value: T) : Result<T>()

/**
 * An ErrorResult is a Result<Nothing>, so it fits wherever any Result<T> is expected.
 */
internal class ErrorResult(val error: Throwable) : Result<Nothing>()
