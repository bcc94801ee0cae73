/*
 * Adds no fields to ApiResult; it only gives this response its own type.
 */
package com.galratix.app.store.entity.connection;

import com.galratix.app.connection.ApiResult;

public class PreRegistrationEntity extends ApiResult {
}
