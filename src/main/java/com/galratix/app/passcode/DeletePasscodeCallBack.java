/*
 * Marker interface with no methods, so implementing it obliges nothing.
 */
package com.galratix.app.passcode;

public interface DeletePasscodeCallBack {
}
