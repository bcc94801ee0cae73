package com.galratix.app.connection;

import androidx.work.Logger$LogcatLogger;

import com.android.volley.Response;

/**
 * Adds an error callback that receives the numeric code wrapped in a logger object.
 */
public interface DmmListener extends Response.Listener {
    void onErrorResponse(Logger$LogcatLogger logcatLogger);
}
