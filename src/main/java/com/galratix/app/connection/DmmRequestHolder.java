/*
 * Keeps one lazily created Volley RequestQueue in a static field, so every call to newRequestQueue
 * after the first returns that same queue.
 */
package com.galratix.app.connection;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * TODO: DMM配信用のリクエストホルダー
 *
 */

public final class DmmRequestHolder {

    public static RequestQueue S_REQUEST_QUEUE;

    public static RequestQueue newRequestQueue(Context context){
        if (S_REQUEST_QUEUE == null){
            S_REQUEST_QUEUE = Volley.newRequestQueue(context);
        }
        return S_REQUEST_QUEUE;
    }
}
