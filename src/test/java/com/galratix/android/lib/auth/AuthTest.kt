/*
 * Robolectric test of the static Auth API over a token saved with TokenModel. It checks that the
 * user id is read from the claims part of the stored ID token, and that logout empties the stored
 * tokens. The header and signature parts of the token are fixed strings, so the outcome depends
 * only on the encoded claims.
 */
package com.galratix.android.lib.auth

import android.content.Context
import com.galratix.android.lib.auth.entity.Token
import com.galratix.android.lib.auth.model.TokenModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Base64

/** The older Java API: the user id comes from the stored ID token, logout drops the tokens. */
@RunWith(RobolectricTestRunner::class)
class AuthTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun theUserIdIsReadFromTheStoredIdTokenAndLogoutDropsIt() {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        // base64url without padding, as JWT parts are written
        val claims = """{"iss":"gw","user_id":"ü-42","aud":"client","exp":2,"iat":1}"""
        // Only the middle part is built from the claims. The non-ASCII user id "ü-42" checks that
        // those claims are decoded as UTF-8, since Kotlin's toByteArray encodes as UTF-8.
        val idToken = "e30.${encoder.encodeToString(claims.toByteArray())}.c2ln"
        TokenModel(context).save(Token().apply {
            accessToken = "at"
            tokenType = "Bearer"
            scope = "openid"
            refreshToken = "rt"
            this.idToken = idToken
        })

        assertEquals("at", Auth.getAccessToken(context))
        assertEquals("ü-42", Auth.getUserid(context))

        // After logout the access token reads as an empty string while the user id reads as null,
        // which is why the two asserts differ.
        Auth.logout(context)
        assertEquals("", Auth.getAccessToken(context))
        assertNull(Auth.getUserid(context))
    }
}
