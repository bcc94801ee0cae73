/*
 * Robolectric tests of DMMAuthSDK against an in-process HttpServer on a free loopback port. Before
 * each test, setUp starts the server and points Config's API and accounts base URLs at it. The
 * server's handler logs every request and answers in a header/body envelope chosen by path. Each
 * test drives the sdk, waits in awaitUntil while pumping the main looper, and then checks the
 * Recorder events, the stored values and the logged requests. expiresAt and signingKey are
 * per-test state that the handler reads when it answers.
 */
package com.galratix.android.lib.auth

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.android.lib.auth.view.AuthWebView
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.Base64
import java.util.Collections
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class DMMAuthSDKTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer

    /** Requests the test server got: "path body" (and the Authorization header for the token). */
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Sent as expires_in, in epoch seconds. It is two hours ahead by default; the refresh test
     * lowers it to 600 seconds ahead to enter the refresh window.
     */
    private var expiresAt = now() + 7200
    /**
     * Key that signs the ID token. Setting it to anything other than SECRET, which Config receives
     * as secretKey, makes the signature check fail.
     */
    private var signingKey = SECRET

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; the base URLs below read it back from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A single handler serves every path and always replies 200. API errors are carried only
        // in header.result_code.
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val auth = exchange.requestHeaders.getFirst("Authorization")
            // Each entry is the path, the body and the Authorization header; a missing header
            // prints as null, as in the revoke requests.
            requests.add("${exchange.requestURI.path} $body $auth")
            val answer = when (exchange.requestURI.path) {
                "/connect/v1/token" -> tokenAnswer(JSONObject(body))
                "/connect/v1/issueSessionId" -> ok(JSONObject().put("unique_id", "uid-1").put("secure_id", "sid-1"))
                else -> ok(JSONObject())
            }
            val bytes = answer.toString().toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        DMMAuthSDK.init(
            Config(
                clientID = "client", clientSecret = "csecret", redirectUri = "galratixapp://auth",
                secretKey = SECRET, channel = "games", appPackageName = context.packageName,
                resumeLoginClassName = "ResumeLoginActivity", sessionSharing = false,
                webPageOptionList = listOf(WebPageOption.MEMBER_REGISTRATION_LINK), isDebug = true,
                apiBaseUrl = "http://127.0.0.1:${server.address.port}",
                generalAccountsBaseUrl = "http://127.0.0.1:${server.address.port}/accounts",
            )
        )
    }

    @After
    fun tearDown() = server.stop(0)

    /**
     * The answer depends on grant_type. Code "good" gets at1 with an ID token and rt1, and any
     * other code gets result_code 1 with E210006. exchange_token answers "x-" plus the sent token,
     * so at1 becomes x-at1. Any other grant, such as refresh_token, gets at3 and rt3.
     */
    private fun tokenAnswer(request: JSONObject): JSONObject = when (request.getString("grant_type")) {
        "authorization_code" -> if (request.getString("code") == "good") {
            ok(token("at1").put("id_token", idToken()).put("refresh_token", "rt1"))
        } else {
            JSONObject().put("header", JSONObject().put("result_code", 1).put("response_id", "res-9"))
                .put("body", JSONObject().put("code", "E210006").put("reason", ""))
        }
        "exchange_token" -> ok(token("x-" + request.getString("access_token")))
        else -> ok(token("at3").put("refresh_token", "rt3"))
    }

    private fun token(accessToken: String): JSONObject = JSONObject().put("access_token", accessToken)
        .put("token_type", "Bearer").put("expires_in", expiresAt).put("scope", "openid")

    private fun ok(body: JSONObject): JSONObject = JSONObject()
        .put("header", JSONObject().put("result_code", 0).put("response_id", "res-1")).put("body", body)

    /**
     * Builds an HS256 JWT: the base64url header and claims joined by a dot, then the HMAC-SHA256
     * of that string under signingKey appended as the third part. The claims expire one hour after
     * they are issued.
     */
    private fun idToken(): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val claims = """{"iss":"gw","user_id":"u1","aud":"client","exp":${now() + 3600},"iat":${now()}}"""
        val signed = "$header.${encoder.encodeToString(claims.toByteArray())}"
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(signingKey.toByteArray(), "HmacSHA256")) }
        return "$signed.${encoder.encodeToString(mac.doFinal(signed.toByteArray()))}"
    }

    /** Records the callbacks of the token and session flows. */
    private class Recorder : TokenEventListener, SessionEventListener, AuthenticationListener {
        /**
         * Callback names in call order. Tests compare whole lists, so any extra callback fails
         * them.
         */
        val events = mutableListOf<String>()
        var error: HttpError? = null
        override fun onStartPublishToken() { events.add("start") }
        override fun onCompleteLogin(accessToken: String) { events.add("complete $accessToken") }
        override fun onFailedLogin(error: HttpError) { this.error = error; events.add("failed") }
        override fun onCancelLogin(reason: TokenEventCancelReason) { events.add("cancel $reason") }
        override fun onStartSession() { events.add("start session") }
        override fun onCompleteSession(sessionID: SessionID) { events.add("session $sessionID") }
        override fun onFailedSession(error: HttpError) { this.error = error; events.add("session failed") }
        override fun onCancelSessions(reason: SessionEventCancelReason) { events.add("session cancel $reason") }
        override fun onSuccess(accessToken: String) { events.add("success $accessToken") }
        override fun onFailure(error: HttpError) { this.error = error; events.add("failure") }
        override fun onCancel(reason: TokenEventCancelReason) { events.add("cancel $reason") }
    }

    /**
     * Polls for up to 10 seconds, idling the main looper on each turn so that callbacks posted to
     * it run; it fails with "timed out" after that.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * Waits for two events, since issueAccessToken reports a start before it completes or fails.
     */
    private fun login(sdk: DMMAuthSDK, code: String = "good"): Recorder {
        val recorder = Recorder()
        sdk.issueAccessToken(code, recorder)
        awaitUntil { recorder.events.size > 1 }
        return recorder
    }

    @Test
    fun issuingATokenStoresTheExchangedTokenAndTheUser() {
        val sdk = DMMAuthSDK(context)
        val recorder = login(sdk)

        assertEquals(listOf("start", "complete x-at1"), recorder.events)
        assertTrue(sdk.isAuthorized())
        assertEquals("x-at1", sdk.getAccessToken())
        assertEquals("rt1", sdk.getRefreshToken())
        assertEquals("u1", sdk.getUserId())
        assertEquals(expiresAt.toInt(), sdk.getTokenExpire())
        val basic = "Basic " + Base64.getEncoder().encodeToString("client:csecret".toByteArray())
        // Two token calls go out, both with Basic auth built from the client id and secret: the
        // code grant, then exchange_token with at1. That is why the stored access token is x-at1
        // while the refresh token rt1 comes from the first answer.
        assertEquals(
            listOf(
                """/connect/v1/token {"grant_type":"authorization_code","code":"good","redirect_uri":"galratixapp://auth"} $basic""",
                """/connect/v1/token {"grant_type":"exchange_token","access_token":"at1"} $basic""",
            ),
            requests
        )
    }

    @Test
    fun anErrorAnswerIsAServerErrorWithTheLocalReasonAndClearsTheStore() {
        val sdk = DMMAuthSDK(context)
        // The first login fills the store, so the asserts below show that the failed second login
        // clears it.
        login(sdk)
        val recorder = login(sdk, "bad")

        assertEquals(listOf("start", "failed"), recorder.events)
        val error = recorder.error as HttpError.ServerError
        assertEquals(HttpError.API_ERROR, error.errorCode)
        // The message is built from response_id and the local text for the code; the server's
        // reason is empty.
        assertEquals(
            "response_id : res-9 error_code : E210006 error_message : " +
                "E210006　ユーザーIDまたはパスワードが正しくありません。",
            error.logMessage
        )
        assertFalse(sdk.isAuthorized())
        assertNull(sdk.getRefreshToken())
    }

    @Test
    fun anIdTokenSignedWithAnotherKeyIsRefused() {
        signingKey = "another key"
        val sdk = DMMAuthSDK(context)
        val recorder = login(sdk)

        assertEquals(listOf("start", "failed"), recorder.events)
        assertEquals(HttpError.ERR_EXCEPTION, recorder.error!!.errorCode)
        assertFalse(sdk.isAuthorized())
        // Only the code-grant request is made: the ID token fails verification before
        // exchange_token, giving ERR_EXCEPTION.
        assertEquals(1, requests.size)
    }

    @Test
    fun theTokenIsRefreshedOnlyWithinAnHourOfItsExpiry() {
        val sdk = DMMAuthSDK(context)
        login(sdk)
        val inPeriod = Recorder()
        sdk.refreshAccessTokenIfNeeded(inPeriod)
        // With the expiry two hours away, no request goes out and the cancel arrives
        // synchronously, so there is no wait before the assert.
        assertEquals(listOf("cancel TOKEN_IS_IN_PERIOD"), inPeriod.events)

        // With 600 seconds left, the token is inside the hour, so the refresh is sent with rt1 and
        // its at3 answer is exchanged again into x-at3.
        expiresAt = now() + 600
        login(sdk)
        // Clearing the log after the second login makes requests[0] the refresh call.
        requests.clear()
        val refresh = Recorder()
        sdk.refreshAccessTokenIfNeeded(refresh)
        awaitUntil { refresh.events.isNotEmpty() }

        assertEquals(listOf("complete x-at3"), refresh.events)
        assertEquals("x-at3", sdk.getAccessToken())
        assertEquals("rt3", sdk.getRefreshToken())
        assertTrue(requests[0], requests[0].contains(""""grant_type":"refresh_token","refresh_token":"rt1"}"""))
    }

    @Test
    fun logoutRevokesBothTokensAndClearsTheStore() {
        val sdk = DMMAuthSDK(context)
        login(sdk)
        requests.clear()
        sdk.logout()

        assertFalse(sdk.isAuthorized())
        assertNull(sdk.getAccessToken())
        // logout clears the store at once. The two revoke calls arrive asynchronously, in either
        // order and without Authorization, so the test waits for both and compares them as a set.
        awaitUntil { requests.size == 2 }
        assertEquals(
            setOf("/authorization/v1/token/revoke token=x-at1 null", "/authorization/v1/token/revoke token=rt1 null"),
            requests.toSet()
        )
    }

    @Test
    fun aSessionIdIsIssuedForTheUserWithTheAccessToken() {
        val sdk = DMMAuthSDK(context)
        val none = Recorder()
        sdk.issueSessionID(none)
        // Without a logged-in user, the session request is cancelled with NO_USER_ID
        // synchronously.
        assertEquals(listOf("session cancel NO_USER_ID"), none.events)

        login(sdk)
        requests.clear()
        val recorder = Recorder()
        sdk.issueSessionID(recorder)
        awaitUntil { recorder.events.size > 1 }

        assertEquals(listOf("start session", "session SessionID(secureId=sid-1, uniqueId=uid-1)"), recorder.events)
        // The session call sends the user id from the ID token together with the exchanged token
        // as its Bearer credential.
        assertEquals("""/connect/v1/issueSessionId {"user_id":"u1"} Bearer x-at1""", requests.single())
        val prefs = context.getSharedPreferences("dmmAuthSdk", Context.MODE_PRIVATE)
        // The issued unique id is also kept in the "dmmAuthSdk" preferences under spUniqueId.
        assertEquals("uid-1", prefs.getString("spUniqueId", null))
    }

    @Test
    fun theLoginScreenOpensTheLoginPageAndTheRedirectCodeLogsIn() {
        val recorder = Recorder()
        DMMAuthSDK(context).launchLoginScreen(true, recorder)
        val started = shadowOf(context as Application).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, started.component!!.className)

        val controller = Robolectric.buildActivity(AuthActivity::class.java, started).setup()
        val webView = controller.get().findViewById<AuthWebView>(R.id.auth_web_view)
        // The accounts base URL plus the channel, with member_registration_link=1 coming from the
        // MEMBER_REGISTRATION_LINK page option.
        assertEquals(
            "http://127.0.0.1:${server.address.port}/accounts/app/service/login/password/=/channel=games" +
                "?client_id=client&member_registration_link=1",
            shadowOf(webView).lastLoadedUrl
        )

        // Delivering the redirect URI with code=good to the running activity runs the same code
        // grant; the listener receives the exchanged token and the activity finishes.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("galratixapp://auth?code=good")))
        awaitUntil { recorder.events.isNotEmpty() }
        assertEquals(listOf("success x-at1"), recorder.events)
        assertTrue(controller.get().isFinishing)
    }

    companion object {
        private const val SECRET = "secret"
        /**
         * Current time in epoch seconds, the unit of expires_in and of the JWT exp and iat claims.
         */
        private fun now() = System.currentTimeMillis() / 1000
    }
}
