/*
 * Recommendation API request to the "store-recommend" path that requires is_adult, request_id and
 * engine. The constructor sets the inherited fields directly and creates its own request queue. It
 * reads api_version from the store's API-version preferences, which leaves the field null when
 * nothing is stored.
 */
package com.galratix.app.store.connection;

import android.content.Context;

import com.galratix.app.connection.DmmListener;
import com.galratix.app.connection.DmmRequestHolder;
import com.galratix.app.connection.GamesRecommendApiConnection;
import com.galratix.app.store.entity.connection.GetIniInfoEntity;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.HashMap;

public final class GetGamesRecommendInfoConnection extends GamesRecommendApiConnection {
    public static final String[] REQUIRED_PARAM_NAMES = {"is_adult", "request_id", "engine"};

    public GetGamesRecommendInfoConnection(Context context, HashMap params, DmmListener listener, Response.ErrorListener errorListener) {
        this.context = context;
        this.path = "store-recommend";
        this.params = params;
        // The answer (a JSONObject) reaches the listener as a GetIniInfoEntity.
        this.listener = response -> listener.onResponse(new Gson().fromJson(response.toString(), GetIniInfoEntity.class));
        this.errorListener = errorListener;
        this.mQueue = DmmRequestHolder.newRequestQueue(context);
        this.apiVersion = context.getSharedPreferences("com.galratix.app.store.api.version.pref", 0).getString("api_version", null);
        this.requiredParamNames = REQUIRED_PARAM_NAMES;
    }
}
