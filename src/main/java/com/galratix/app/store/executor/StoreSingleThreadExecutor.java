/*
 * Holds one process-wide ExecutorService backed by a single worker thread, created once in the
 * static initializer and reached through the instance field.
 */
package com.galratix.app.store.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StoreSingleThreadExecutor {

    public static final StoreSingleThreadExecutor instance;
    public ExecutorService executorService;

    static {
        StoreSingleThreadExecutor executor = new StoreSingleThreadExecutor();
        executor.executorService = Executors.newSingleThreadExecutor();
        instance = executor;
    }

}
