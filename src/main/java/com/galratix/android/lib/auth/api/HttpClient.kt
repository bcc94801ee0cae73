/*
 * Runs each HttpRequest as an HttpTask on an executor and returns its Future, after first calling
 * the callback's onStart on the calling thread. In sync mode the calling thread blocks on the
 * result and passes it or the error to the callback itself. Otherwise the callback is handed to
 * the task and the call returns at once.
 */
package com.galratix.android.lib.auth.api

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * ネットワークを接続するクライアント
 */
class HttpClient(private val executor: ExecutorService) {

    constructor(connectCount: Int = 0) : this(createExecutor(connectCount))

    /**
     * 同期で通信するかどうか。
     */
    @get:JvmName("isSync")
    @set:JvmName("setSync")
    var sync: Boolean = false

    fun connect(request: HttpRequest, callback: HttpCallback? = null): Future<HttpResponse> {

        // 通信が始まったタイミングでコールバックで接続処理を通知
        callback?.onStart(request)

        // Sync mode only blocks when a callback is given; with no callback the Future comes back
        // immediately, as in async mode.
        return if (sync) {
            // 同期処理で完了を待機してからスレッドを抜ける
            executor.submit(HttpTask(request)).apply {
                callback?.run {
                    try {
                        onResponse(get())
                    } catch (e: Exception) {
                        onError(e)
                    }
                }
            }
        } else {
            // 通信が完了するのを待たずにスレッドを抜ける
            executor.submit(HttpTask(request, callback))
        }
    }

    companion object {

        /**
         * Zero or negative counts, including the default of 0, fall through to the cached pool.
         */
        private fun createExecutor(connectCount: Int): ExecutorService = when {
            connectCount > 1 -> {
                // 複数接続を許可する場合は、その同時接続数のスレッドプールを生成する
                Executors.newFixedThreadPool(connectCount)
            }

            connectCount == 1 -> {
                // 1つのみ接続を許可する場合は、シングルスレッド実行するスレッドプールを生成する
                Executors.newSingleThreadExecutor()
            }

            else -> {
                // 未指定の場合は、キャッシュ機能があり、無制限にスレッドを生成するスレッドプールを生成する
                Executors.newCachedThreadPool()
            }
        }
    }
}
