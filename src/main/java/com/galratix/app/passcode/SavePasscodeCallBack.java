/*
 * Marker interface with no methods; LoadPasscodeTask casts its callback through it.
 */
package com.galratix.app.passcode;

public interface SavePasscodeCallBack {
}
