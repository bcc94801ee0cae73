/*
 * Wraps an HttpClient so a subclass only supplies createRequest. connect builds a fresh request
 * each time and stores the returned Future, which cancel and waiting then act on.
 */
package com.galratix.android.lib.auth.api

import java.util.concurrent.Future

/**
 * ネットワーク接続を行うクライアントのルート
 */
abstract class APIClient<T : HttpCallback>(protected val httpClient: HttpClient) {
    private var pendingRequest: Future<HttpResponse>? = null

    abstract fun createRequest(): HttpRequest

    fun cancel() {
        pendingRequest?.let {
            if (!it.isDone) it.cancel(true)
        }
    }

    /**
     * ネットワークを通信する。同期的にレスポンスを受け取らない場合、非同期で通信される
     */
    fun connect(callback: T? = null) {
        pendingRequest = httpClient.connect(createRequest(), callback)
    }

    /**
     * 接続した結果を待つ
     */
    fun waiting(): HttpResponse? {
        return try {
            // Blocks until the task ends. Yields null if connect was never called or if get throws
            // for any reason.
            pendingRequest?.get()
        } catch (e: Exception) {
            null
        }
    }
}
