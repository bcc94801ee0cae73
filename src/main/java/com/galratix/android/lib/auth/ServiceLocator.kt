/*
 * Builds the session, cookie and token services used inside the SDK. Every call constructs new
 * instances of all dependencies, so nothing is cached or shared between calls.
 */
package com.galratix.android.lib.auth

import android.content.Context

import com.galratix.android.lib.auth.api.HttpClient
import com.galratix.android.lib.auth.api.openapi.IssueSessionAPIClient
import com.galratix.android.lib.auth.api.openapi.RevokeTokenAPIClient
import com.galratix.android.lib.auth.api.openapi.TokenAPIClient
import com.galratix.android.lib.auth.pref.SessionIdPreferences
import com.galratix.android.lib.auth.pref.TokenPreferences
import com.galratix.android.lib.auth.service.CookieService
import com.galratix.android.lib.auth.service.CookieServiceImpl
import com.galratix.android.lib.auth.service.JWTServiceImpl
import com.galratix.android.lib.auth.service.SessionService
import com.galratix.android.lib.auth.service.SessionServiceImpl
import com.galratix.android.lib.auth.service.TokenService
import com.galratix.android.lib.auth.service.TokenServiceImpl

/**
 * Locator object for retrieving services used internally in the SDK
 * SDK内部で使用されるサービスを取得するためのロケータオブジェクト
 */
internal object ServiceLocator {

    /**
     * SessionService
     * @param context Context
     * @return SessionService
     */
    fun provideSessionService(context: Context): SessionService {
        val sessionIdPreferences = SessionIdPreferences(context)
        // This HttpClient belongs to this session service alone and is not shared with the token
        // service's clients.
        val httpClient = HttpClient()
        val sessionAPIClient = IssueSessionAPIClient(httpClient)
        return SessionServiceImpl(sessionIdPreferences, sessionAPIClient)
    }

    /**
     * CookieService
     * @param context Context
     * @return CookieService
     */
    fun provideCookieService(context: Context): CookieService = CookieServiceImpl(context)

    /**
     * TokenService
     * @param context Context
     * @return TokenService
     */
    fun provideTokenService(context: Context): TokenService {
        val tokenPreferences = TokenPreferences(context)
        val jwtService = JWTServiceImpl()
        // The token service gets its own CookieServiceImpl on the same context instead of the
        // instance returned by provideCookieService.
        val cookieService = CookieServiceImpl(
            context
        )
        // The token client and the revoke client share this one HttpClient within a single token
        // service.
        val httpClient = HttpClient()
        val tokenAPIClient = TokenAPIClient(
            client = httpClient
        )
        val revokeTokenAPIClient = RevokeTokenAPIClient(
            client = httpClient
        )
        return TokenServiceImpl(
            preferences = tokenPreferences,
            jwtService = jwtService,
            cookieService = cookieService,
            tokenApi = tokenAPIClient,
            revokeTokenApi = revokeTokenAPIClient
        )
    }
}
