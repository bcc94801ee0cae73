/*
 * Turns an HttpResponse into a typed model or a DMMOpenAPIError and passes it to the subclass
 * through onSuccess or onFailure. onResponse first rejects a response that is not successful. It
 * then reads only the header object of the JSON body to choose a path. On result code 0 it parses
 * the whole body again with the serializer for the response type. Any exception along the way,
 * including failed checks and parse errors, goes to onError.
 */
package com.galratix.android.lib.auth.api.openapi

import com.galratix.android.lib.auth.api.HttpCallback
import com.galratix.android.lib.auth.api.HttpResponse
import com.galratix.android.lib.auth.api.constant.HttpStatus
import com.galratix.android.lib.auth.api.json.DMMOpenAPIEmptyResponse
import com.galratix.android.lib.auth.api.json.DMMOpenAPIError
import com.galratix.android.lib.auth.api.json.DMMOpenAPIResponse

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/**
 * The values in type are never read. Only the class of the array built at the call site is used,
 * and that class gives the model to decode.
 */
internal abstract class DMMOpenAPICallback<T : DMMOpenAPIResponse>(
    vararg type: T
) : HttpCallback {

    abstract fun onSuccess(model: T)

    abstract fun onFailure(error: DMMOpenAPIError)

    // The runtime class of T, taken from the component type of the vararg array
    @Suppress("UNCHECKED_CAST")
    private val responseType = type.javaClass.componentType as Class<T>

    override fun onResponse(response: HttpResponse) {
        try {
            checkResponse(response)
            // When T is DMMOpenAPIEmptyResponse or one of its supertypes, a successful status
            // reaches onSuccess without the body being read.
            if (HttpStatus.isSuccess(response.responseCode) && responseType.isAssignableFrom(
                    DMMOpenAPIEmptyResponse::class.java)
            ) {
                @Suppress("UNCHECKED_CAST")
                onSuccess(DMMOpenAPIEmptyResponse(DMMOpenAPIResponse.Header(0, "")) as T)
            } else {
                val body = checkNotNull(response.body) {
                    "Can not found Response"
                }
                // toString turns the header element back into JSON text for Header. A missing
                // header becomes the text null, which fails to decode and ends in onError.
                val header = Json.parseToJsonElement(body).jsonObject["header"].toString()
                val responseHeader = Json.decodeFromString<DMMOpenAPIResponse.Header>(header)
                if (responseHeader.resultCode == 0) {
                    val responseBody = Json.decodeFromString(
                        Json.serializersModule.serializer(responseType), body
                    )
                    @Suppress("UNCHECKED_CAST")
                    onSuccess(responseBody as T)
                } else {
                    val error = Json.decodeFromString<DMMOpenAPIError>(body)
                    // A blank reason is filled in from DMMOpenAPIErrorMessage by code. If no entry
                    // matches, the error is passed on unchanged.
                    if (error.body.reason.isBlank()) {
                        val errorMessage = DMMOpenAPIErrorMessage.getErrorMessage(error.body.code)
                        if (errorMessage != null) {
                            onFailure(error.copy(body = error.body.copy(reason = errorMessage.reason)))
                        } else {
                            onFailure(error)
                        }
                    } else {
                        onFailure(error)
                    }
                }
            }
        } catch (th: Throwable) {
            onError(th)
        }
    }

    private fun checkResponse(response: HttpResponse) {
        check(response.isSuccess) {
            "API Error: Status Code -> ${response.responseCode}"
        }
    }

    companion object
}
