/*
 * Adapts both Volley and store web API callbacks onto a CheckLoginCallback. A response is cast to
 * NoticeProfileEntity and passed on, while either kind of error passes null. Every classId ends in
 * the same call within each method, so the listener must accept a null result.
 */
package com.galratix.app.store.fragment

import com.galratix.app.store.auth.CheckLoginCallback
import com.galratix.app.store.connection.storewebapi.StoreWebApiListener
import com.galratix.app.store.entity.connection.NoticeProfileEntity
import com.android.volley.Response
import com.android.volley.VolleyError
import com.galratix.app.store.connection.storewebapi.StoreWebApiError

// Passes the notice profile result, or null on any error, to the listener.
class NoticeProfileListener(private val listener: CheckLoginCallback, private val classId: Int) : StoreWebApiListener<Any>, Response.ErrorListener {
    override fun onResponse(response: Any) {
        when (classId) {
            0 -> {
                // A response of any other type makes this cast throw.
                val result = response as NoticeProfileEntity
                listener.onComplete(result)
            }
            else -> {
                val result = response as NoticeProfileEntity
                listener.onComplete(result)
            }
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        when (classId) {
            1 -> listener.onComplete(null)
            else -> {
                error?.message.let { error?.message }
                listener.onComplete(null)
            }
        }
    }

    override fun onErrorResponse(error: StoreWebApiError) {
        when (classId) {
            0 -> listener.onComplete(null)
            else -> {
                listener.onComplete(null)
            }
        }
    }
}
