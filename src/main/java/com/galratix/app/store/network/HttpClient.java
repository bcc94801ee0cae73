/*
 * Pairs a context with a cached thread pool; BaseHttpConnection runs requests on the pool and
 * builds connections from the context.
 */
package com.galratix.app.store.network;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HttpClient {
    public final Context context;
    public final ExecutorService service;
    public HttpClient(@NonNull Context context) {
        this.context = context;
        this.service = Executors.newCachedThreadPool();
    }
}
