/*
 * Issues a session ID for a user's access token and reports the result to an optional listener.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.listener.SessionEventListener

/**
 * セッションIDの発行
 */
internal interface SessionService {
    fun issueSessionID(userId: String, accessToken: String, listener: SessionEventListener?)
}
