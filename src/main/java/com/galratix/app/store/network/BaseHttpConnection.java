/*
 * Runs one HTTP exchange per connect call: the subclass builds the request, onStart fires on the
 * calling thread, and the client's executor performs the blocking HttpConnection call. The outcome
 * is posted to the main looper, so onCancel, onError or onResponse runs on the UI thread.
 */
package com.galratix.app.store.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;


import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public abstract class BaseHttpConnection<T extends HttpCallback> {
    public final Context context;
    public abstract HttpRequest createRequest();

    public BaseHttpConnection(Context context) {
        this.context = context;
    }
    /**
     * listener is called for onStart before any null check, so it must not be null.
     */
    public final void connect(final HttpClient client, final T listener) {
        final HttpRequest request = createRequest();
        request.toString();
        listener.onStart();

        ExecutorService executor = client.service;
        Callable<HttpResponse> task = new Callable<HttpResponse>() {



            @Override
            public HttpResponse call() {
                Thread.currentThread().getId();
                // Builds the connection with the client's context, not this object's.
                HttpConnection connection = new HttpConnection(client.context);
                HttpResponse result;
                Exception error;
                try {
                    result = connection.connect(request);
                    error = null;
                } catch (Exception e) {
                    // A failed call still yields an empty HttpResponse; the exception only decides
                    // that onError is chosen.
                    result = new HttpResponse();
                    error = e;
                }
                final HttpResponse response = result;
                final Exception exception = error;
                // When the callback is chosen, an interrupted worker thread takes priority over
                // both an error and a response.
                boolean isInterrupted = Thread.currentThread().isInterrupted();
                Handler handler = new Handler(Looper.getMainLooper());
                final boolean isCancel = isInterrupted;

                handler.post(new Runnable() {
                    @Override
                    public final void run() {

                        Thread.currentThread().getId();
                        if (listener != null) {
                            if (isCancel) {
                                listener.onCancel();
                            } else if (exception != null) {
                                listener.onError();
                            } else {
                                listener.onResponse(response);
                            }
                        }
                    }
                });

                request.toString();
                return response;
            }
        };


        executor.submit(task);
    }
}
