/*
 * Typed retrieval callback: the parsed object arrives on success, and failure comes with no
 * detail.
 */
package com.galratix.app.store.connection.staticjson;

public interface StaticJsonConnectionListener<T> {
    void onRetrieveFailure();

    void onRetrieveSuccess(T obj);
}
