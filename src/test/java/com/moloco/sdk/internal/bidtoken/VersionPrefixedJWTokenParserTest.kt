package com.moloco.sdk.internal.bidtoken

import android.util.Base64
import com.moloco.sdk.internal.ParseResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VersionPrefixedJWTokenParserTest {
    /**
     * URL-safe alphabet without line breaks. Padding stays, since NO_PADDING is not set.
     */
    private fun b64(s: String) = Base64.encodeToString(s.toByteArray(), Base64.NO_WRAP or Base64.URL_SAFE)

    private fun parse(token: String) = runBlocking { VersionPrefixedJWTokenParser()(token) }

    @Test
    fun readsTheExpiryOfAVersionPrefixedToken() {
        // Shape is "v2:" + header + "." + payload + "." + signature. Only exp, 1700000000, is
        // expected back.
        val token = "v2:" + b64("""{"alg":"HS256"}""") + "." + b64("""{"exp":1700000000}""") + ".sig"
        assertEquals(ParseResult.ParseSuccess(JwtPayload(1700000000)), parse(token))
    }

    @Test
    fun malformedTokensAreFailuresWithCodeMinusOne() {
        // Missing prefix, a single chunk, and a payload without exp all fail with code -1.
        for (token in listOf("no-prefix", "v2:onlyonechunk", "v2:h." + b64("""{"iat":1}""") + ".s")) {
            assertEquals(-1, (parse(token) as ParseResult.ParseFailure).error.code)
        }
    }
}
