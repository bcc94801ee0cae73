/*
 * Reads a market-auth response body into a Model whose data holds a token, an expiry and a success
 * flag, on top of the shared result fields of NewDmmApiResultModel.
 */
package com.galratix.app.store.api.newdmm;

import http.ResponseBody;

import com.google.gson.annotations.SerializedName;

import network.ApiResponse;

import java.io.IOException;

import parsing.JsonParser;

public class MarketAuthApi$Response extends ApiResponse {
    public Model model;
    public String rawBody;

    @Override
    public final void parse(ResponseBody responseBody) throws IOException {
        // The body is stored once in rawBody, and both parse attempts below use this string.
        rawBody = responseBody.string();

        Model model = null;
        // A parse failure is printed and swallowed, which leaves model null for the fallback
        // below.
        try {
            model = (Model) JsonParser.INSTANCE.fromJson(Model.class, rawBody);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // Fall back to the bare result model so error information is kept
        if (model == null) {
            // The fallback has no try, so a body that fails here too throws out of parse. If the
            // fallback returns null, Model(null) leaves every result field at its default, and
            // getData returns null.
            NewDmmApiResultModel resultModel = (NewDmmApiResultModel) JsonParser.INSTANCE.fromJson(NewDmmApiResultModel.class, rawBody);
            model = new Model(resultModel);
        }
        this.model = model;
    }

    public static class Model extends NewDmmApiResultModel {
        @SerializedName("data")
        private Data data;

        public Model(NewDmmApiResultModel resultModel) {
            super(resultModel);
        }

        public static class Data {
            @SerializedName("token")
            private String token;
            @SerializedName("expire")
            private String expire;
            @SerializedName("success")
            private boolean success;

            public final String getToken() {
                return token;
            }

            public final boolean isSuccess() {
                return success;
            }
        }

        public final Data getData() {
            return data;
        }
    }
}
