package com.moloco.sdk.internal.bidtoken

import android.util.Base64
import com.moloco.sdk.internal.DispatcherFactory
import com.moloco.sdk.internal.ParseError
import com.moloco.sdk.internal.ParseResult
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Parses a version-prefixed JW token and returns its expiry as JwtPayload.
 */
internal class VersionPrefixedJWTokenParser {

    private val dispatcher = DispatcherFactory.create()

    suspend operator fun invoke(jwToken: String): ParseResult {
        return withContext(dispatcher.get()) {
            return@withContext try {
                // The token looks like "prefix:header.payload.signature"; the text after the first
                // colon is split on dots and the payload chunk is taken.
                val jwTokenChunks = jwToken.split(':')[1].split(".")

                // Base64url decode (the JWT alphabet, with - and _) and convert to string
                val rawData = Base64.decode(jwTokenChunks[1], Base64.URL_SAFE).decodeToString()

                // Extract `exp` value
                val exp = JSONObject(rawData).getLong("exp")

                ParseResult.ParseSuccess(JwtPayload(exp))
            } catch (e: Exception) {
                // Any failure (missing colon or dot, bad Base64, no "exp") becomes a failure
                // result with code -1 instead of throwing.
                ParseResult.ParseFailure(ParseError(e.toString(), -1))
            }
        }
    }
}
