/*
 * Parses the check-remedied-user response through RemedyJsonParser into a Model carrying the
 * is_remedied flag plus the shared store-web error. It logs the raw body first.
 */
package com.galratix.app.store.api.storeweb;

import http.ResponseBody;

import annotations.SerializedName;

import network.ApiResponse;

import logging.Logger;

import java.io.IOException;

import webparsing.RemedyJsonParser;

public class CheckRemediedUserApi$Response extends ApiResponse {
    public Model model;
    public String rawBody;

    @Override
    public final void parse(ResponseBody responseBody) throws IOException {
        rawBody = responseBody.string();
        Logger.INSTANCE.out().println("Response Body Raw String : " + rawBody);

        Model model = null;
        // A parse failure is logged and leaves model null, so isRemediedUser must be read behind a
        // null check on model.
        try {
            model = (Model) RemedyJsonParser.INSTANCE.fromJson(Model.class, rawBody);
        } catch (Throwable t) {
            Logger.INSTANCE.out().println("Json parse error : " + t.getMessage());
            t.printStackTrace();
        }
        this.model = model;
    }

    public static class Model extends StoreWebApiResultModel {
        @SerializedName("is_remedied")
        private boolean isRemediedUser;

        public final boolean isRemediedUser() {
            return isRemediedUser;
        }
    }
}
