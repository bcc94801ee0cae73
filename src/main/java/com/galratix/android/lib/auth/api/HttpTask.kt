/*
 * Sends one HttpRequest over HttpURLConnection on the calling thread and returns an HttpResponse.
 * Timeouts come from ConfigService, and each I/O failure is rethrown as the NetworkException that
 * names its stage: connect, send or read. With a callback, the outcome is also posted to the main
 * thread.
 */
package com.galratix.android.lib.auth.api

import android.os.Handler
import android.os.Looper
import com.galratix.android.lib.auth.service.ConfigService
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.util.concurrent.Callable

/**
 * [HttpRequest] を HttpURLConnection で送り、[HttpResponse] を返すタスク。
 * コールバックがあれば結果をメインスレッドで通知する。
 */
internal class HttpTask(
    private val request: HttpRequest,
    private val callback: HttpCallback? = null
) : Callable<HttpResponse> {

    /**
     * Runs on a worker thread; the caller gets the response or the exception, and the callback
     * only mirrors it.
     */
    override fun call(): HttpResponse {
        val response = try {
            send()
        } catch (e: Throwable) {
            // A thread interrupted while sending, as a cancelled Future is, counts as a cancel
            // instead of an error.
            if (Thread.currentThread().isInterrupted) {
                post { onCancel() }
            } else {
                post { onError(e) }
            }
            // Rethrown so the caller also sees the failure after the callback is posted.
            throw e
        }
        // Posted for every status code, 4xx and 5xx included; only exceptions lead to onError.
        post { onResponse(response) }
        return response
    }

    private fun post(block: HttpCallback.() -> Unit) {
        // Without a callback, nothing is posted.
        val callback = callback ?: return
        Handler(Looper.getMainLooper()).post { callback.block() }
    }

    private fun send(): HttpResponse {
        val config = ConfigService.getConfig()
        val connection = try {
            // A failure to open the connection happens before the try block, so there is nothing
            // to disconnect.
            request.url.openConnection() as HttpURLConnection
        } catch (e: IOException) {
            throw NetworkException.FailedConnectException(e)
        }
        try {
            connection.requestMethod = request.method.name
            connection.connectTimeout = config.connectionTimeoutMills
            connection.readTimeout = config.readTimeoutMills
            connection.doOutput = request.method.doOutput
            connection.doInput = request.method.doInput
            connection.useCaches = false
            request.header.forEach { (key, value) -> connection.setRequestProperty(key, value) }

            try {
                // SocketTimeoutException is an IOException, so it has to be caught first to be
                // reported as a timeout.
                connection.connect()
            } catch (e: SocketTimeoutException) {
                throw NetworkException.ConnectionTimeoutException(e)
            } catch (e: IOException) {
                throw NetworkException.FailedConnectException(e)
            }

            if (request.method.doOutput) {
                try {
                    // The body is written as UTF-8, which is the default of toByteArray.
                    connection.outputStream.use { it.write(request.body.toByteArray()) }
                } catch (e: IOException) {
                    throw NetworkException.FailedSendException(e)
                }
            }

            return try {
                val code = connection.responseCode
                // From 400 upward the body is read from the error stream; for example, a 404
                // answer still yields a response whose body is the error page. The error stream
                // may be null, and then the body is null.
                val stream = if (code < 400) connection.inputStream else connection.errorStream
                val body = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                HttpResponse(
                    request = request,
                    responseCode = code,
                    responseMessage = connection.responseMessage.orEmpty(),
                    header = connection.headerFields.filterKeys { it != null },
                    body = body
                )
            } catch (e: SocketTimeoutException) {
                // Caught before IOException for the same reason as at connect.
                throw NetworkException.ReadTimeoutException(e)
            } catch (e: IOException) {
                throw NetworkException.NotFoundResponse(e)
            }
        } finally {
            // Runs on success too; the body has been read in full by then.
            connection.disconnect()
        }
    }
}
