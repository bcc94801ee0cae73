/*
 * Checks ID tokens by recomputing their HS256 signature with the app's secret key, then reads
 * their claims into IDToken.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.model.IDToken
import org.json.JSONException
import org.json.JSONObject
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * ID トークンは HS256 で署名された JWT（header.payload.signature、base64url）
 */
internal class JWTServiceImpl : JWTService {

    /**
     * Never throws for an Exception. A null token, a part count other than three, an alg other
     * than HS256, a signature mismatch and malformed JSON all come back as Failure.
     */
    override fun certificate(idToken: String?, secretKey: String): CertificateResult = try {
        val parts = requireNotNull(idToken) { "id_token is null" }.split(".")
        require(parts.size == 3) { "id_token is not a JWT" }
        val algorithm = JSONObject(String(decode(parts[0]), Charsets.UTF_8)).getString("alg")
        require(algorithm == "HS256") { "unsupported alg: $algorithm" }

        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), "HmacSHA256"))
        // The MAC is taken over the encoded header and payload text joined by a dot, not over the
        // decoded bytes.
        val expected = mac.doFinal("${parts[0]}.${parts[1]}".toByteArray(Charsets.UTF_8))
        // MessageDigest.isEqual compares the two byte arrays in full, whatever their contents.
        if (!MessageDigest.isEqual(expected, decode(parts[2]))) {
            throw SecurityException("id_token signature does not match")
        }
        CertificateResult.Success(parseIdToken(idToken))
    } catch (e: Exception) {
        CertificateResult.Failure(e)
    }

    /**
     * Needs only the header and the payload. A missing iss, user_id, aud, exp or iat throws
     * JSONException, while nonce is optional and may be null.
     */
    override fun parseIdToken(idToken: String): IDToken {
        val parts = idToken.split(".")
        if (parts.size < 2) throw JSONException("id_token is not a JWT")
        val payload = try {
            String(decode(parts[1]), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            throw JSONException("id_token payload is not base64url")
        }
        val claims = JSONObject(payload)
        return IDToken(
            issuer = claims.getString("iss"),
            userId = claims.getString("user_id"),
            audience = claims.getString("aud"),
            expirationTime = claims.getLong("exp"),
            issuedAt = claims.getLong("iat"),
            nonce = if (claims.has("nonce")) claims.getString("nonce") else null
        )
    }

    /**
     * The URL-safe decoder accepts input without the "=" padding, as JWT parts are written.
     */
    private fun decode(part: String): ByteArray = Base64.getUrlDecoder().decode(part)
}
