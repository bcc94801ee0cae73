/*
 * Progress callbacks for one HTTP request; HttpTask posts onResponse, onError or onCancel to them
 * on the main thread.
 */
package com.galratix.android.lib.auth.api

/**
 * 通信の進行を受け取るコールバック
 */
interface HttpCallback {
    fun onStart(request: HttpRequest)

    fun onResponse(response: HttpResponse)

    fun onError(e: Throwable)

    fun onCancel()
}
