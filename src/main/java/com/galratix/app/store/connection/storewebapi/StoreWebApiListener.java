package com.galratix.app.store.connection.storewebapi;

import com.android.volley.Response;

import org.commonmark.internal.BlockContent;

/**
 * Server-side errors come to the listener as a BlockContent: lineCount holds the error code and sb
 * holds the message.
 */
public interface StoreWebApiListener extends Response.Listener {
    void onErrorResponse(BlockContent error);
}
