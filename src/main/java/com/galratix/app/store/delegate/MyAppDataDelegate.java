/*
 * Declares a public interface with no members, so implementers take on no methods.
 */
package com.galratix.app.store.delegate;

public interface MyAppDataDelegate {

}
