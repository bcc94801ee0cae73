/*
 * Holds the store app's launcher icon ID as a non-final static int.
 */
package com.galratix.app.store;

public abstract class R$mipmap { public static int ic_launcher=0x7f0e0000; }
