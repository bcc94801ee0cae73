/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.galratix.app.notification;

public interface DmmUpdateInterface {
}
