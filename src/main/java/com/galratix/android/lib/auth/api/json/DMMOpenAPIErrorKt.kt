/*
 * Maps a decoded error response field by field into ApiError, keeping its header/body split;
 * JvmName sets the class name Java callers see.
 */
@file:JvmName("DMMOpenAPIErrorKt")

package com.galratix.android.lib.auth.api.json

import com.galratix.android.lib.auth.model.ApiError

internal fun DMMOpenAPIError.convertToApiError(): ApiError = ApiError(
    header = ApiError.Header(
        resultCode = header.resultCode,
        responseId = header.responseId
    ),
    body = ApiError.Body(
        code = body.code,
        reason = body.reason,
        validationErrors = body.validationErrors
    )
)
