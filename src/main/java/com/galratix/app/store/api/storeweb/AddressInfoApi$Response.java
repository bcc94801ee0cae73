/*
 * Parses the address-info response through StoreWebJsonParser into a Model of the caller's network
 * and location fields, plus the shared store-web error. It logs the raw body and any parse error.
 */
package com.galratix.app.store.api.storeweb;

import http.ResponseBody;

import annotations.SerializedName;

import network.ApiResponse;

import logging.Logger;

import java.io.IOException;

import webparsing.StoreWebJsonParser;

public class AddressInfoApi$Response extends ApiResponse {
    public Model model;
    public String rawBody;

    @Override
    public final void parse(ResponseBody responseBody) throws IOException {
        rawBody = responseBody.string();
        // The whole raw body is printed before parsing, so it appears in the log even when parsing
        // fails.
        Logger.INSTANCE.out().println("Response Body Raw String : " + rawBody);

        Model model = null;
        // There is no fallback parse here. On any Throwable the message is logged and model stays
        // null, so readers must check model before calling its getters.
        try {
            model = (Model) StoreWebJsonParser.INSTANCE.fromJson(Model.class, rawBody);
        } catch (Throwable t) {
            Logger.INSTANCE.out().println("Json parse error : " + t.getMessage());
            t.printStackTrace();
        }
        this.model = model;
    }

    /**
     * Only isRestrictedCountry and isSpecialCountry have getters. The other fields are mapped from
     * their annotated keys but are not exposed by this class.
     */
    public static class Model extends StoreWebApiResultModel {
        @SerializedName("domain")
        private String domain;
        @SerializedName("city")
        private String city;
        @SerializedName("network_type")
        private String networkType;
        @SerializedName("country_code")
        private String countryCode;
        @SerializedName("is_special_country")
        private boolean isSpecialCountry;
        @SerializedName("company")
        private String company;
        @SerializedName("adult_link_disable")
        private boolean isAdultLinkDisable;
        @SerializedName("is_restricted_country")
        private boolean isRestrictedCountry;

        public final boolean isRestrictedCountry() {
            return isRestrictedCountry;
        }

        public final boolean isSpecialCountry() {
            return isSpecialCountry;
        }
    }
}
