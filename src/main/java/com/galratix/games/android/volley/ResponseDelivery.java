/*
 * Empty interface; implementers need supply no methods.
 */
package com.galratix.games.android.volley;

public interface ResponseDelivery {
}
