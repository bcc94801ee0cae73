/*
 * Issues a session ID through the API client and turns each callback of the client into the
 * matching SessionEventListener event. A cancel becomes NETWORK_INTERRUPT, a thrown error becomes
 * an internal error, and a server error body becomes a server error. On success, both IDs are
 * stored in the preferences before the listener hears of it.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.json.DMMOpenAPIError
import com.galratix.android.lib.auth.api.json.SessionIDResponse
import com.galratix.android.lib.auth.api.json.convertToApiError
import com.galratix.android.lib.auth.api.openapi.DMMOpenAPICallback
import com.galratix.android.lib.auth.api.openapi.IssueSessionAPIClient
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.android.lib.auth.pref.SessionIdPreferences

/**
 * Issues a session ID and stores its unique and secure IDs in the preferences.
 */
internal class SessionServiceImpl(
    private val preferences: SessionIdPreferences,
    private val sessionApi: IssueSessionAPIClient
) : SessionService {

    /**
     * The listener may be null; the IDs are then still stored on success.
     */
    override fun issueSessionID(userId: String, accessToken: String, listener: SessionEventListener?) {
        sessionApi.issueSessionId(
            userId,
            accessToken,
            object : DMMOpenAPICallback<SessionIDResponse>() {
                override fun onStart(request: HttpRequest) {
                    listener?.onStartSession()
                }

                override fun onCancel() {
                    listener?.onCancelSessions(SessionEventCancelReason.NETWORK_INTERRUPT)
                }

                override fun onError(e: Throwable) {
                    listener?.onFailedSession(HttpError.InternalError(e))
                }

                // The OpenAPI error body is converted to an API error for HttpError.ServerError.
                override fun onFailure(error: DMMOpenAPIError) {
                    listener?.onFailedSession(HttpError.ServerError(error.convertToApiError()))
                }

                override fun onSuccess(model: SessionIDResponse) {
                    // Stored first, so a listener reading the preferences in onCompleteSession
                    // already sees the new IDs.
                    preferences.putUniqueId(model.body.uniqueId)
                    preferences.putSecureId(model.body.secureId)
                    // SessionID takes the secure ID first and the unique ID second.
                    listener?.onCompleteSession(SessionID(model.body.secureId, model.body.uniqueId))
                }
            }
        )
    }
}
