/*
 * Collects headers, method and body through setter calls and assembles them into an HttpRequest in
 * build. Every header helper funnels into header(String, String), so a later call with the same
 * key replaces the earlier value. method must be called before build, which otherwise throws
 * IllegalStateException.
 */
package com.galratix.android.lib.auth.api

import com.galratix.android.lib.auth.api.constant.HttpHeader
import com.galratix.android.lib.auth.api.constant.HttpMediaType
import com.galratix.android.lib.auth.api.constant.HttpMethod
import java.net.URL

/**
 * [HttpRequest] のビルダークラス
 */
class HttpRequestBuilder(url: URL) {

    companion object {
        const val CONTENT_TYPE_CHARSET = "; charset="
        const val AUTHORIZATION_BASIC = "Basic "
        const val AUTHORIZATION_BEARER = "Bearer "
    }

    private val url = url
    private val headers = mutableMapOf<String, String>()
    private var method: HttpMethod? = null
    private var body = ""

    /**
     * ヘッダーを追加する
     */
    fun header(key: String, value: String) {
        // Plain map assignment, so keys are case-sensitive: "Accept" and "accept" would become two
        // separate entries.
        headers[key] = value
    }

    /**
     * ヘッダーを追加する
     */
    fun header(key: HttpHeader, value: String) {
        header(key.code, value)
    }

    /**
     * `Accept` ヘッダーを置き換える
     */
    fun accept(value: String) {
        header(HttpHeader.Accept, value)
    }

    /**
     * `Accept` ヘッダーを置き換える
     */
    fun accept(type: HttpMediaType) {
        accept(type.code)
    }

    /**
     * `Content-Type` ヘッダーを追加する
     */
    fun contentType(value: String) {
        header(HttpHeader.ContentType, value)
    }

    /**
     * `Content-Type` ヘッダーを追加する
     *
     * @param [type] "Content-Type" ヘッダーに指定する [HttpMediaType]。
     * @param [charset] "Content-Type" ヘッダーに付与する文字列エンコーディング。指定しない場合、文字列エンコーディングは付与しない
     */
    fun contentType(type: HttpMediaType, charset: String? = null) {
        // For example, a type code "application/json" with charset "UTF-8" gives
        // "application/json; charset=UTF-8"; a null charset sends the bare code.
        charset?.let {
            contentType("${type.code}$CONTENT_TYPE_CHARSET$it")
        } ?: run {
            contentType(type.code)
        }
    }

    /**
     * `Host` ヘッダーを追加する
     */
    fun host(host: String) {
        header(HttpHeader.Host, host)
    }

    /**
     * `Authorization` ヘッダーを追加する
     */
    fun authorization(value: String) {
        header(HttpHeader.Authorization, value)
    }

    /**
     * 認証情報をBasic認証で `Authorization` ヘッダーを追加する
     */
    fun authorizationBasic(token: String) {
        // The token is appended exactly as given, so it must already be the encoded Basic
        // credential.
        authorization("$AUTHORIZATION_BASIC$token")
    }

    /**
     * 認証情報をBearerトークンで `Authorization` ヘッダーを追加する
     */
    fun authorizationBearer(token: String) {
        authorization("$AUTHORIZATION_BEARER$token")
    }

    /**
     * メソッドを設定する
     */
    fun method(method: HttpMethod) {
        this.method = method
    }

    /**
     * リクエストの本文を設定する
     */
    fun body(body: String) {
        this.body = body
    }

    /**
     * リクエストを構築する
     */
    fun build(): HttpRequest {
        // Counts bytes, not characters, using Kotlin's default UTF-8 for toByteArray: "あ" gives 3
        // and an empty body gives "0". It overwrites any Content-Length set earlier.
        header(HttpHeader.ContentLength, body.toByteArray().size.toString())
        return HttpRequest(
            url = url,
            method = checkNotNull(method) {
                "HttpMethod is undefined. Make sure to call HttpRequestBuilder.method(HttpMethod)."
            },
            header = headers,
            body = body
        )
    }
}
